/*
 * Groups unrelated helpers behind one class: each constructor picks a role by setting classId and
 * filling the two untyped slots lock and runs with that role's objects. The methods cast those
 * slots back to whatever their role needs, such as a monitor-guarded token map, a Room database,
 * preference-backed consent and template stores, an event sender with a lazily made device
 * manager, a position array with full-span items, a Glide write-lock map and pool, ordered decoder
 * buckets, or a source generator awaiting data. Only getConsentStatus and isGroupActive branch on
 * classId themselves. Every other method works only on an instance built for its role, so the
 * constructor chosen decides which calls are valid. Several consent methods create fresh classId
 * 11 instances to read stored consent, while sendEvent, retry and getMessagesAfterDate all go
 * through genericCall for network requests.
 */
@file:Suppress("UNCHECKED_CAST")

package androidx.work.impl

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.provider.FontRequestWorker
import androidx.core.view.PointerIconCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager.LazySpanLookup.FullSpanItem
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.work.Data
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkTagDao_Impl
import androidx.work.impl.utils.StartWorkRunnable
import coil.disk.DiskLruCache
import coil.request.RequestService
import coil.size._Sizes
import coil.util._Calls
import coil.util._FileSystems
import coil.util._Logs
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.SourceGenerator
import com.bumptech.glide.load.engine.cache.DiskCacheWriteLocker
import com.bumptech.glide.load.model.ModelLoader.LoadData
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener
import com.bumptech.glide.load.resource.file.FileResource
import com.bumptech.glide.provider.ResourceDecoderRegistry
import com.google.gson.GsonBuilder
import com.onetrust.otpublishers.headless.Internal.Helper.a_2
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import com.onetrust.otpublishers.headless.Internal.Preferences.h
import com.onetrust.otpublishers.headless.Internal.c_2
import com.onetrust.otpublishers.headless.Internal.profile.d_2
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.gpp.g
import com.melvarel.sdk.BitmapHelper
import com.melvarel.sdk.DeviceManager
import com.melvarel.sdk.InAppContentManager
import com.melvarel.sdk.PushManager
import com.melvarel.sdk.SMCallback
import com.melvarel.sdk.SMEvent
import com.melvarel.sdk.SMEventAction
import com.melvarel.sdk.SMEventActionEnum
import com.melvarel.sdk.SMEventButtonClick
import com.melvarel.sdk.SMEventPushOpened
import com.melvarel.sdk.SMEventSetInfo
import com.melvarel.sdk.SMEventUser
import com.melvarel.sdk.SMManager
import com.melvarel.sdk.WebServiceCaller
import okhttp3.Cache
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.Koin
import java.io.IOException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Shared holder whose role is selected by [classId]; [lock] and [runs] carry
 * the state of the selected role.
 */
class StartStopTokens : DataFetcher.DataCallback<Any> {

    /**
     * Set by every constructor. getConsentStatus and isGroupActive treat 11 one way and every
     * other value another; the remaining methods just cast lock and runs and fail at the cast when
     * the instance was built for a different role.
     */
    @JvmField
    var classId: Int = 0

    /**
     * First role slot. It holds the token-map monitor, a DiskLruCache.Editor, a Context, a Room
     * database, a position IntArray, a bucket list, an Intent, a callback or a LoadData, depending
     * on the constructor or on lazy setup in sendEvent, genericCall and ensureSize.
     */
    @JvmField
    var lock: Any? = null

    /**
     * Second role slot, paired with lock: the token map, write-lock map, per-bucket entry map,
     * full-span items, a SharedPreferences, a Handler, a Bundle, a SourceGenerator or the lazily
     * created DeviceManager.
     */
    @JvmField
    var runs: Any? = null

    /**
     * Leaves lock and runs null. The position-array methods then create lock on demand through
     * ensureSize, and getDeviceManager, sendEvent and genericCall fill the slots lazily.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(classId: Int, ignored: Int) {
        this.classId = classId
    }

    /**
     * Stores both slots as given, so the caller decides the role; launchUrl needs an Intent and an
     * optional Bundle, and onTypefaceResult needs a PointerIconCompat and a Handler.
     */
    constructor(classId: Int, lock: Any?, runs: Any?) {
        this.classId = classId
        this.lock = lock
        this.runs = runs
    }

    /**
     * With 11, lock holds a new DiskLruCache.Editor and runs an a_2 built from it, the layout the
     * consent, template and TC-string readers cast to. With 12, lock keeps the context and runs
     * the editor, as isGppDisabledFor and the non-11 branch of isGroupActive expect. Any other
     * value gives a Context plus a SharedPreferences for logConsentData and updatePurposes.
     */
    constructor(context: Context, classId: Int) {
        this.classId = classId
        if (classId == 11) {
            val editor = DiskLruCache.Editor(context)
            lock = editor
            runs = a_2(editor)
        } else if (classId == 12) {
            lock = context
            runs = DiskLruCache.Editor(context)
        } else {
            lock = context
            var useProfile = false
            val defaultPreferences = context.getSharedPreferences(
                "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
            )
            val profilePreferences: SharedPreferences?
            if (_FileSystems.a(context)) {
                val profileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                profilePreferences = h(context, defaultPreferences, profileId)
                useProfile = true
            } else {
                profilePreferences = null
            }
            runs = if (useProfile) profilePreferences else defaultPreferences
        }
    }

    /**
     * Same layout as the context constructor with 11, for a caller that already holds the editor.
     */
    constructor(editor: DiskLruCache.Editor) {
        classId = 11
        lock = editor
        runs = a_2(editor)
    }

    /**
     * classId 1: getDependentWorkIds and hasCompletedAllPrerequisites query the Room database kept
     * in lock.
     */
    constructor(database: RoomDatabase) {
        classId = 1
        lock = database
        runs = WorkTagDao_Impl.`1`(this, database, 1)
    }

    constructor(service: RequestService) : this(MultiModelLoaderFactory(service))

    /**
     * classId 7 keeps the loader factory in lock; the RequestService constructor reaches here by
     * wrapping its service in a new MultiModelLoaderFactory first.
     */
    constructor(factory: MultiModelLoaderFactory) {
        classId = 7
        runs = Data.Builder(6)
        lock = factory
    }

    /**
     * classId 14 keeps the Koin instance in lock and starts runs as an empty HashMap.
     */
    constructor(_koin: Koin) {
        classId = 14
        lock = _koin
        runs = HashMap<Any?, Any?>()
    }

    /**
     * 6 builds the write-lock map and a fresh pool for release, and 9 builds the ordered bucket
     * list and per-bucket map for getOrAddEntryList and getResourceClasses. Any other value gives
     * a private monitor object and an insertion-ordered map for tokenFor, contains and both remove
     * methods.
     */
    constructor(classId: Int) {
        this.classId = classId
        if (classId == 6) {
            runs = HashMap<Any?, Any?>()
            lock = DiskCacheWriteLocker.WriteLockPool(0)
        } else if (classId == 9) {
            lock = ArrayList<Any?>()
            runs = HashMap<Any?, Any?>()
        } else {
            lock = Any()
            runs = LinkedHashMap<Any?, Any?>()
        }
    }

