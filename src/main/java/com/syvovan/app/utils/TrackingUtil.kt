/*
 * Stores install attribution from AppsFlyer and Brivalix in preferences and sends Firebase
 * Analytics events. AppsFlyer callbacks feed updateInstallationConversionData. It builds campaign
 * and click JSON, keeps whichever source has the later click, and adds one to a shared
 * tracker_checked_count. When that count reaches 2, it marks already_tracked. All state lives in
 * companion fields and preference keys ("campaign", "userTracking", "origin", "previouslyTracked",
 * "tracking"). mFirebaseAnalytics must be assigned before any logging call, and every preference
 * access goes through runBlocking, which blocks the calling thread.
 */
package com.syvovan.app.utils

import android.os.Bundle
import android.util.Log
import com.appsflyer.AppsFlyerConversionListener
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject

/**
 * Every member sits in the companion object, so callers reach them through the class name and
 * never need an instance.
 */
abstract class TrackingUtil {
    companion object {
        /**
         * Accessing this before it is assigned throws UninitializedPropertyAccessException, so
         * logEvent, setCurrentScreen and logProductAction depend on earlier setup.
         */
        lateinit var mFirebaseAnalytics: FirebaseAnalytics
        /**
         * Exposed to Java as a plain static field; it stays null until getClickDateFormatter first
         * builds it.
         */
        @JvmField
        var clickDateFormatter: SimpleDateFormat? = null
        /**
         * Built lazily inside both conversion branches with the 'T' pattern; unlike
         * clickDateFormatter, no GMT zone is set on it.
         */
        var brivalixClickDateFormatter: SimpleDateFormat? = null
        var serverBirthDateFormatter: DateTimeFormatter? = null
        /**
         * The final attribution step only checks this for null and calls nothing on it.
         */
        var conversionInfoReceivedListener: OnConversionInfoReceivedListener? = null
        /**
         * runBlocking holds the calling thread until the preference call finishes, so these
         * wrappers are synchronous wherever they are called.
         */
        fun writeString(key: String, value: String?) = runBlocking { PrefsUtils.writeString(key, value) }
        fun readString(key: String, defaultValue: String): String = runBlocking { PrefsUtils.readString(key, defaultValue) }
        fun readBoolean(key: String, defaultValue: Boolean): Boolean = runBlocking { PrefsUtils.readBoolean(key, defaultValue) }
        val appsflyerConversionListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(data: Map<String, Any?>) {
                // Successful AppsFlyer data takes the source 1 branch.
                updateInstallationConversionData(1, data as java.util.LinkedHashMap<String, Any?>?)
            }

            override fun onConversionDataFail(error: String?) {
                // A failed AppsFlyer lookup goes through the Brivalix branch with null data, so
                // it only adds one to the count and still lets the final step run.
                updateInstallationConversionData(0, null)
            }

            override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
            }

