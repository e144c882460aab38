/*
 * Builds a session request body from BrivalixData plus the device's current UTC offset.
 */
package io.brivalix.models.requests

import io.brivalix.BrivalixData

import java.util.TimeZone

class SessionData (brivalixData: BrivalixData) {

    var api_key: String? = brivalixData.apiKey
    var platform: String? = brivalixData.platform
    var from: String? = "android_app"
    /**
     * Offset in seconds at this moment, DST included: UTC+2 gives 7200000 ms / 1000 = "7200".
     */
    var timezone: String? = (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000).toString()
    var lang: String? = brivalixData.lang
    /**
     * The !! throws NullPointerException when brivalixData.user is null.
     */
    var email: String? = brivalixData.user!!.email
    var udid: String? = brivalixData.udid
    var trid: String? = brivalixData.trid
}