    /**
     * classId 5 pairs a SourceGenerator with one LoadData, so the DataCallback overrides can tell
     * whether this load is still the generator's current one.
     */
    constructor(generator: SourceGenerator, loadData: LoadData<*>) {
        classId = 5
        runs = generator
        lock = loadData
    }

    // check for consent status from preference
    fun getConsentStatus(customGroupId: String?): Int {
        // Starts at 1, which the 11 path returns for a group isGroupActive reports as always
        // active; otherwise that path returns the stored value or -1. Example: stored {"G1":0} and
        // argument "g1" are both lowercased with Locale.ENGLISH, match, and return 0.
        var status = 1
        when (classId) {
            11 -> {
                if (!isGroupActive(customGroupId)) {
                    // Read only for groups that aren't always active; a stored value rejected by
                    // c_2.b is logged and falls through to -1.
                    val consentStatus = (lock as DiskLruCache.Editor).b().getString("OTT_CONSENT_STATUS", "")
                    if (!c_2.b(consentStatus)) {
                        val locale = Locale.ENGLISH
                        // customGroupId must be non-null here, because the !! sits outside the
                        // try.
                        val groupId = customGroupId!!.lowercase(locale)
                        var consentData: JSONObject? = null
                        try {
                            // A parse failure is logged and also ends at -1, the same result as a
                            // missing key.
                            consentData = JSONObject(consentStatus!!.lowercase(locale))
                            if (consentData.has(groupId)) {
                                return consentData.getInt(groupId)
                            }
                        } catch (e: JSONException) {
                            OTLogger.a(4, "OTSPUtils", "error in json parsing for customGroup Value = $consentData")
                        }
                    } else {
                        OTLogger.a(4, "OTSPUtils", "customGroup Value not set.")
                    }
                    status = -1
                }
                return status
            }
            else -> {
                // On this path, 0 means isGroupActive rejected the group, 2 means the stored
                // consent equals 1, and 1 covers any other stored value or a JSON error.
                var result = 0
                if (isGroupActive(customGroupId)) {
                    val context = lock as Context
                    val consentData = JSONObject()
                    JSONObject()
                    val defaultPreferences = context.getSharedPreferences(
                        "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
                    )
                    if (_FileSystems.a(context)) {
                        val profileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                        val profilePreferences = context.getSharedPreferences(
                            "com.onetrust.otpublishers.headless.preference.OTT_USER_" + d_2(context).c(profileId), 0
                        )
                        defaultPreferences.edit()
                        profilePreferences.edit()
                    }
                    // A classId 11 instance reads the stored consent exactly as the branch above
                    // does.
                    val tokens = StartStopTokens(context, 11)
                    JSONObject()
                    val defaultPreferences1 = context.getSharedPreferences(
                        "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
                    )
                    if (_FileSystems.a(context)) {
                        val profileId = defaultPreferences1.getString("OT_ACTIVE_PROFILE_ID", "")
                        val profilePreferences = context.getSharedPreferences(
                            "com.onetrust.otpublishers.headless.preference.OTT_USER_" + d_2(context).c(profileId), 0
                        )
                        defaultPreferences1.edit()
                        profilePreferences.edit()
                    }
                    StartStopTokens(context, 11)
                    try {
                        // consentData is a freshly made empty object, so has is false and the
                        // value comes from tokens.getConsentStatus. A stored 1, or an
                        // always-active group (which returns 1 there), yields 2; a stored 0 or an
                        // unset -1 leaves 1.
                        val consentValue = if (consentData.has(customGroupId)) {
                            consentData.getInt(customGroupId)
                        } else {
                            tokens.getConsentStatus(customGroupId)
                        }
                        if (consentValue == 1) {
                            status = 2
                        }
                    } catch (e: JSONException) {
                        OTLogger.a(6, "CustomGroupDetails", "Error while getting updated value of Purpose Consent " + e.message)
                    }
                    result = status
                }
                return result
            }
        }
    }

    /**
     * Returns an empty object instead of null when c_2.b rejects the stored string or parsing
     * throws.
     */
    fun getMobileData(): JSONObject {
        try {
            val mobileDataString = (lock as DiskLruCache.Editor).b().getString("OT_MOBILE_DATA", "")
            if (!c_2.b(mobileDataString)) {
                return JSONObject(mobileDataString)
            }
        } catch (e: JSONException) {
            OTLogger.a(6, "OneTrust", "error while getting mobile data json, err: " + e.message)
        }
        return JSONObject()
    }

    fun getVendorCountForCategories(): JSONObject {
        // Same fallback as getMobileData: a rejected or unparsable value gives an empty
        // JSONObject, after logging the raw string read.
        val vendorCount = (lock as DiskLruCache.Editor).b().getString("OT_VENDOR_COUNT_FOR_CATEGORIES", "")
        OTLogger.a(3, "IAB2V2Flow", "Getting vendorCountForCategoryString = $vendorCount")
        if (!c_2.b(vendorCount)) {
            try {
                return JSONObject(vendorCount)
            } catch (e: JSONException) {
                OTLogger.a(6, "OTSPUtils", "Error on getting vendor count for categories : " + e.message)
            }
        }
        return JSONObject()
    }

    /**
     * Removes and returns the [StartStopToken] for the associated
     * [WorkGenerationalId].
     *
     * @param id The [WorkGenerationalId] to use during the lookup.
     * @return The associated [StartStopToken] or `null` if there isn't one.
     */
    fun remove(id: WorkGenerationalId): StartStopToken? {
        // Taking the monitor in lock makes this removal atomic with tokenFor, contains and the
        // work-spec remove, which all lock on the same object.
        synchronized(lock!!) {
            return (runs as MutableMap<WorkGenerationalId, StartStopToken>).remove(id)
        }
    }

    /**
     * Treats the call as a first attempt, so the event enters the event cache unless it is an init
     * SetInfo.
     */
    fun sendEvent(context: Context, action: SMEventAction) {
        sendEvent(context, action, false)
    }

