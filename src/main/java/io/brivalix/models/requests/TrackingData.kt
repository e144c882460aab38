/*
 * Collects API key, device identity, OS release and locale into a tracking request body, reading
 * Android Build fields at construction.
 */
package io.brivalix.models.requests

import android.os.Build

import io.brivalix.BrivalixData

import java.util.TimeZone

class TrackingData (brivalixData: BrivalixData) {

    var api_key: String? = brivalixData.apiKey
    var udid: String? = brivalixData.udid
    var system: String? = brivalixData.platform
    var os_version: String? = Build.VERSION.RELEASE
    /**
     * Upper-cases the brand's first letter: brand "abc", model "X1" gives "Abc X1".
     */
    var device: String? = Character.toUpperCase(Build.BRAND[0]).toString() + Build.BRAND.substring(1) + ' ' + Build.MODEL
    var timezone: String? = (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000).toString()
    var lang: String? = brivalixData.lang
}
