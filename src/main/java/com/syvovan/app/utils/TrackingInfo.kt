/*
 * Holds three UTM values; toString prints them as campaign, medium, source.
 */
package com.syvovan.app.utils

class TrackingInfo (val utmCampaign: String, val utmSource: String, val utmMedium: String) {
    override fun toString(): String {
        return "$utmCampaign - $utmMedium - $utmSource"
    }
}