    /**
     * Builds a string-keyed map for the event, posts it as JSON through genericCall, and marks the
     * event Failed when genericCall doesn't dispatch it. Nothing happens until SMManager reports a
     * correct start.
     */
    fun sendEvent(context: Context, event: SMEvent, isRetry: Boolean) {
        val manager = SMManager.INSTANCE
        if (!manager.correctlyStarted) return
        val action = event.Action
        val map: MutableMap<String, Any?> = LinkedHashMap()

        // Lazily fills lock before the Cache.Companion reads below. genericCall does the same, so
        // either call order works.
        if (lock == null) {
            lock = Cache.Companion(3)
        }

        // Also creates the DeviceManager in runs on first use; it supplies the OS notification
        // check and the connectivity check.
        val deviceManager = getDeviceManager()

        val data = event.Data
        if (data != null) {
            map["Data"] = data
        }

        val service: String
        val isInit: Boolean
        when (action) {
            SMEventActionEnum.SetInfo -> {
                // Only SetInfo can carry isInit true, and every other branch that doesn't throw
                // sets it false. That flag decides both the cache write below and whether
                // genericCall lets the request through before the first SetInfo.
                isInit = (event as SMEventSetInfo).first
                map["PlatformName"] = "Android"
                map["ProviderName"] = if (SMManager.useHMS) "Huawei" else "Google"
                val googleToken = SMManager.googleToken
                map["DeviceToken"] = googleToken ?: ""
                val model = Build.MODEL
                map["Identity"] = model
                map["SystemVersion"] = Build.VERSION.RELEASE
                map["DeviceType"] = Build.MANUFACTURER + " " + model
                map["Country"] = context.resources.configuration.locales.get(0).toString()
                map["SDKVersion"] = "3.8.1"
                map["TimeZone"] = TimeZone.getDefault().getDisplayName(Locale.ENGLISH)
                // OptOut is "0" only when the stored NotificationEnabled flag is exactly "true"
                // and the OS allows notifications; a missing flag or an OS block gives "1".
                // LocationPermission maps the other way: "1" only for a stored "true".
                map["OptOut"] =
                    if (Cache.Companion.read(context, "NotificationEnabled") == "true" &&
                        deviceManager.areNotificationsAllowedByOS(context)
                    ) "0" else "1"
                map["IAMOptOut"] =
                    if (Cache.Companion.read(context, "InAppMessageEnabled") == "true") "0" else "1"
                map["IACOptOut"] = "1"
                map["GeofencingOptOut"] = "1"
                map["LocationPermission"] =
                    if (Cache.Companion.read(context, "SMLocationPermission") != "true") "0" else "1"
                map["ExternalId"] = Cache.Companion.read(context, "SMExternalId")
                service = "/Devices/Register"
            }
            SMEventActionEnum.InAppOptOut -> {
                map["InAppOptOut"] =
                    if (Cache.Companion.read(context, "InAppMessageEnabled") == "true") "0" else "1"
                service = "/Events"
                isInit = false
            }
            SMEventActionEnum.ClickButton, SMEventActionEnum.MediaEvent, SMEventActionEnum.ClickButtonCancel,
            SMEventActionEnum.PushReceived, SMEventActionEnum.PushOpened -> {
                // button events add their button details before the push details
                if (action != SMEventActionEnum.PushReceived && action != SMEventActionEnum.PushOpened) {
                    // For ClickButton and ClickButtonCancel the event must be an
                    // SMEventButtonClick; BtnData goes in only when non-null, while BtnID is added
                    // in both cases.
                    if (action == SMEventActionEnum.ClickButton) {
                        map["BtnLabel"] = (event as SMEventButtonClick).BtnLabel
                    } else if (action == SMEventActionEnum.MediaEvent) {
                        // this event type cannot be sent
                        throw NullPointerException()
                    }
                    val click = event as SMEventButtonClick
                    val buttonData = click.BtnData
                    if (buttonData != null) {
                        map["BtnData"] = buttonData
                    }
                    map["BtnID"] = click.BtnID
                }
                // Every event in this group must be an SMEventAction. The message type's name sets
                // IsIAM or IsIAC, and DisplayMode (as the enum ordinal) is added only for an
                // opened in-app content push that has a display mode.
                val eventAction = event as SMEventAction
                map["PushID"] = eventAction.PushID
                when (eventAction.MessageType?.name) {
                    "inAppMessage" -> map["IsIAM"] = true
                    "inAppContent" -> {
                        map["IsIAC"] = true
                        if (action == SMEventActionEnum.PushOpened) {
                            val displayMode = (eventAction as SMEventPushOpened).displayMode
                            if (displayMode != null) {
                                map["DisplayMode"] = displayMode.ordinal
                            }
                        }
                    }
                    else -> {}
                }
                service = "/Events"
                isInit = false
            }
            SMEventActionEnum.UserRegistration, SMEventActionEnum.UserUnregistration,
            SMEventActionEnum.UserLogin, SMEventActionEnum.UserLogout -> {
                // User events add only the email, and the event must be an SMEventUser.
                map["Email"] = (event as SMEventUser).Email
                service = "/Events"
                isInit = false
            }
            // these event types cannot be sent
            SMEventActionEnum.TriggerExecutionRequest -> throw NullPointerException()
            SMEventActionEnum.RegionOnLeave, SMEventActionEnum.RegionOnEnter -> throw NullPointerException()
            SMEventActionEnum.RegionIntersectionExit -> throw NullPointerException()
            SMEventActionEnum.RegionIntersectionEnter -> throw NullPointerException()
            else -> {
                service = "/Events"
                isInit = false
            }
        }

        // These fields are added for every action that reaches here. LastTry is stamped at send
        // time, so a retry sends a new value while Time keeps the event's own.
        map["Action"] = action.toString()
        map["DeviceID"] = Cache.Companion.read(context, "SMUniqueID")
        map["Time"] = event.Time
        map["LastTry"] = System.currentTimeMillis()
        map["TryCount"] = event.tryCount

        // Caching first-attempt, non-init events before posting lets retry find them if they fail.
        // Retries skip this so an event isn't added twice, and init SetInfo events are never
        // cached.
        if (!isRetry && !isInit) {
            val cache = manager.cacheManager
            cache.eventsCache.add(event)

            cache.saveEventsCache(context)
        }

        val gsonBuilder = GsonBuilder()
        gsonBuilder.enableComplexMapKeySerialization()

        // Gson turns the whole map, including nested values such as Data and BtnData, into the
        // request body.
        val parameter = gsonBuilder.create().toJson(map)
        action.toString()

        // genericCall returns false when offline or before the first SetInfo has gone out; only
        // then is the event marked Failed for a later retry. True means the request was handed to
        // a WebServiceCaller, not that it succeeded.
        if (!genericCall(
                context,
                service,
                "POST",
                parameter,
                action.toString(),
                PushManager.`1`(this, context, event),
                "",
                isInit
            )
        ) {
            event.status = SMEvent.Status.Failed
        }
    }

    fun remove(workSpecId: String): List<StartStopToken> {
        synchronized(lock!!) {
            val tokens = runs as MutableMap<WorkGenerationalId, StartStopToken>
            // Matches are copied to a separate map before removal, because removing from tokens
            // while iterating it would throw ConcurrentModificationException. Example: ids (a,0),
            // (a,1), (b,0) with workSpecId a return both a tokens in the map's iteration order and
            // leave only (b,0).
            val matching = LinkedHashMap<WorkGenerationalId, StartStopToken>()
            for ((key, value) in tokens) {
                if (key.workSpecId == workSpecId) {
                    matching[key] = value
                }
            }
            for (id in matching.keys) {
                (runs as MutableMap<WorkGenerationalId, StartStopToken>).remove(id)
            }
            // Returns a copy, so the list stays valid after the monitor is released.
            return matching.values.toList()
        }
    }

    /*
        Set the migration status to specific int value
     */
    fun setMigrationStatus(status: Int) {
        (lock as DiskLruCache.Editor).b().edit().putInt("OT_MIGRATION_STATUS", status).apply()
    }

