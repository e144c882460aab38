/*
 * Applies and persists the app language, reads the stored signed-in user, sends push opt-in status
 * and tracking calls, and turns install attribution data into stored preferences. PrefsUtils is
 * the shared state: the persisted language key is read back by every tracking method, the stored
 * user JSON by getCurrentUser, and the keys campaign, userTracking, origin, previouslyTracked and
 * tracker_checked_count carry over between successive onConversionDataSuccess calls. The companion
 * functions are the entry points. Instances act as callbacks, and sendOptData creates one with
 * classId 2 for its event.
 */
package com.syvovan.app.utils

import android.content.Context
import android.util.Log
import com.appsflyer.AppsFlyerConversionListener
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.GsonBuilder
import com.melvarel.sdk.SMCallback
import com.melvarel.sdk.SMEvent
import com.melvarel.sdk.SMManager
import com.syvovan.app.data.DataResult
import com.syvovan.app.data.getResult
import com.syvovan.app.data.repositories.trackingImageClick
import com.syvovan.app.data.repositories.trackingProductSearched
import com.syvovan.app.models.local.User
import com.syvovan.app.models.remote.trackingSearchResponse
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Hashtable
import java.util.Locale

// classId selects the callback role of an instance: 1 login, 2 opt-in data, otherwise register.
class LocaleHelper(private val classId: Int) : SMCallback, AppsFlyerConversionListener {

    companion object {

        /**
         * Sets the JVM default locale and the configuration's locale and layout direction, then
         * returns a context built from that configuration. Callers must use the returned context
         * for resources to reflect the language. With persist true, the language is stored under
         * the key that the tracking methods read back.
         */
        fun setLocale(context: Context, language: String, persist: Boolean = false): Context {
            if (persist && language != null) {
                PrefsUtils.writeString("Locale.Helper.Selected.Language", language)
            }
            val locale = Locale(language)
            Locale.setDefault(locale)
            val configuration = context.resources.configuration
            configuration.setLocale(locale)
            configuration.setLayoutDirection(locale)
            return context.createConfigurationContext(configuration)
        }

        /**
         * Builds a table with PUSHOPTIN set to status plus a timestamp in yyyy/MM/dd HH:mm:ss
         * form, then sends it as an event whose callback instance has classId 2.
         */
        fun sendOptData(status: String) {
            val params: Hashtable<String, String> = Hashtable<String, String>()
            params.put("PUSHOPTIN", status)
            val currentDate = Date()

            val dateFormat = "yyyy/MM/dd HH:mm:ss"

            // Only the exact string 0 counts as opt-out and stamps PUSHOPTOUT_DT; any other status
            // stamps PUSHOPTIN_DT.
            if (status == "0") {
                params.put("PUSHOPTOUT_DT", TimeUtils.date2String(currentDate, dateFormat))
            } else {
                params.put("PUSHOPTIN_DT", TimeUtils.date2String(currentDate, dateFormat))
            }

            val message = SMEvent(params, LocaleHelper(2))
            SMManager.sendSMEvent(message)
        }

        /**
         * The key name itself is the default, so reading back user means nothing is stored and
         * null is returned; a Gson parse exception also yields null.
         */
        fun getCurrentUser(): User? {
            val userAsString: String? = PrefsUtils.readString("user", "user")
            return if (userAsString == "user") {
                null
            } else {
                try {
                    GsonBuilder().create().fromJson(userAsString, User::class.java)
                } catch (error: Exception) {
                    null
                }
            }
        }

        /**
         * Sends an image-click tracking call through the model's product repository. idProduct is
         * converted with toIntOrNull, so a value such as 12a is sent as null. The language is the
         * persisted choice, otherwise the default locale's language code.
         */
        suspend fun trackingImageClick(
            idProduct: String? = null,
            nameProduct: String? = null,
            model: ProductViewModel
        ) {
            Log.d("TRACKING", "start searchTracking")

            val user = getCurrentUser()
            val token = PrefsUtils.readString("token", "token")
            val repository = model.productRepository
            // With no signed-in user, username is sent as an empty string. A missing token is sent
            // as the literal default "token".
            repository.trackingImageClick(
                    username = user?.email ?: "",
                    hashtag = token,
                    id = idProduct?.toIntOrNull(),
                    language = PrefsUtils.readString(
                "Locale.Helper.Selected.Language",
                Locale.getDefault().language
            ),
                    imageID = nameProduct ?: "",
                    source = ""
            )
        }

    /**
     * Wraps the product-search tracking request in getResult. offset and limit go out as
     * destinationResultCount and productResultCount, and attribute and sort as clickedProduct and
     * clickedDestination.
     */
    suspend fun trackingProductSearched(
        wording: String?,
        offset: Int,
        limit: Int,
        attribute: String?,
        sort: String?,
        model: ProductViewModel
    ) {
        Log.d("TRACKING", "start searchTracking")

        val user = getCurrentUser()
        val token = PrefsUtils.readString("token", "token")
        val repository = model.productRepository
        val response = getResult { repository.trackingProductSearched(
                username = user?.email ?: "",
                hashtag = token,
                language = PrefsUtils.readString(
            "Locale.Helper.Selected.Language",
            Locale.getDefault().language
        ),
                searchQuery = wording ?: "",
                destinationResultCount = offset,
                productResultCount = limit,
                clickedProduct = attribute,
                clickedDestination = sort,
        ) }

        // On success with non-null data, TrackingProductSearchedLambda runs on that data on the IO
        // dispatcher; a null payload is skipped by the safe call, and any other status only logs
        // status and message.
        when (response.status) {
            DataResult.Status.SUCCESS -> {
                (response.data as trackingSearchResponse?)?.let { data ->
                    withContext(Dispatchers.IO) {
                        TrackingProductSearchedLambda(data)(this)
                    }
                }
            }
            else -> {
                Log.d("TRACKING", "searchTracking ${response.status} ${response.message}")
            }
        }
    }

    /**
     * Follows the same request-then-dispatch pattern as trackingProductSearched but goes through
     * the search repository. wording, offset, limit, attribute and sort map to the country, date,
     * region, accommodation and thematic codes, with null replaced by empty strings.
     */
    suspend fun trackingSearch(
        wording: String?,
        offset: String?,
        limit: String?,
        attribute: String?,
        sort: String?,
        model: SearchViewModel
    ) {
        Log.d("TRACKING", "start searchTracking")

        val user = getCurrentUser()
        val token = PrefsUtils.readString("token", "token")
        val repository = model.searchRepository
        val response = getResult { repository.trackingSearch(
                userName = user?.email ?: "",
                hashTag = token,
                resultType = filterId,
                language = PrefsUtils.readString(
            "Locale.Helper.Selected.Language",
            Locale.getDefault().language
        ),
                countryCode = wording ?: "",
                date = offset ?: "",
                regionCode = limit ?: "",
                accommodationCode = attribute ?: "",
                thematicCode = sort ?: "",
        ) }

        when (response.status) {
            DataResult.Status.SUCCESS -> {
                (response.data as trackingSearchResponse?)?.let { data ->
                    withContext(Dispatchers.IO) {
                        TrackingSearchLambda(data)(this)
                    }
                }
            }
            else -> {
                Log.d("TRACKING", "searchTracking ${response.status} ${response.message}")
            }
        }
    }

    }