            override fun onAttributionFailure(error: String?) {
            }
        }

        // source 0 is Brivalix data, source 1 is AppsFlyer data
        private fun updateInstallationConversionData(source: Int, conversionData: LinkedHashMap<String, Any?>?) {
            Log.d("APPSFLYER", "updateInstallationConversionData = $source")
            var campaign: String
            // On their normal paths, both branches add one to tracker_checked_count whether or not
            // they save anything, so the count records how many sources have reported.
            when (source) {
                0 -> {
                    // An identifier of "-1", or no identifier, is treated like no Brivalix data.
                    if (conversionData != null && conversionData.containsKey("identifier") && (conversionData["identifier"] as String?) != "-1") {
                        // Example: name "spring" with sub_1 "fb" gives "spring-fb"; an empty or
                        // absent sub_1 leaves "spring". A missing name becomes the text "null".
                        campaign = conversionData["name"].toString()
                        campaign += if (conversionData.containsKey("sub_1")) conversionData["sub_1"].let {
                            if ((it as String).isNotEmpty()) "-" + conversionData["sub_1"] else ""
                        } else ""
                        // camp carries the campaign identity and user carries only click_time; if
                        // click_time is missing, getString throws and the debug logging ends in
                        // the catch.
                        val camp = JSONObject()
                        val user = JSONObject()
                        try {
                            camp.put("channel", "Brivalix")
                            camp.put("name", campaign)
                            camp.put("identifier", conversionData["identifier"])
                            user.put("click_time", conversionData["click_time"])
                            Log.d("TrackingHelper", "--- click time --")
                            Log.d("TrackingHelper", "--- ${user.getString("click_time")} --")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        // previouslyTracked means the other source already saved attribution, so
                        // the two clicks are compared instead of overwriting.
                        if (readBoolean("previouslyTracked", false)) {
                            try {
                                val storedUser = JSONObject(readString("userTracking", ""))
                                var storedDate = Date()
                                try {
                                    // The stored click is read with the space pattern in GMT. An
                                    // unreadable stored value becomes Date(0), which any new click
                                    // beats.
                                    storedDate = getClickDateFormatter()!!.parse(storedUser.getString("click_time"))!!
                                } catch (e1: Exception) {
                                    storedDate = Date(0)
                                }
                                try {
                                    if (brivalixClickDateFormatter == null)
                                        brivalixClickDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.FRANCE)
                                    var newClickTime = Date()
                                    try {
                                        // Brivalix click times use a 'T' between date and time.
                                        // An unparsable value falls back to the current time,
                                        // which usually beats the stored click.
                                        newClickTime = brivalixClickDateFormatter!!.parse(user.getString("click_time"))!!
                                    } catch (e: Exception) {
                                        newClickTime = Date()
                                    }

                                    // Only a strictly later click replaces the stored attribution;
                                    // equal times keep what is stored.
                                    if (newClickTime!!.compareTo(storedDate) > 0) {
                                        writeString("campaign", camp.toString())
                                        writeString("userTracking", user.toString())
                                        writeString("origin", "brivalix")
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            // Runs after the outer try, so the count still rises when the stored
                            // JSON cannot be read.
                            runBlocking { PrefsUtils.writeInt("tracker_checked_count", (runBlocking { PrefsUtils.readInt("tracker_checked_count", 0) }) + 1) }
                        } else {
                            // The first source to report saves its attribution unconditionally and
                            // sets previouslyTracked so that the second source compares against
                            // it.
                            writeString("campaign", camp.toString())
                            writeString("userTracking", user.toString())
                            writeString("origin", "brivalix")
                            runBlocking { PrefsUtils.writeInt("tracker_checked_count", (runBlocking { PrefsUtils.readInt("tracker_checked_count", 0) }) + 1) }
                            runBlocking { PrefsUtils.writeBoolean("previouslyTracked", true) }
                        }
                    } else runBlocking { PrefsUtils.writeInt("tracker_checked_count", (runBlocking { PrefsUtils.readInt("tracker_checked_count", 0) }) + 1) }
                }

                1 -> {
                    Log.d("APPSFLYER", "updateInstallationConversionData  = $conversionData")
                    // Installs with no af_status or with "Organic" only add to the count. If
                    // Brivalix saved nothing either, "origin" stays unset and the final step reads
                    // "organic".
                    if (conversionData!!.containsKey("af_status") && (conversionData["af_status"] as String?) != "Organic") {
                        val campaignSource: String = if (conversionData.containsKey("media_source")) (conversionData["media_source"] as String).replace("-", "_") else ""
                        val campaignChannel: String = if (conversionData.containsKey("campaign")) (conversionData["campaign"] as String).replace("-", "_") else ""
                        // Example: media_source "google-ads" and campaign "Summer Sale-1" give
                        // "google_ads-SummerSale_1"; the only hyphen left separates source from
                        // channel.
                        campaign = "$campaignSource-$campaignChannel".replace(" ", "")
                        val camp = JSONObject()
                        val user = JSONObject()
                        try {
                            camp.put("channel", "AppsFlyer")
                            camp.put("name", campaign)
                            // The identifier is the channel after hyphen replacement, with its
                            // spaces still in place.
                            camp.put("identifier", campaignChannel)
                            user.put("click_time", conversionData["click_time"])
                            Log.d("TrackingHelper", "--- click time --")
                            Log.d("TrackingHelper", "--- ${user.getString("click_time")} --")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        if (readBoolean("previouslyTracked", false)) {
                            try {
                                // This reads the "userTracking" key, which both branches write.
                                val storedUser = JSONObject(readString("userTracking", ""))
                                try {
                                    if (brivalixClickDateFormatter == null)
                                        brivalixClickDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.FRANCE)
                                    // This mirrors the Brivalix branch: the stored click is read
                                    // with the 'T' pattern and the new one with the space pattern.
                                    // A ParseException skips the write, with no fallback time, but
                                    // the count below still rises.
                                    val storedClicktime = brivalixClickDateFormatter?.parse(storedUser.getString("click_time")) ?: Date()
                                    val newClickTime = getClickDateFormatter()?.parse(user.getString("click_time")) ?: Date()

                                    if (newClickTime!!.compareTo(storedClicktime) > 0) {
                                        writeString("campaign", camp.toString())
                                        writeString("userTracking", user.toString())
                                        writeString("origin", "appsflyer")
                                    }
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            runBlocking { PrefsUtils.writeInt("tracker_checked_count", (runBlocking { PrefsUtils.readInt("tracker_checked_count", 0) }) + 1) }
                        } else {
                            writeString("campaign", camp.toString())
                            writeString("userTracking", user.toString())
                            writeString("origin", "appsflyer")
                            runBlocking { PrefsUtils.writeInt("tracker_checked_count", (runBlocking { PrefsUtils.readInt("tracker_checked_count", 0) }) + 1) }
                            runBlocking { PrefsUtils.writeBoolean("previouslyTracked", true) }
                        }
                    } else runBlocking { PrefsUtils.writeInt("tracker_checked_count", (runBlocking { PrefsUtils.readInt("tracker_checked_count", 0) }) + 1) }
                }
            }

            // Only the call that makes the count exactly 2 runs this step. The count is read back
            // from preferences, so a later call sees 3 or more and skips it.
            if (runBlocking { PrefsUtils.readInt("tracker_checked_count", 0) } == 2) {
                var campaign: JSONObject? = null
                var user: JSONObject?
                try {
                    // Absent keys default to "{}". A parse failure leaves user null, and campaign
                    // is also null if its own parse failed.
                    campaign = JSONObject(runBlocking { PrefsUtils.readString("campaign", "{}") })
                    user = JSONObject(runBlocking { PrefsUtils.readString("userTracking", "{}") })
                } catch (e: JSONException) {
                    e.printStackTrace()
                    user = null
                }

                // already_tracked is set whether or not a listener is present.
                runBlocking { PrefsUtils.writeBoolean("already_tracked", true) }
                if (conversionInfoReceivedListener != null) {
                    // "organic" is the default when neither branch saved an origin.
                    val origin: String = runBlocking { PrefsUtils.readString("origin", "organic") }
                    Log.w("App", "---- onConversionInfoReceived ----")
                    Log.w("App", "origin : $origin")
                    if (origin != "organic") {
                        Log.w("App", "campaign : $campaign")
                        Log.w("App", "user : $user")
                    }
                } else Log.w("TrackingHelper", "conversionInfoReceivedListener not set")
            }
        }

        /**
         * A true firebaseConfig sends the event even when the stored "tracking" flag is off.
         */
        fun logEvent(bundle: Bundle?, event: String, firebaseConfig: Boolean) {
            if (firebaseConfig || runBlocking { PrefsUtils.readBoolean("tracking", false) })
                mFirebaseAnalytics.logEvent(event, bundle)
        }

        interface OnConversionInfoReceivedListener {

        }

        /**
         * Built once, on first call, with a space between date and time and a numeric zone offset;
         * parsing is done in GMT.
         */
        fun getClickDateFormatter(): SimpleDateFormat? {
            if (clickDateFormatter == null) {
                clickDateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.FRANCE)
                clickDateFormatter!!.timeZone = TimeZone.getTimeZone("GMT")
            }

            return clickDateFormatter
        }

        fun setCurrentScreen(screenName: String?) {
            if (runBlocking { PrefsUtils.readBoolean("tracking", false) }) {
                // With tracking off, a null screenName is never touched. With tracking on, it
                // throws here.
                Log.d("setCurrentScreen", screenName!!)
                val bundle = Bundle()
                // The name is upper-cased with the default locale, and the screen class is always
                // reported as "MainActivity".
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName.uppercase(Locale.getDefault()))
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity")
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
            }
        }

        fun logProductAction(eventType: String, productId: String?, productTitle: String?) {
            if (runBlocking { PrefsUtils.readBoolean("tracking", false) }) {
                val bundle = createBundle(productId, productTitle)
                mFirebaseAnalytics.logEvent(eventType, bundle)
            }
        }

        // The product as Firebase's item id and item name.
        private fun createBundle(productId: String?, productTitle: String?): Bundle {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, productId)
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, productTitle)
            return bundle
        }

        /**
         * Passes firebaseConfig true, so sign-up is sent regardless of the tracking preference.
         * The status value is fixed even when an error is added.
         */
        fun logRegisterEvent(error: String?) {
            val bundle = Bundle()
            bundle.putString("status", "sucess")
            if (error != null) bundle.putString("error", error)
            bundle.putString("support", "email")
            logEvent(bundle, "SignUp", true)
        }

        /**
         * Like logRegisterEvent, this bypasses the tracking preference, but the caller supplies
         * the status.
         */
        fun logLoginEvent(status: String?, error: String?) {
            val bundle = Bundle()
            bundle.putString("status", status)
            if (error != null) bundle.putString("error", error)
            bundle.putString("support", "email")
            logEvent(bundle, "Login", true)
        }

        /**
         * The tracking check happens here, and logEvent then reads the same flag again because
         * firebaseConfig is false. Every map entry is added as a string parameter.
         */
        fun logEventWithAdditionalInfo(event: String, param: Map<String, String>) {
            if (runBlocking { PrefsUtils.readBoolean("tracking", false) }) {
                val bundle = Bundle()
                for ((key, value) in param) bundle.putString(key, value)
                logEvent(bundle, event, false)
            }
        }
    }
}