    // check if the group is always active (or a valid group id)
    fun isGroupActive(groupId: String?): Boolean {
        // With classId 11 this checks the stored always-active set through lock; otherwise it
        // checks the valid group ids held by the editor in runs. Both lowercase with
        // Locale.ENGLISH, so "G1" matches a stored "g1".
        var isActive = false
        when (classId) {
            11 -> {
                val alwaysActiveGroups = (lock as DiskLruCache.Editor).b().getString("OTT_ALWAYS_ACTIVE_GROUPS", "")
                if (!c_2.b(alwaysActiveGroups)) {
                    try {
                        val locale = Locale.ENGLISH
                        // Any exception here, including a null groupId hitting !!, is logged and
                        // leaves the answer false.
                        if (JSONObject(alwaysActiveGroups!!.lowercase(locale)).has(groupId!!.lowercase(locale))) {
                            isActive = true
                        }
                    } catch (ex: Exception) {
                        OTLogger.a(6, "OTSPUtils", "Error in getting always active groups " + ex.message)
                    }
                }
                return isActive
            }
            else -> {
                // A groupId rejected by c_2.b is inactive without any read. A malformed stored
                // value isn't caught here, so its JSONException reaches the caller.
                if (!c_2.b(groupId)) {
                    val validGroupIds = (runs as DiskLruCache.Editor).b().getString("OT_UI_VALID_GROUP_IDS", "")
                    val locale = Locale.ENGLISH
                    if (!c_2.b(validGroupIds) &&
                        JSONObject(validGroupIds!!.lowercase(locale)).has(groupId!!.lowercase(locale))
                    ) {
                        isActive = true
                    }
                }
                return isActive
            }
        }
    }

    // false only when GPP is enabled and the given template is the active one
    fun isGppDisabledFor(templateType: String): Boolean {
        // Reads the GPP-enabled flag from the active profile when _FileSystems.a accepts the
        // context, else from the default-user file. It then compares templates held by the editor
        // in runs, so it needs the classId 12 layout.
        val context = lock as Context
        val defaultPreferences = context.getSharedPreferences(
            "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
        )
        val profileEnabled = _FileSystems.a(context)
        val emptyTemplate = ""
        val profilePreferences: SharedPreferences?
        val useProfile: Boolean
        if (profileEnabled) {
            val profileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            profilePreferences = h(context, defaultPreferences, profileId)
            useProfile = true
        } else {
            profilePreferences = null
            useProfile = false
        }
        com.onetrust.otpublishers.headless.gpp.c_2(context)
        if ((if (useProfile) profilePreferences!! else defaultPreferences).getBoolean("OT_GPP_IS_ENABLED", false)) {
            val editor = runs as DiskLruCache.Editor
            val savedTemplate = editor.b().getString("OT_TEMPLATE_TYPE", "")
            val template = if (!c_2.b(savedTemplate)) savedTemplate else emptyTemplate
            // The active template is USNATIONAL when OT_USE_GPP_USNATIONAL is set, otherwise the
            // stored OT_TEMPLATE_TYPE. Example: GPP enabled, that flag false and stored type "abc"
            // make the call with "ABC" return false and any other argument return true.
            val activeTemplate =
                if (editor.b().getBoolean("OT_USE_GPP_USNATIONAL", false)) "USNATIONAL" else template
            if (templateType.equals(activeTemplate, ignoreCase = true)) {
                return false
            }
        }
        return true
    }

    fun getCultureDomainData(): JSONObject {
        // A rejected or unparsable value is logged and gives an empty JSONObject.
        val cultureDomainData = (lock as DiskLruCache.Editor).b().getString("OTT_CULTURE_DOMAIN_DATA", "")
        if (!c_2.b(cultureDomainData)) {
            try {
                return JSONObject(cultureDomainData)
            } catch (e: JSONException) {
                OTLogger.a(6, "OneTrust", "error while returning culture domain data, err: " + e.message)
            }
        }
        return JSONObject()
    }

    /*
        Save DataSubjectIdentifierType into shared preference
     */
    fun setDataSubjectIdentifierType(dataSubjectIdentifierType: Int) {
        (lock as DiskLruCache.Editor).b().edit()
            .putInt("OTT_DATA_SUBJECT_IDENTIFIER_TYPE", dataSubjectIdentifierType).apply()
    }

    /*
        Logs consent data on the Device Storage server
        Updates the purposes according to the current status of each
         group and then logs the data
     */
    fun logConsentData(
        initialConsentData: JSONObject?,
        isDefault: Boolean
    ) {
        // Needs the layout from the context constructor with a value other than 11 or 12: a
        // Context in lock and the selected SharedPreferences in runs.
        val preferences = runs as SharedPreferences
        val ctBannerData = preferences.getString("OTT_CONSENT_LOG_DATA", "")
        val defaultPayload = preferences.getString("OT_CL_DEFAULT_PAYLOAD", "")
        var consentLoggingParams = "consentLogging not initialized."

        if (!c_2.b(ctBannerData)) {
            // Stored log data is updated and sent when this isn't a default call, or when it is
            // but the banner need not show. A default call while the banner should still show uses
            // the default payload below instead.
            if (!isDefault || !OTPublishersHeadlessSDK(lock as Context).shouldShowBanner()) {
                try {
                    // read data
                    val consentDataObj = JSONObject(ctBannerData)

                    // populate consent data
                    if (updatePurposes(consentDataObj, initialConsentData, isDefault)) {

                        // write data
                        _Calls.a(
                            consentDataObj,
                            (DeviceManager(lock as Context, 13).connectivityManager as DiskLruCache.Editor).b().edit(),
                            "OTT_CONSENT_LOG_DATA"
                        )

                        // read api and payload data
                        val api = consentDataObj.getString("consentApi")
                        // The edited template was written back to OTT_CONSENT_LOG_DATA before
                        // these reads, so the stored log and the sent payload carry the same
                        // TransactionType values.
                        val payload = consentDataObj.getJSONObject("consentPayload").toString()

                        OTLogger.a(4, "ConsentLogging", "payloadObj$payload")
                        OTLogger.a(4, "ConsentLogging", "consent obj$consentDataObj")

                        // log data
                        com.onetrust.otpublishers.headless.Internal.Network.g(lock as Context).a(1, api, payload)
                    }
                    // Returns here whether or not updatePurposes changed anything; when it returns
                    // false, nothing is written or sent.
                    return
                } catch (jsonException: JSONException) {
                    // JSON errors from the stored data and those thrown inside updatePurposes both
                    // end here, after logging.
                    OTLogger.a(6, "ConsentLogging", "error in reading old consent data. error - " + jsonException.message)
                    return
                }
            }

            try {
                // Reached only for a default call while the banner should show; it sends the
                // stored default payload unless c_2.b rejects it.
                if (!c_2.b(defaultPayload)) {
                    // In case if there are some default values, logs them
                    val orderDataObj = JSONObject(defaultPayload)

                    OTLogger.a(4, "ConsentLogging", "payloadObj default" + orderDataObj.getJSONObject("consentPayload"))
                    OTLogger.a(4, "ConsentLogging", "consent obj default$orderDataObj")

                    // Logs consent to the server
                    com.onetrust.otpublishers.headless.Internal.Network.g(lock as Context).a(
                        1,
                        orderDataObj.getString("consentApi"), orderDataObj.getJSONObject("consentPayload").toString()
                    )
                    return
                }
                OTLogger.a(5, "ConsentLogging", "consentLogging not initialized.")
                return
            } catch (e: JSONException) {
                consentLoggingParams = "Error while logging consent for default values." + e.message
            }
        }
        // With no stored log data, the default message is logged; only a JSON error in the default
        // branch replaces its text.
        OTLogger.a(5, "ConsentLogging", consentLoggingParams)
    }

