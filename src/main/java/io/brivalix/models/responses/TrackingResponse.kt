/*
 * Models a tracking response holding campaign and user records, which toMap flattens into a single
 * string map keyed by field name.
 */
package io.brivalix.models.responses

import java.util.HashMap

data class TrackingResponse(
    val campaign: Campaign,
    val user: User
) {
    data class Campaign(
        val identifier: String,
        val channel: String,
        val name: String,
        val campaign_id: Int
    )

    data class User(
        val user_id: Int,
        val click_time: String,
        val sub_1: String,
        val sub_2: String,
        val sub_3: String,
        val sub_4: String,
        val sub_5: String
    )

    /**
     * Returns a new HashMap on each call, and every key is distinct, so no value overwrites
     * another.
     */
    fun toMap(): HashMap<String, String> {
        val trackingResponse = HashMap<String, String>()
        trackingResponse["identifier"] = campaign.identifier
        trackingResponse["channel"] = campaign.channel
        trackingResponse["name"] = campaign.name
        /**
         * Integer ids are stored as decimal strings, e.g. campaign_id 42 becomes "42".
         */
        trackingResponse["campaign_id"] = campaign.campaign_id.toString()

        trackingResponse["user_id"] = user.user_id.toString()
        trackingResponse["click_time"] = user.click_time
        trackingResponse["sub_1"] = user.sub_1
        trackingResponse["sub_2"] = user.sub_2
        trackingResponse["sub_3"] = user.sub_3
        trackingResponse["sub_4"] = user.sub_4
        trackingResponse["sub_5"] = user.sub_5
        return trackingResponse
    }

}