    /**
     * Logs the failure under a tag chosen by classId and changes no state.
     */
    override fun onError(responseCode: Int, exception: Exception) {
        when (classId) {
            1 -> Log.d("sendLogin", "onError")
            2 -> Log.e("DEBUG_SEL", "onError")
            else -> Log.d("sendRegister", "onError")
        }
    }

    /**
     * Only the register role, meaning any classId other than 1 or 2, has a side effect: it sets
     * the registred flag.
     */
    override fun onSuccess(result: String) {
        when (classId) {
            1 -> Log.d("sendLogin", "result : $result")
            2 -> Log.e("DEBUG_SEL", "onSuccess")
            else -> {
                Log.d("sendRegister", "result : $result")
                PrefsUtils.writeBoolean("registred", true)
            }
        }
    }

    /**
     * Attribution callbacks other than conversion-data success do nothing.
     */
    override fun onAppOpenAttribution(map: MutableMap<String, String>) {}

    override fun onAttributionFailure(s: String) {}

    override fun onConversionDataFail(errorMessage: String?) {}

    /**
     * Stores attribution for non-organic installs and counts each call in tracker_checked_count.
     */
    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        Log.d("APPSFLYER","on conversion succes $conversionData")
        // Values are turned into strings, so null entries become empty strings.
        val appLinkDataMap = conversionData?.mapValues { it.value?.toString() ?: "" }
        Log.d("APPSFLYER", "updateInstallationConversionData = 1")
        Log.d("APPSFLYER", "updateInstallationConversionData  = $appLinkDataMap")
        // The install counts as non-organic only when af_status is present and not exactly
        // Organic; the check is case-sensitive because ignoreCase is false. An absent af_status
        // takes the organic branch.
        if (appLinkDataMap!!.containsKey("af_status") && !"Organic".equals(
                appLinkDataMap["af_status"],
                false
            )
        ) {
            var typeAttribution = ""
            if (appLinkDataMap.containsKey("media_source")) {
                typeAttribution =
                    appLinkDataMap["media_source"]!!.replace("-", "_")
            }
            var identifiant = ""
            if (appLinkDataMap.containsKey("campaign")) {
                identifiant =
                    appLinkDataMap["campaign"]!!.replace("-", "_")
            }

            // Example: media_source my-net and campaign spring-sale 1 give identifier spring_sale
            // 1 and name my_net-spring_sale1, because spaces are removed only from the joined
            // name.
            typeAttribution = "$typeAttribution-$identifiant".replace(" ", "")

            val campaign = JSONObject()
            val user = JSONObject()

            try {
                campaign.put("channel", "AppsFlyer")
                campaign.put("name", typeAttribution)
                campaign.put("identifier", identifiant)
                user.put("click_time", appLinkDataMap["click_time"])
                Log.d("TrackingHelper", "--- click time --")
                Log.d("TrackingHelper", "--- " + user.getString("click_time") + " --")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // On the first non-organic conversion the data is stored unconditionally and
            // previouslyTracked is set. Later conversions replace the stored data only when the
            // new click_time is later than the stored one.
            val previouslyTracked = PrefsUtils.readBoolean("previouslyTracked")
            if (previouslyTracked) {
                try {
                    val oldUserString = PrefsUtils.readString("userTracking", "")
                    val oldUser = JSONObject(oldUserString)
                    try {
                        // The stored click time is parsed with a lazily created pattern that has
                        // milliseconds and a zone offset, using the French locale. The new click
                        // time is parsed with TrackingUtil.clickDateFormatter.
                        if (TrackingUtil.brivalixClickDateFormatter == null) {
                            TrackingUtil.brivalixClickDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.FRANCE)
                        }
                        val oldClickDate =
                            TrackingUtil.brivalixClickDateFormatter?.parse(oldUser.getString("click_time"))
                        val clickDate =
                            TrackingUtil.clickDateFormatter?.parse(user.getString("click_time"))
                        // If a formatter is null, its date falls back to the current time, so the
                        // comparison is made against now.
                        val compare = (clickDate ?: Date()).compareTo((oldClickDate ?: Date()))
                        // Only a strictly later click overwrites; an equal time keeps the old
                        // campaign, user and origin.
                        if (compare > 0) {
                            PrefsUtils.writeString("campaign", campaign.toString())
                            PrefsUtils.writeString("userTracking", user.toString())
                            PrefsUtils.writeString("origin", "appsflyer")
                        }
                    } catch (error: ParseException) {
                        error.printStackTrace()
                    }
                } catch (error: JSONException) {
                    error.printStackTrace()
                }

                // Every branch increments the counter, starting from a default of 2 when the key
                // is absent, so the first call stores 3.
                val trackChekedCount =
                    PrefsUtils.readInt("tracker_checked_count", 2) + 1
                PrefsUtils.writeInt("tracker_checked_count", trackChekedCount)
            } else {
                PrefsUtils.writeString("campaign", campaign.toString())
                PrefsUtils.writeString("userTracking", user.toString())
                PrefsUtils.writeString("origin", "appsflyer")
                val trackChekedCount =
                    PrefsUtils.readInt("tracker_checked_count", 2) + 1
                PrefsUtils.writeInt("tracker_checked_count", trackChekedCount)
                PrefsUtils.writeBoolean("previouslyTracked", true)
            }
        } else {
            val trackChekedCount =
                PrefsUtils.readInt("tracker_checked_count", 2) + 1
            PrefsUtils.writeInt("tracker_checked_count", trackChekedCount)
        }
        // When the counter reads exactly 2, the stored campaign and user are reloaded and
        // already_tracked is set. The data is logged for a non-organic origin only if a listener
        // is registered.
        if (PrefsUtils.readInt("tracker_checked_count", 2) == 2) {
            var campaign: JSONObject? = null
            var user: JSONObject? = null
            try {
                // Missing keys default to {}, which parses to empty objects; on a JSONException
                // the variable stays null and is logged as null.
                campaign = JSONObject(PrefsUtils.readString("campaign", "{}"))
                user = JSONObject(PrefsUtils.readString("userTracking", "{}"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            PrefsUtils.writeBoolean("already_tracked", true)
            if (TrackingUtil.conversionInfoReceivedListener != null) {
                val origin = PrefsUtils.readString("origin", "organic")
                Log.w("App", "---- onConversionInfoReceived ----")
                Log.w("App", "origin : $origin")
                if (!origin.equals("organic")) {
                    Log.w("App", "campaign : $campaign")
                    Log.w("App", "user : $user")
                }
            } else {
                Log.w("TrackingHelper", "conversionInfoReceivedListener not set")
            }
        }
    }

}