    /**
     * Get both consent related and internal purpose id map and update consent data
     * purposes.
     *
     * @param consentDataObj payload object that carries config data.
     * @param initialConsentData updated purpose values to log consent
     * @return true if data updated
     */
    fun updatePurposes(
        consentDataObj: JSONObject,
        initialConsentData: JSONObject?,
        isDefault: Boolean
    ): Boolean {
        // optString returns "" for a missing key, so a template without consentPayload or purposes
        // stops here with false and nothing is written.
        val consentPayload = consentDataObj.optString("consentPayload")
        if (c_2.b(consentPayload)) {
            OTLogger.a(4, "ConsentLogging", "Created consent logging template contains no payload")
            return false
        }
        val payloadObj = JSONObject(consentPayload)
        val purposeList = payloadObj.optString("purposes")
        if (c_2.b(purposeList)) {
            OTLogger.a(4, "ConsentLogging", "Created consent logging template contains no purpose")
            return false
        }
        // purpose id - map of internal group ids
        val internalPurposesIdMap = JSONObject((runs as SharedPreferences).getString("OTT_INTERNAL_PURPOSE_GROUP_MAP", ""))
        // The internal map is read with an empty default; JSONObject("") throws JSONException,
        // which propagates to logConsentData's catch.
        val purposeArray = JSONArray(purposeList)
        // A default call leaves every TransactionType as stored, yet still writes the purposes
        // back and returns true.
        if (!isDefault) {
            // update each purpose with the current status of each group
            for (j in 0 until purposeArray.length()) {
                // Each purpose Id is translated through the internal map. An Id with no mapping,
                // or one c_2.b rejects, is left unchanged with a log.
                val purposeId = internalPurposesIdMap.optString(purposeArray.getJSONObject(j).getString("Id"))
                if (!c_2.b(purposeId)) {
                    // Explicit initial values win: 0 or below gives OPT_OUT and anything above
                    // gives CONFIRMED. initialConsentData must be non-null whenever a mapped id
                    // reaches this line.
                    if (initialConsentData!!.has(purposeId)) {
                        purposeArray.getJSONObject(j).put(
                            "TransactionType",
                            if (initialConsentData.getInt(purposeId) <= 0) "OPT_OUT" else "CONFIRMED"
                        )
                    } else {
                        val context = lock as Context
                        var preferences = context.getSharedPreferences(
                            "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
                        )
                        val defaultUserPreferences = context.getSharedPreferences(
                            "com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0
                        )
                        val profilePreferences: SharedPreferences?
                        val useProfile: Boolean
                        // Switches to the active profile's preferences when _Logs.a accepts the
                        // default-user file.
                        if (_Logs.a(false, defaultUserPreferences)) {
                            val profileId = preferences.getString("OT_ACTIVE_PROFILE_ID", "")
                            profilePreferences = h(context, preferences, profileId)
                            useProfile = true
                        } else {
                            profilePreferences = null
                            useProfile = false
                        }
                        if (useProfile) {
                            preferences = profilePreferences!!
                        }
                        // always active groups keep their transaction type
                        val alwaysActiveGroups = preferences.getString("OTT_ALWAYS_ACTIVE_GROUPS", "")
                        if (!c_2.b(alwaysActiveGroups)) {
                            try {
                                val locale = Locale.ENGLISH
                                if (JSONObject(alwaysActiveGroups!!.lowercase(locale)).has(purposeId.lowercase(locale))) {
                                    // continue keeps an always-active purpose's stored
                                    // TransactionType. A malformed always-active value is logged,
                                    // and the purpose then falls through to the stored-status
                                    // lookup.
                                    continue
                                }
                            } catch (ex: Exception) {
                                OTLogger.a(6, "OTSPUtils", "Error in getting always active groups " + ex.message)
                            }
                        }
                        // Otherwise a classId 11 instance decides: an unset group returns -1 and
                        // counts as OPT_OUT, while a stored 1 gives CONFIRMED.
                        purposeArray.getJSONObject(j).put(
                            "TransactionType",
                            if (StartStopTokens(lock as Context, 11).getConsentStatus(purposeId) <= 0) "OPT_OUT" else "CONFIRMED"
                        )
                    }
                } else {
                    OTLogger.a(3, "ConsentLogging", "always active purpose not updated")
                }
            }
        }

        // put purpose object in payload
        payloadObj.put("purposes", purposeArray)
        // Putting the array and payload back replaces their string forms with objects, so the
        // caller's consentDataObj now holds the edited purposes.
        consentDataObj.put("consentPayload", payloadObj)
        return true
    }

    /*
        Save authenticated consent from flag as OT_AUTHENTICATED_CONSENT_SERVER_FLAG in shared preferences
     */
    fun setAuthenticatedConsentFlag(flag: Boolean) {
        // apply writes asynchronously, while a read through the same preferences right after still
        // sees the new value.
        OTLogger.a(3, "authenticatedConsentFlow", "saveAuthenticatedConsentFlag = $flag")
        (lock as DiskLruCache.Editor).b().edit().putBoolean("OT_AUTHENTICATED_CONSENT_SERVER_FLAG", flag).apply()
    }

    /*
        Save IAB data declaration categories and purposes data
        for IAB 2 v2 flow
     */
    fun setDataDeclarationCategories(obj: JSONObject) {
        // Passes the object, the editor and the key to _Calls.a, after logging the object.
        OTLogger.a(3, "IAB2V2Flow", "Setting saveDataDeclarationCategories = $obj")
        _Calls.a(obj, (lock as DiskLruCache.Editor).b().edit(), "OT_DATA_DECLARATION_CATEGORIES")
    }

    /**
     * Resets every position to -1 but keeps the array's size, and drops the full-span items by
     * nulling runs.
     */
    fun clear() {
        val positions = lock
        if (positions != null) {
            Arrays.fill(positions as IntArray, -1)
        }
        runs = null
    }

    /**
     *
     * @param id The [WorkGenerationalId] to use during the lookup.
     * @return `true` if a [StartStopToken] is already associated with
     * the `id`.  Otherwise `false`.
     */
    fun contains(id: WorkGenerationalId): Boolean {
        // Uses the same monitor as tokenFor and remove, so the answer can't reflect a
        // half-finished change.
        synchronized(lock!!) {
            return (runs as Map<WorkGenerationalId, StartStopToken>).containsKey(id)
        }
    }

