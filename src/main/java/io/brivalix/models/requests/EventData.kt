package io.brivalix.models.requests

import io.brivalix.BrivalixData

class EventData (brivalixData: BrivalixData, userEventData: UserEventData) {

     var api_key: String? = brivalixData.apiKey
     var platform: String? = brivalixData.platform
     /**
      * Throws NullPointerException when brivalixData.user is null, so build only once a user
      * exists.
      */
     var email: String? = brivalixData.user!!.email
     var udid: String? = brivalixData.udid
     var trid: String? = brivalixData.trid
     var user_event: UserEventData? = userEventData

}