    /*
        Updated tccString and saved by profile sync date(in milliseconds)
     */
    fun saveTcStringCreatedDate(date: String?) {
        // The quoted Z is matched as a literal letter, so the time is read in the formatter's
        // default time zone. A null or unparsable date is logged and leaves the stored value
        // untouched.
        val simpleDateFormatISO8601: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        var dateInMilliseconds: Date?
        try {
            dateInMilliseconds = simpleDateFormatISO8601.parse(date)
        } catch (pe: ParseException) {
            OTLogger.a(6, "OTUtils", "Error on converting tc string date, message = " + pe.message)
            dateInMilliseconds = null
        } catch (ex: Exception) {
            OTLogger.a(6, "OTUtils", "Error on converting date. Error msg = " + ex.message)
            dateInMilliseconds = null
        }

        if (dateInMilliseconds != null) {
            (lock as DiskLruCache.Editor).b().edit()
                .putLong("OT_IAB_TC_STR_CREATED_IN_MILLISECONDS", dateInMilliseconds.time).apply()
            OTLogger.a(
                2,
                "TCStringDate",
                "Updating tc string Created date from profile sync value,Date = $date , milliseconds = ${dateInMilliseconds.time}"
            )
        }
    }

    /*
        Update any TCString profile sync updated date(in milliseconds)
     */
    fun saveTcStringLastUpdatedDate(date: String?) {
        // Same parsing and failure handling as saveTcStringCreatedDate, stored under the
        // last-updated key.
        val simpleDateFormatISO8601: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        var dateInMilliseconds: Date?
        try {
            dateInMilliseconds = simpleDateFormatISO8601.parse(date)
        } catch (pe: ParseException) {
            OTLogger.a(6, "OTUtils", "Error on converting tc string date, message = " + pe.message)
            dateInMilliseconds = null
        } catch (ex: Exception) {
            OTLogger.a(6, "OTUtils", "Error on converting date. Error msg = " + ex.message)
            dateInMilliseconds = null
        }

        if (dateInMilliseconds != null) {
            (lock as DiskLruCache.Editor).b().edit()
                .putLong("OT_IAB_TC_STR_LAST_UPDATED_IN_MILLISECONDS", dateInMilliseconds.time).apply()
            OTLogger.a(
                2,
                "TCStringDate",
                "Updating tc string updated date from profile sync value,Date = $date , milliseconds = ${dateInMilliseconds.time}"
            )
        }
    }

    /**
     * Example: with no array and position 3, it creates max(3,10)+1 = 11 slots, all -1. With 11
     * slots and position 30, the size doubles 11, 22, 44; the old 11 values are copied and slots
     * 11 to 43 become -1. A position already inside the array changes nothing.
     */
    fun ensureSize(position: Int) {
        val positions = lock as IntArray?
        if (positions == null) {
            val created = IntArray(Math.max(position, 10) + 1)
            lock = created
            Arrays.fill(created, -1)
        } else if (position >= positions.size) {
            // double the size until the position fits
            var newSize = positions.size
            while (newSize <= position) {
                newSize *= 2
            }
            val grown = IntArray(newSize)
            lock = grown
            System.arraycopy(positions, 0, grown, 0, positions.size)
            Arrays.fill(grown, positions.size, grown.size, -1)
        }
    }

    fun isIab2V2TemplateFlag(): Boolean {
        // Defaults to false when the flag was never stored.
        val iab2V2TypeFlag = (lock as DiskLruCache.Editor).b().getBoolean("IS_IAB2_V2_TEMPLATE_FLAG", false)
        OTLogger.a(3, "IAB2V2Flow", "Is iab2V2TypeFlag = $iab2V2TypeFlag")
        return iab2V2TypeFlag
    }

    /**
     * return iab or non iab flow selected by client.
     * @return true if iab template selected
     */
    fun isIab2v2Type(): Boolean {
        // OTT_PC_DATA is read with a null default. If it is absent, rejected by c_2.b or fails to
        // parse, the method logs and returns false; otherwise the IabType string decides through
        // c_2.c.
        try {
            // get PC data
            val preferences = (lock as DiskLruCache.Editor).b()
            var pcData: JSONObject? = null
            val pcDataString = preferences.getString("OTT_PC_DATA", null)
            if (!c_2.b(pcDataString)) {
                pcData = JSONObject(pcDataString)
            }
            if (pcData != null) {
                val isIab2v2Type = c_2.c(pcData.optString("IabType"))
                OTLogger.a(3, "IAB2V2Flow", "Is Iab2v2type = $isIab2v2Type")

                return isIab2v2Type
            }
        } catch (e: JSONException) {
            OTLogger.a(6, "IAB2V2Flow", "Error on getting iab type : " + e.message)
        }

        OTLogger.a(3, "IAB2V2Flow", "Iab2v2type false.")

        return false
    }

    fun genericCall(
        context: Context,
        service: String,
        method: String?,
        parameter: String?,
        action: String,
        callback: SMCallback?,
        expectedId: String?,
        isInit: Boolean
    ): Boolean {
        // Returns true only after handing the request to a WebServiceCaller. It returns false when
        // DeviceManager reports no connection, also setting noConnectivity, or, while connected,
        // when the first SetInfo hasn't gone out and this call isn't the init SetInfo.
        val manager = SMManager.INSTANCE
        if (getDeviceManager().isConnected(context)) {
            if (SMManager.firstSetInfoSent || action == "SetInfo" && isInit) {
                val call = WebServiceCaller(service, callback)

                // Registration, regions and triggers go out with an empty suffix. Every other
                // service gets "/" plus the stored unique id; for example, /Events with id abc
                // executes with suffix /abc.
                if (service != "/Devices/Register" && service != "/regions" && service != "/triggers") {
                    val builder = StringBuilder("/")
                    if (lock == null) {
                        lock = Cache.Companion(3)
                    }
                    call.execute(
                        method, parameter, action, expectedId,
                        builder.append(Cache.Companion.read(context, "SMUniqueID")).toString(),
                        context.applicationContext
                    )
                } else {
                    call.execute(method, parameter, action, expectedId, "", context.applicationContext)
                }
                return true
            }
        } else {
            manager.noConnectivity = true
        }
        return false
    }

    /**
     * A null id is bound as SQL NULL, which the equality never matches, so the result is empty.
     */
    fun getDependentWorkIds(id: String?): ArrayList<String?> {
        val statement = RoomSQLiteQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        if (id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, id)
        }
        (lock as RoomDatabase).assertNotSuspendingTransaction()
        // The assertion just before this makes Room reject this blocking query inside a suspending
        // transaction. The finally block closes the cursor and releases the statement even if
        // reading throws.
        val cursor = _Sizes.query(lock as RoomDatabase, statement, false)
        try {
            val result = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Creates the DeviceManager on first call and keeps it in runs, so later calls share it.
     */
    fun getDeviceManager(): DeviceManager {
        if (runs == null) {
            runs = DeviceManager(0, null)
        }
        return runs as DeviceManager
    }

    /**
     * A date of 0 sends no suffix; any other value goes in the expectedId slot as "/date/<date>",
     * e.g. 1500 gives /date/1500. isInit false means nothing is sent before the first SetInfo.
     */
    fun getMessagesAfterDate(context: Context, date: Long, callback: InAppContentManager.`1`.`1`) {
        genericCall(
            context, "/IAM", "GET", "", "Get messages after date", callback,
            if (date == 0L) "" else "/date/$date", false
        )
    }

    /**
     * Synchronized on this instance, so registration and list creation are atomic with
     * getResourceClasses. A bucket is appended to the ordered list only on first use, and later
     * calls return the same mutable list, so callers can add entries to it.
     */
    @Synchronized
    fun getOrAddEntryList(bucket: String): MutableList<Any?> {
        val buckets = lock as MutableList<String>
        if (!buckets.contains(bucket)) {
            buckets.add(bucket)
        }
        val entries = runs as MutableMap<String, MutableList<Any?>>
        var list = entries[bucket]
        if (list == null) {
            list = ArrayList()
            entries[bucket] = list
        }
        return list
    }

    /**
     * Walks buckets in registration order and keeps each resource class once, in first-seen order;
     * buckets without a list are skipped. An entry qualifies when its data class accepts the
     * requested one and its resource class is assignable to the requested type, e.g. entry
     * (Object, FileResource) for request (InputStream, Object).
     */
    @Synchronized
    fun getResourceClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        for (bucket in lock as List<String>) {
            val entries = (runs as Map<String, List<ResourceDecoderRegistry.Entry<*, *>>>)[bucket] ?: continue
            for (entry in entries) {
                if (entry.dataClass.isAssignableFrom(dataClass) &&
                    resourceClass.isAssignableFrom(entry.resourceClass) &&
                    !result.contains(entry.resourceClass)
                ) {
                    result.add(entry.resourceClass)
                }
            }
        }
        return result
    }

    /*
        Check if IdentifiedReceiptsAllowed flag is updated or not
     */
    fun isIdentifiedReceiptsAllowed(): Boolean {
        val integrationData = (lock as DiskLruCache.Editor).b().getString("OT_CONSENT_INTEGRATION_DATA", "")
        var consentData: JSONObject?
        try {
            consentData = if (!c_2.b(integrationData)) JSONObject(integrationData) else null
        } catch (e: JSONException) {
            OTLogger.a(6, "OneTrust", "error while returning consent integration data, err: " + e.message)
            consentData = null
        }
        return if (!BitmapHelper.a(consentData)) consentData!!.optBoolean("IdentifiedReceiptsAllowed") else false
    }

    /**
     * @return true if all prerequisites of the given worker are completed. We simply look for dependent
     * Workers of this worker whose state is not SUCCEEDED
     */
    fun hasCompletedAllPrerequisites(id: String?): Boolean {
        // COUNT(*)=0 yields 1 when no prerequisite of the spec has a state other than 2, so the
        // result is true. A null id matches no rows, so the count is 0 and the answer is also
        // true.
        val statement = RoomSQLiteQuery.acquire(
            1,
            "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)"
        )
        if (id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, id)
        }
        (lock as RoomDatabase).assertNotSuspendingTransaction()
        val cursor = _Sizes.query(lock as RoomDatabase, statement, false)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) != 0 else false
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Invalidates all stored lanes from [itemPos]; a full span item at or after it
     * limits the invalidated range.
     *
     * @param itemPos position of item to invalidate
     * @return the resolved position to invalidate
     */
    fun invalidateAfter(itemPos: Int): Int {
        // Returns -1 unchanged when there's no array or itemPos is past its end. Example: 20
        // slots, itemPos 5, full-span items at 3 and 8: the first item at or after 5 in list order
        // (8) is removed, slots 5 to 8 become -1, and 9 = min(8+1, 20) is returned. With no such
        // item, slots 5 to 19 are reset and 20 is returned.
        val positions = lock as IntArray? ?: return -1
        if (itemPos >= positions.size) {
            return -1
        }
        var fullSpanPosition = -1
        val fullSpanItems = runs as MutableList<FullSpanItem>?
        if (fullSpanItems != null) {
            var match: FullSpanItem? = null
            for (i in fullSpanItems.size - 1 downTo 0) {
                val fsi = fullSpanItems[i]
                if (fsi.mPosition == itemPos) {
                    match = fsi
                    break
                }
            }
            if (match != null) {
                fullSpanItems.remove(match)
            }
            var firstIndex = -1
            val size = fullSpanItems.size
            for (i in 0 until size) {
                if (fullSpanItems[i].mPosition >= itemPos) {
                    firstIndex = i
                    break
                }
            }
            if (firstIndex != -1) {
                val fsi = fullSpanItems[firstIndex]
                fullSpanItems.removeAt(firstIndex)
                fullSpanPosition = fsi.mPosition
            }
        }
        if (fullSpanPosition == -1) {
            val current = lock as IntArray
            Arrays.fill(current, itemPos, current.size, -1)
            return (lock as IntArray).size
        }
        val endPosition = Math.min(fullSpanPosition + 1, (lock as IntArray).size)
        Arrays.fill(lock as IntArray, itemPos, endPosition, -1)
        return endPosition
    }

    /**
     * Sets the URI on the Intent in lock, overwriting the previous launch's data, then starts it
     * with the options Bundle from runs, which may be null.
     */
    fun launchUrl(context: Context, url: Uri) {
        (lock as Intent).data = url
        ContextCompat.startActivity(context, lock as Intent, runs as Bundle?)
    }

    /**
     * Does nothing without an array or when itemIndex is past its end. Example: 10 slots,
     * itemIndex 2, itemCount 3: ensureSize(5) keeps 10 slots, values 2 to 6 move to 5 to 9 (the
     * old last three drop off), 2 to 4 become -1, and full-span items at 2 or later shift up by 3.
     */
    fun offsetForAddition(itemIndex: Int, itemCount: Int) {
        val positions = lock as IntArray?
        if (positions != null && itemIndex < positions.size) {
            val end = itemIndex + itemCount
            ensureSize(end)
            val current = lock as IntArray
            System.arraycopy(current, itemIndex, current, end, current.size - itemIndex - itemCount)
            Arrays.fill(lock as IntArray, itemIndex, end, -1)
            val fullSpanItems = runs as List<FullSpanItem>?
            if (fullSpanItems != null) {
                for (i in fullSpanItems.size - 1 downTo 0) {
                    val fsi = fullSpanItems[i]
                    val position = fsi.mPosition
                    if (position >= itemIndex) {
                        fsi.mPosition = position + itemCount
                    }
                }
            }
        }
    }

    /**
     * ensureSize(end) keeps the copy's source range inside the array. Example: 10 slots, itemIndex
     * 2, itemCount 3: values 5 to 9 move to 2 to 6, the last three slots become -1, full-span
     * items at 2 to 4 are dropped and later ones shift down by 3.
     */
    fun offsetForRemoval(itemIndex: Int, itemCount: Int) {
        val positions = lock as IntArray?
        if (positions != null && itemIndex < positions.size) {
            val end = itemIndex + itemCount
            ensureSize(end)
            val current = lock as IntArray
            System.arraycopy(current, end, current, itemIndex, current.size - itemIndex - itemCount)
            val resized = lock as IntArray
            Arrays.fill(resized, resized.size - itemCount, resized.size, -1)
            val fullSpanItems = runs as MutableList<FullSpanItem>?
            if (fullSpanItems != null) {
                // Walking backwards lets removeAt(i) drop an item without skipping the one after
                // it.
                for (i in fullSpanItems.size - 1 downTo 0) {
                    val fsi = fullSpanItems[i]
                    val position = fsi.mPosition
                    if (position >= itemIndex) {
                        if (position < end) {
                            fullSpanItems.removeAt(i)
                        } else {
                            fsi.mPosition = position - itemCount
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only if the generator still holds this exact LoadData, compared by identity, so a late
     * callback from a replaced load is ignored. Non-null data whose source the disk cache strategy
     * accepts is kept as dataToCache and the generator is rescheduled; null or non-cacheable data
     * goes straight to onDataFetcherReady with the original key.
     */
    override fun onDataReady(data: Any?) {
        val generator = runs as SourceGenerator
        val loadData = lock as LoadData<*>
        val currentLoadData = generator.loadData
        if (currentLoadData != null && currentLoadData === loadData) {
            val diskCacheStrategy = generator.helper.diskCacheStrategy
            if (data != null && diskCacheStrategy.isDataCacheable(loadData.fetcher.dataSource)) {
                generator.dataToCache = data
                generator.cb.reschedule()
            } else {
                val fetcher = loadData.fetcher
                generator.cb.onDataFetcherReady(
                    loadData.sourceKey,
                    data,
                    fetcher,
                    fetcher.dataSource,
                    generator.originalKey
                )
            }
        }
    }

    /**
     * Same identity guard as onDataReady; a current load reports its failure with the original key
     * and the fetcher's data source.
     */
    override fun onLoadFailed(e: Exception) {
        val generator = runs as SourceGenerator
        val loadData = lock as LoadData<*>
        val currentLoadData = generator.loadData
        if (currentLoadData != null && currentLoadData === loadData) {
            val fetcher = loadData.fetcher
            generator.cb.onDataFetcherFailed(generator.originalKey, e, fetcher, fetcher.dataSource)
        }
    }

    /**
     * Result code 0 posts a StartWorkRunnable carrying the typeface; any other code posts
     * ActivityCompat.`1` with that code. Both carry the callback from lock and run on the handler
     * in runs.
     */
    fun onTypefaceResult(result: FontRequestWorker.TypefaceResult) {
        val resultCode = result.mResult
        if (resultCode == 0) {
            val callback = lock as PointerIconCompat
            (runs as Handler).post(StartWorkRunnable(this, 1, callback, result.mTypeface))
        } else {
            val callback = lock as PointerIconCompat
            (runs as Handler).post(ActivityCompat.`1`(this, callback, resultCode))
        }
    }

    /**
     * Decrements the interested-thread count for safeKey under this instance's monitor, and a
     * count already below 1 throws. At 0, the entry is removed, checked to be the same lock, and
     * returned to the pool if the pool holds fewer than 10. Example: count 2 becomes 1 and the
     * entry stays; count 1 becomes 0 and the entry is pooled.
     */
    fun release(safeKey: String?) {
        val cacheKeyLock = synchronized(this) {
            val writeLocks = runs as MutableMap<String?, DiskCacheWriteLocker.WriteLock>
            val held = writeLocks[safeKey]
            _Calls.checkNotNull(held)
            val writeLock = held as DiskCacheWriteLocker.WriteLock
            val interestedThreads = writeLock.interestedThreads
            if (interestedThreads < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + safeKey +
                        ", interestedThreads: " + writeLock.interestedThreads
                )
            }
            val newInterestedThreads = interestedThreads - 1
            writeLock.interestedThreads = newInterestedThreads
            if (newInterestedThreads == 0) {
                val removed = writeLocks.remove(safeKey)
                if (!removed!!.equals(writeLock)) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: " + writeLock +
                            ", but actually removed: " + removed + ", safeKey: " + safeKey
                    )
                }
                val writeLockPool = lock as DiskCacheWriteLocker.WriteLockPool
                synchronized(writeLockPool.pool) {
                    if (writeLockPool.pool.size < 10) {
                        writeLockPool.pool.offer(removed)
                    }
                }
            }
            writeLock
        }
        // The lock is unlocked after leaving the synchronized block, so this instance's monitor
        // isn't held during the unlock.
        cacheKeyLock.lock.unlock()
    }

    /**
     * Runs only when connected and after the first SetInfo. The CopyOnWriteArrayList loop walks a
     * snapshot, so resending doesn't disturb it; each Failed event's tryCount rises before
     * resending with isRetry true, and the cache is saved once at the end.
     */
    fun retry(context: Context) {
        if (getDeviceManager().isConnected(context) && SMManager.firstSetInfoSent) {
            val cacheManager = SMManager.INSTANCE.cacheManager
            for (event in cacheManager.eventsCache as CopyOnWriteArrayList<SMEvent>) {
                if (event.status == SMEvent.Status.Failed) {
                    event.tryCount++
                    sendEvent(context, event, true)
                }
            }
            cacheManager.saveEventsCache(context)
        }
    }

    /**
     * Lazily creates and returns a [StartStopToken] associated with the
     * given [WorkGenerationalId].
     *
     * @param id The [WorkGenerationalId] to use during the lookup.
     * @return A [StartStopToken] that already exists, or is a newly created
     * one.
     */
    fun tokenFor(id: WorkGenerationalId): StartStopToken {
        // getOrPut under the shared monitor means two threads asking for the same id get one
        // token, and repeated calls return that token.
        synchronized(lock!!) {
            val tokens = runs as MutableMap<WorkGenerationalId, StartStopToken>
            return tokens.getOrPut(id) { StartStopToken(id) }
        }
    }

    companion object {
        /**
         * convert false to 2 and true to 1
         * @return 1 for true and 2 for false
         */
        @JvmStatic
        fun toTransactionValue(value: Boolean): Int {
            return if (value) 1 else 2
        }

        /**
         * Appends the status of each listed section as a 2-bit value.
         */
        @JvmStatic
        fun buildStatusString(map: HashMap<String, Int>, sections: Array<String>): StringBuilder {
            // Sections absent from the map are skipped, so the output follows the order of the
            // sections array. Example: sections [a, b, c] with map {a:1, c:3} append g.a(1, 2) and
            // then g.a(3, 2).
            val builder = StringBuilder()
            for (section in sections) {
                val status = map[section]
                if (status != null) {
                    builder.append(g.a(status, 2))
                }
            }
            return builder
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decode(
            source: ImageDecoder.Source, width: Int, height: Int,
            options: Options
        ): FileResource {
            // Decodes through ImageDecoder with a header listener built from the requested size
            // and options; a result that isn't an AnimatedImageDrawable is rejected with
            // IOException.
            val drawable: Drawable = ImageDecoder.decodeDrawable(
                source,
                DefaultOnHeaderDecodedListener(width, height, options)
            )
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
            return FileResource(drawable, 3)
        }
    }
}
