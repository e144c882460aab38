/*
 * Static helpers for a consent UI and a login flow, held in the companion object. Most merge
 * methods fill a primary object's string fields from a second object through firstNonEmpty. They
 * keep the primary value unless c_2.b returns true for it, and they write back in place, so the
 * first argument is changed and the second is only read. Other helpers style views (colors,
 * typefaces, gravity, margins, bottom sheets), parse consent and preference JSON into models, and
 * rewrite the consent JSON stored in SharedPreferences. The rest build AccessToken,
 * AuthenticationToken and LoginClient.Result objects from bundles.
 */
package com.melvarel.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.core.Cache
import androidx.core.content.ContextCompat
import androidx.core.provider.FontRequest
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.work.impl.StartStopTokens
import coil.size._Sizes
import coil.util._Calls
import coil.util._FileSystems
import coil.util._Logs
import com.airbnb.lottie.L
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.AuthenticationToken
import com.facebook.FacebookException
import com.facebook.internal.Utility
import com.facebook.login.LoginClient
import com.facebook.login.LoginLogger
import com.facebook.login.LoginManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.onetrust.otpublishers.headless.Internal.Event.a_2
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import com.onetrust.otpublishers.headless.Internal.c_2
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration
import com.onetrust.otpublishers.headless.UI.DataModels.b_2
import com.onetrust.otpublishers.headless.UI.DataModels.d_2
import com.onetrust.otpublishers.headless.UI.DataModels.e
import com.onetrust.otpublishers.headless.UI.Helper.i
import com.onetrust.otpublishers.headless.UI.UIProperty.a0
import com.onetrust.otpublishers.headless.UI.UIProperty.q
import com.onetrust.otpublishers.headless.UI.fragment.o
import com.onetrust.otpublishers.headless.UI.extensions.k
import com.squareup.picasso.RequestHandler
import com.syvovan.app.R
import io.brivalix.models.UserAgent
import java.io.UnsupportedEncodingException
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.instance.ResolutionContext

class BitmapHelper(
    @JvmField var classId: Int
) {

    // Its SDK part (the constructors, displayMessage, onButtonClick) is built in src/main/java/com/melvarel/sdk/BitmapHelper.kt.

    fun getInstance(): LoginManager {
        // Creates LoginManager.instance inside synchronized(this) when the shared field is null,
        // then returns it. The elvis throw fires only if the field reads back as null.
        if (LoginManager.instance == null) {
            synchronized(this) {
                LoginManager.instance = LoginManager()
            }
        }
        return LoginManager.instance
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    }


    companion object {

        /**
         * Builds an o whose arguments carry FRAGMENT_TAG set to "OT_VENDOR_LIST". The listener and
         * configuration go into its fields c and d, so a caller only needs to show the returned
         * fragment.
         */
        @JvmStatic
        fun newVendorListFragment(
            oTEventListener: a_2?,
            oTConfiguration: OTConfiguration?
        ): o {
            val bundle = L.bundleOf("FRAGMENT_TAG" to "OT_VENDOR_LIST")
            val fragment = o()
            fragment.arguments = bundle
            fragment.c = oTEventListener
            fragment.d = oTConfiguration
            return fragment
        }

        @JvmStatic
        fun inflateThemedView(
            context: Context,
            inflater: LayoutInflater,
            container: ViewGroup?,
            layoutId: Int
        ): View {
            // When c_2.f(context) returns true, the layout is inflated through a cloned inflater
            // whose context wraps Theme_AppCompat_Light_NoActionBar. Otherwise the given inflater
            // is used as is. attachToRoot is false either way, so the caller must add the view
            // itself.
            return if (c_2.f(context)) {
                inflater.cloneInContext(ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_NoActionBar))
                    .inflate(layoutId, container, false)
            } else {
                inflater.inflate(layoutId, container, false)
            }
        }

        @JvmStatic
        fun getAlignmentCode(textAlignment: String?): String {
            if (c_2.b(textAlignment)) {
                return ""
            }
            if ("center".equals(textAlignment, ignoreCase = true)) {
                return 4.toString()
            }
            if ("left".equals(textAlignment, ignoreCase = true)) {
                return 2.toString()
            }
            return if ("right".equals(textAlignment, ignoreCase = true)) {
                3.toString()
            } else ""
        }

        @JvmStatic
        fun checkRequiredFields(defaultData: JSONObject, isPC: Boolean) {
            // Only logs, at priority 6; it neither throws nor returns a flag, so rendering
            // continues. With isPC true, BannerMPButtonColor must exist. Otherwise IsIabEnabled,
            // PCGrpDescType and BConsentText must all exist, so a payload lacking only
            // BConsentText still logs.
            var isRequiredFieldNotFound = false
            if (isPC) {
                if (!defaultData.has("BannerMPButtonColor")) {
                    isRequiredFieldNotFound = true
                }
            } else {
                if (!defaultData.has("IsIabEnabled") || !defaultData.has("PCGrpDescType") || !defaultData.has(
                        "BConsentText"
                    )
                ) {
                    isRequiredFieldNotFound = true
                }
            }
            if (isRequiredFieldNotFound) {
                OTLogger.a(
                    6,
                    "OneTrust",
                    "Downloaded data does not contain the required fields to render the UI. \nPlease publish the application to a version that matches the SDK version from the admin UI."
                )
            }
        }

        @JvmStatic
        fun mergeRequest(
            withThisObject: MultiInstanceInvalidationClient,
            withThisRequest: MultiInstanceInvalidationClient,
        ) {
            // Fills service, name, executor (taken from b()) and invalidationTracker.bitmap of
            // withThisObject from withThisRequest. When the own value survives firstNonEmpty, the
            // write-back stores the same string, so a field changes only when the other side's
            // value is taken.
            var queryToMerge = firstNonEmpty(
                withThisObject.service as String?,
                withThisRequest.service as String?
            )
            if (queryToMerge != null && !c_2.b(queryToMerge)) {
                withThisObject.service = queryToMerge
            }

            queryToMerge = firstNonEmpty(withThisObject.name, withThisRequest.name)
            if (queryToMerge != null && !c_2.b(queryToMerge)) {
                withThisObject.name = queryToMerge
            }

            queryToMerge = firstNonEmpty(withThisObject.b(), withThisRequest.b())
            if (queryToMerge != null && !c_2.b(queryToMerge)) {
                withThisObject.executor = queryToMerge
            }

            // Both trackers are cast to RequestHandler.Result, and a ClassCastException follows if
            // either holds another type. Reassigning the tracker at the end stores the object that
            // was just mutated.
            val withThisObjectResult = withThisObject.invalidationTracker as RequestHandler.Result
            val withThisRequestResult = withThisRequest.invalidationTracker as RequestHandler.Result

            queryToMerge = firstNonEmpty(
                withThisObjectResult.bitmap as String?,
                withThisRequestResult.bitmap as String?
            )
            if (queryToMerge != null && !c_2.b(queryToMerge)) {
                withThisObjectResult.bitmap = queryToMerge
            }
            withThisObject.invalidationTracker = withThisObjectResult
        }

        @JvmStatic
        fun mergeDefinitions(
            withThisDefinition: ResolutionContext,
            withThisDefaultDefinition: ResolutionContext
        ) {
            // Both parameters fields must hold MultiInstanceInvalidationClient. mergeRequest runs
            // first on these same objects, so the steps below see its merged service, name and
            // executor.
            val withThisInvalidationClient = withThisDefinition
                .parameters as MultiInstanceInvalidationClient
            val withThisDefaultInvalidationClient = withThisDefaultDefinition
                .parameters as MultiInstanceInvalidationClient

            mergeRequest(
                withThisInvalidationClient,
                withThisDefaultInvalidationClient
            )

            // stopped is replaced by the default's value only when _Logs.a returns false for the
            // own value and c_2.b returns false for the default's value.
            var queryToMerge: String?
            val definitionStatus = withThisInvalidationClient.stopped as String?
            val defaultDefinitionStatus = withThisDefaultInvalidationClient.stopped as String?
            if (!_Logs.a(definitionStatus) && !c_2.b(defaultDefinitionStatus)) {
                withThisInvalidationClient.stopped = defaultDefinitionStatus
            }

            queryToMerge = firstNonEmpty(
                withThisInvalidationClient.name,
                withThisDefaultInvalidationClient.name
            )
            if (queryToMerge != null && !c_2.b(queryToMerge)) {
                withThisInvalidationClient.name = queryToMerge
            }
            withThisDefinition.parameters = withThisInvalidationClient

            queryToMerge = firstNonEmpty(
                withThisDefinition.qualifier as String?,
                withThisDefaultDefinition.qualifier as String?
            )
            if (queryToMerge != null && !c_2.b(queryToMerge)) {
                withThisDefinition.qualifier = queryToMerge
            }

            // Precedence flips for scope, logger, debugTag, clazz and callback: the default's
            // value overwrites the own one whenever c_2.b returns false for it. Only qualifier and
            // name keep the own value first.
            if (!c_2.b(withThisDefaultDefinition.scope as String?)) {
                withThisDefinition.scope = withThisDefaultDefinition.scope as String?
            }
            if (!c_2.b(withThisDefaultDefinition.logger as String?)) {
                withThisDefinition.logger = withThisDefaultDefinition.logger as String?
            }
            if (!c_2.b(withThisDefaultDefinition.debugTag as String?)) {
                withThisDefinition.debugTag = withThisDefaultDefinition.debugTag as String?
            }
            if (!c_2.b(withThisDefaultDefinition.clazz as String?)) {
                withThisDefinition.clazz = withThisDefaultDefinition.clazz as String?
            }
            if (!c_2.b(
                    (withThisDefaultDefinition
                        .parameters as MultiInstanceInvalidationClient)
                        .a()
                )
            ) {
                (withThisDefinition
                    .parameters as MultiInstanceInvalidationClient)
                    .callback =
                    (withThisDefaultDefinition
                        .parameters as MultiInstanceInvalidationClient).a()
            }
        }

        @JvmStatic
        fun mergeFontRequest(
            withThisFontRequest: FontRequest,
            withThisCachedFontRequest: FontRequest
        ) {
            // Merges mIdentifier, mProviderAuthority, mQuery, mProviderPackage and the bitmap
            // inside mCertificates, letting the first request's values win. mCertificates on both
            // requests must hold a RequestHandler.Result for the casts to pass.
            var queryToMerge = firstNonEmpty(
                withThisFontRequest.mIdentifier as String?,
                withThisCachedFontRequest.mIdentifier as String?
            )
            if (queryToMerge != null && !c_2.b(queryToMerge)) {
                withThisFontRequest.mIdentifier = queryToMerge
            }

            queryToMerge = firstNonEmpty(
                withThisFontRequest.mProviderAuthority as String?,
                withThisCachedFontRequest.mProviderAuthority as String?
            )
            if (queryToMerge != null && !c_2.b(queryToMerge)) {
                withThisFontRequest.mProviderAuthority = queryToMerge
            }

            queryToMerge = firstNonEmpty(
                withThisFontRequest.mQuery as String?,
                withThisCachedFontRequest.mQuery as String?
            )
            if (queryToMerge != null && !c_2.b(queryToMerge)) {
                withThisFontRequest.mQuery = queryToMerge
            }

            queryToMerge = firstNonEmpty(
                withThisFontRequest.mProviderPackage as String?,
                withThisCachedFontRequest.mProviderPackage as String?
            )
            if (queryToMerge != null && !c_2.b(queryToMerge)) {
                withThisFontRequest.mProviderPackage = queryToMerge
            }

            val thisResult = withThisFontRequest.mCertificates as RequestHandler.Result
            val thisDefaultResult = withThisCachedFontRequest.mCertificates as RequestHandler.Result

            queryToMerge = firstNonEmpty(
                thisResult.bitmap as String?,
                thisDefaultResult.bitmap as String?
            )
            if (queryToMerge != null && !c_2.b(queryToMerge)) {
                thisResult.bitmap = queryToMerge
            }
            withThisFontRequest.mCertificates = thisResult
        }

        @JvmStatic
        fun mergeUiProperty(
            withThisUiProperty: a0,
            withThisCachedUiProperty: a0
        ) {
            // Applies the same own-value-first rule to the string fields c, f, d, b and a of the
            // two a0 objects, changing only withThisUiProperty.
            var queryToMerge = firstNonEmpty(
                withThisUiProperty.c,
                withThisCachedUiProperty.c
            )
            if (queryToMerge != null && !c_2.b(queryToMerge)) {
                withThisUiProperty.c = queryToMerge
            }

            queryToMerge = firstNonEmpty(
                withThisUiProperty.f,
                withThisCachedUiProperty.f
            )
            if (queryToMerge != null && !c_2.b(queryToMerge)) {
                withThisUiProperty.f = queryToMerge
            }

            queryToMerge = firstNonEmpty(
                withThisUiProperty.d,
                withThisCachedUiProperty.d
            )
            if (queryToMerge != null && !c_2.b(queryToMerge)) {
                withThisUiProperty.d = queryToMerge
            }

            queryToMerge = firstNonEmpty(
                withThisUiProperty.b,
                withThisCachedUiProperty.b
            )
            if (queryToMerge != null && !c_2.b(queryToMerge)) {
                withThisUiProperty.b = queryToMerge
            }

            queryToMerge = firstNonEmpty(
                withThisUiProperty.a,
                withThisCachedUiProperty.a
            )
            if (queryToMerge != null && !c_2.b(queryToMerge)) {
                withThisUiProperty.a = queryToMerge
            }
        }

        /**
         * Fills empty fields of [uiProperty] from the given [userAgent].
         */
        @JvmStatic
        fun mergeUserAgent(userAgent: UserAgent, uiProperty: q) {
            // The c, e and g requests take the user agent's app name, app version and Android
            // version only while c_2.b returns true for their own mIdentifier. Each filled request
            // also gets mQuery set to the string "true". For n, apikey takes androidDeviceName
            // under the same rule, checked on n.a().
            val appNameRequest = uiProperty.c
            if (c_2.b(appNameRequest.mIdentifier as String?) && !c_2.b(userAgent.appName)) {
                appNameRequest.mIdentifier = userAgent.appName
                appNameRequest.mQuery = true.toString()
                uiProperty.c = appNameRequest
            }
            val appVersionRequest = uiProperty.e
            if (c_2.b(appVersionRequest.mIdentifier as String?) && !c_2.b(userAgent.appVersion)) {
                appVersionRequest.mIdentifier = userAgent.appVersion
                appVersionRequest.mQuery = true.toString()
                uiProperty.e = appVersionRequest
            }
            val androidVersionRequest = uiProperty.g
            if (c_2.b(androidVersionRequest.mIdentifier as String?) && !c_2.b(userAgent.androidVersion)) {
                androidVersionRequest.mIdentifier = userAgent.androidVersion
                androidVersionRequest.mQuery = true.toString()
                uiProperty.g = androidVersionRequest
            }
            val identifier = uiProperty.n
            if (c_2.b(identifier.a()) && !c_2.b(userAgent.androidDeviceName)) {
                identifier.apikey = userAgent.androidDeviceName
                uiProperty.n = identifier
            }
            // Unlike the fields above, b is overwritten by the agent's sdkVersion whenever c_2.b
            // returns false for it, even if b already held a value.
            val sdkVersion = userAgent.sdkVersion
            if (!c_2.b(sdkVersion)) {
                uiProperty.b = sdkVersion
            }
        }

        /**
         * @param context : Context
         * @param layout : to set the margin
         */
        @JvmStatic
        fun setBottomMargin(layout: RelativeLayout, context: Context) {
            // setMargins takes pixels, and the bottom margin is 50 with a display cutout, 70
            // without one, and 60 below API 28. On API 28 and above the context is cast to
            // Activity, so any other Context throws ClassCastException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // for notch-enabled devices
                val decorView = (context as Activity).window.decorView
                // rootWindowInsets is null while the decor view is not attached, and that case is
                // treated as having no cutout, so the margin becomes 70.
                val cutout = if (decorView.rootWindowInsets != null) decorView.rootWindowInsets.displayCutout else null
                if (cutout != null) {
                    OTLogger.a(5, "UIUtils", "Device is notch enabled")
                    val params = (layout.layoutParams as RelativeLayout.LayoutParams)
                    params.setMargins(0, 0, 0, 50)
                    layout.layoutParams = params
                } else {
                    OTLogger.a(5, "UIUtils", "Device is not notch enabled")
                    val params = (layout.layoutParams as RelativeLayout.LayoutParams)
                    params.setMargins(0, 0, 0, 70)
                    layout.layoutParams = params
                }
            } else {
                val params = layout.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(0, 0, 0, 60)
                layout.layoutParams = params
            }
        }

        /**
         * @param context The Context to get the resources from
         * @param button Button to apply layout direction
         * @param color1 color of button
         * @param color2 color of border
         */
        @JvmStatic
        fun setButtonBackground(
            context: Context,
            button: Button,
            buttonProperty: MultiInstanceInvalidationClient?,
            color1: String?,
            color2: String?
        ) {
            // Returns early, after a priority-3 log, when c_2.b returns true for color1. Every
            // later path parses color1 with Color.parseColor, which throws
            // IllegalArgumentException for a malformed color.
            if (c_2.b(color1)) {
                OTLogger.a(
                    3,
                    "UIUtils",
                    "Button set background color called with empty buttonBackGroundColor."
                )
                return
            }

            // When c_2.f(context) returns true, the button gets a flat color and buttonProperty is
            // ignored. The bordered drawable is built only when buttonProperty has an observer
            // (border width) or a service (corner radius).
            if (c_2.f(context)) {
                button.setBackgroundColor(Color.parseColor(color1))
            } else if (buttonProperty != null
                && (!c_2.b(
                    buttonProperty.observer as String?
                )
                        || !c_2.b(buttonProperty.service as String?))
            ) {
                val buttonBorderWidth = buttonProperty.observer as String?
                val defaultBorderWidth = "4"
                // The border width falls back to "4" and is used as raw pixels through toInt, so a
                // non-numeric width throws NumberFormatException.
                val borderWidth = if (c_2.b(buttonBorderWidth))
                    defaultBorderWidth
                else
                    buttonBorderWidth!!

                // The border takes color2 and falls back to the fill color color1 when c_2.b
                // returns true for color2.
                val buttonBorderColor = if (c_2.b(color2)) color1 else color2

                val gd = GradientDrawable()
                gd.shape = GradientDrawable.RECTANGLE
                gd.setStroke(
                    borderWidth.toInt(),
                    Color.parseColor(buttonBorderColor)
                )
                gd.setColor(Color.parseColor(color1))
                if (!c_2.b(buttonProperty.service as String?)) {
                    // The corner radius is read in dp and converted to pixels. For example, "8" on
                    // a display with density 2.0 becomes 16 px.
                    val cornerRadius = (buttonProperty.service as String).toInt()
                    gd.cornerRadius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        cornerRadius.toFloat(),
                        context.resources.displayMetrics
                    )
                }
                button.background = gd
            } else {
                setButtonStyle(
                    button,
                    color1,
                    color2
                )
            }
        }

        @JvmStatic
        fun mergeCacheWithResult(
            withThisCache: Cache,
            withThisDefaultCache: Cache,
            result: ValidationResult?
        ): Cache {
            // With no ValidationResult this is plain mergeCache. Otherwise the one difference is
            // mProviderPackage, which prefers the own value, then result.expectedFoundMsg, then
            // the default cache's value.
            if (result == null) {
                mergeCache(
                    withThisCache,
                    withThisDefaultCache
                )
                return withThisCache
            }

            val queryToMerge: String?
            val thatFontRequest = withThisCache.optimizedArrayRowPool as FontRequest
            val thisFontRequest =
                withThisDefaultCache.optimizedArrayRowPool as FontRequest

            queryToMerge = firstNonEmpty(
                thatFontRequest.mProviderAuthority as String?,
                thisFontRequest.mProviderAuthority as String?
            )
            if (queryToMerge != null && !c_2.b(queryToMerge)) {
                thatFontRequest.mProviderAuthority = queryToMerge
            }

            // For example, with an own package for which c_2.b returns true and an
            // expectedFoundMsg of "pkg", the package becomes "pkg" and the default cache is never
            // consulted for it.
            var queryToMergeI = firstNonEmpty(
                thatFontRequest.mProviderPackage as String?,
                result.expectedFoundMsg
            )
            if (queryToMergeI != null && !c_2.b(queryToMergeI)) {
                thatFontRequest.mProviderPackage = queryToMergeI
            } else {
                queryToMergeI = thisFontRequest.mProviderPackage as String?
                if (queryToMergeI != null && !c_2.b(queryToMergeI)) {
                    thatFontRequest.mProviderPackage = queryToMergeI
                }
            }

            val thatResult = thatFontRequest.mCertificates as RequestHandler.Result
            val thisResult = thisFontRequest.mCertificates as RequestHandler.Result

            val queryToMergeR = firstNonEmpty(thatResult.bitmap as String?, thisResult.bitmap as String?)
            if (queryToMergeR != null && !c_2.b(queryToMergeR)) {
                thatResult.bitmap = queryToMergeR
            }

            thatFontRequest.mCertificates = thatResult
            withThisCache.optimizedArrayRowPool = thatFontRequest

            return withThisCache
        }

        @JvmStatic
        fun mergeCache(
            withThisCache: Cache,
            withThisDefaultCache: Cache
        ) {
            // Both caches' optimizedArrayRowPool must hold a FontRequest with a
            // RequestHandler.Result in mCertificates. Authority, package and bitmap keep
            // withThisCache's values and fill from withThisDefaultCache. Because the FontRequest
            // is mutated in place, storing it back keeps the same reference.
            val queryToMerge: String?
            val thatFontRequest = withThisCache.optimizedArrayRowPool as FontRequest
            val thisFontRequest =
                withThisDefaultCache.optimizedArrayRowPool as FontRequest

            queryToMerge = firstNonEmpty(
                thatFontRequest.mProviderAuthority as String?,
                thisFontRequest.mProviderAuthority as String?
            )
            if (queryToMerge != null && !c_2.b(queryToMerge)) {
                thatFontRequest.mProviderAuthority = queryToMerge
            }

            val queryToMergeF = firstNonEmpty(
                thatFontRequest.mProviderPackage as String?,
                thisFontRequest.mProviderPackage as String?
            )
            if (queryToMergeF != null && !c_2.b(queryToMergeF)) {
                thatFontRequest.mProviderPackage = queryToMergeF
            }

            val thatResult = thatFontRequest.mCertificates as RequestHandler.Result
            val thisResult = thisFontRequest.mCertificates as RequestHandler.Result

            val queryToMergeR = firstNonEmpty(
                thatResult.bitmap as String?,
                thisResult.bitmap as String?
            )
            if (queryToMergeR != null && !c_2.b(queryToMergeR)) {
                thatResult.bitmap = queryToMergeR
            }

            thatFontRequest.mCertificates = thatResult
            withThisCache.optimizedArrayRowPool = thatFontRequest
        }

        @JvmStatic
        fun getDarkModeTheme(context: Context, themeMode: OTConfiguration?): Int {
            // A configured darkModeThemeValue decides through _Logs.a, giving 11 when it returns
            // true and 22 otherwise. Without a configured value, the system night mode decides.
            if (themeMode != null && !c_2.b(
                    themeMode.darkModeThemeValue
                )
            ) {
                return if (_Logs.a(
                        themeMode.darkModeThemeValue
                    )
                ) {
                    11
                } else {
                    22
                }
            } else {
                // uiMode is masked with 0x30, the platform's night-mode bits, and compared with
                // 32, the night value. For example, uiMode 0x21 masks to 0x20, which is 32, giving
                // 11, while 0x11 masks to 0x10, giving 22.
                return if (32 == (context.resources.configuration.uiMode and 0x30)) {
                    11
                } else 22
            }
        }

        /**
         * Builds the vendor list lifespan text, such as "2 months 3 days", from a number of seconds.
         */
        @JvmStatic
        fun getVendorLifespanText(lifespanSeconds: Long, labels: JSONObject): String {
            val text: String
            // Zero or negative input gives "0 " followed by the Days label. Labels come from
            // optString, so a missing key yields an empty label rather than an error.
            if (lifespanSeconds <= 0L) {
                text = "0 " + labels.optString("PCenterVendorListLifespanDays")
            } else {
                // A month is 2629746 seconds and a day 86400. For example, 5356800 seconds gives 2
                // months with remainder 97308, which is 1 day, so the result is "2 <Months> 1
                // <Day>".
                val months = (lifespanSeconds / 2629746L).toInt()
                val days = (lifespanSeconds % 2629746L).toInt() / 86400
                var dayText = ""
                var monthText = if (months != 0) {
                    if (months != 1) {
                        months.toString() + " " + labels.optString("PCenterVendorListLifespanMonths")
                    } else {
                        months.toString() + " " + labels.optString("PCenterVendorListLifespanMonth")
                    }
                } else {
                    ""
                }
                if (days != 0) {
                    if (days != 1) {
                        // The remainder can reach 30 days, since it stays below 2629746 seconds
                        // (about 30.4 days), and 30 is never shown as days. Instead it is folded
                        // into the month count: 2629745 seconds gives 0 months and 30 days, which
                        // becomes "1 <Month>" with no day text.
                        if (30 != days) {
                            dayText = days.toString() + " " + labels.optString("PCenterVendorListLifespanDays")
                        }
                        if (30 == days) {
                            val roundedMonths = months + 1
                            monthText = roundedMonths.toString() + " " + (if (roundedMonths == 1)
                                labels.optString("PCenterVendorListLifespanMonth")
                            else
                                labels.optString("PCenterVendorListLifespanMonths"))
                        }
                    } else {
                        dayText = days.toString() + " " + labels.optString("PCenterVendorListLifespanDay")
                    }
                } else {
                    // "0 Days" is shown only when both months and days are 0. A whole number of
                    // months with no days shows the months alone.
                    val zeroDaysText = "0 " + labels.optString("PCenterVendorListLifespanDays")
                    if (months == 0) {
                        dayText = zeroDaysText
                    }
                }
                // The single space separator is always added, so an empty month part leaves a
                // leading space (" 5 <Days>") and an empty day part leaves a trailing space.
                text = monthText + " " + dayText
            }
            return text
        }

        /**
         * @param name : name of the SDK Field
         * @param obj : JSONObject of the Current Object
         * @param coreObj : JSONObject of the Current Core Object
         */
        @JvmStatic
        fun copyConsentField(
            name: String, obj: JSONObject, coreObj: JSONObject
        ) {
            // Copies the value only when coreObj has the key. optString stores its string form, so
            // true becomes "true" in obj. Any JSONException from put is handed to _Calls.a with
            // the key in the message prefix.
            if (coreObj.has(name)) {
                try {
                    obj.put(name, coreObj.optString(name))
                } catch (e: JSONException) {
                    _Calls.a(
                        e,
                        StringBuilder("Error in parsing data. key = ").append(name).append("Error message : "),
                        "JSONUtils",
                        6
                    )
                }
            }
        }

        /**
         * @param tag Log tag
         * @param context The Context to get the resources from
         * @param textView View to apply layout direction
         */
        @JvmStatic
        fun applyRtlLayout(tag: String?, context: Context, textView: View) {
            // The view is switched to right-to-left only when _Sizes.b returns true. Otherwise it
            // keeps whatever direction it already had, since nothing resets it to left-to-right.
            val useRTL = _Sizes.b(context)
            OTLogger.a(3, tag, "useRTL: $useRTL")
            if (useRTL) {
                textView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
        }

        @JvmStatic
        fun getPurposeList(groups: JSONArray): JSONArray {
            // Flattens groups into objects holding only CustomGroupId, GroupName and Type. Each
            // kept parent is followed by its kept sub-groups. A parent that is skipped still has
            // its sub-groups scanned by addSubGroups.
            val infos = JSONArray()
            try {
                var i = 0
                while (i < groups.length()) {
                    val info = JSONObject()
                    val group = groups.getJSONObject(i)

                    // getString("Type") throws when a group lacks Type. The catch below then ends
                    // the whole loop, so the result holds only the groups read before that one.
                    OTLogger.a(
                        3,
                        "UIUtils",
                        "Individual Purpose List: " + group.getString("Type") + "  " + group.getString("GroupName")
                    )
                    // Skip stack, cookie and branch groups
                    if (!group.getString("Type")
                            .contains("IAB2_STACK") && !group.getString("Type")
                            .contains("IAB2V2_STACK") && !group.getString("Type")
                            .contains("COOKIE") && !group.getString("Type").contains("BRANCH")
                    ) {
                        info.put(
                            "CustomGroupId",
                            group.optString("CustomGroupId", "")
                        )
                        info.put("GroupName", group.optString("GroupName", ""))
                        info.put("Type", group.optString("Type", ""))

                        infos.put(info)
                    }

                    // Checking for sub-groups
                    addSubGroups(infos, group)
                    i++
                }
            } catch (e: JSONException) {
                OTLogger.a(6, "UIUtils", "getPurposeList: " + e.message)
            }
            return infos
        }

        /**
         * @param infos : Array the sub-groups are added to
         * @param group : Group JSONObject holding the sub-groups
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun addSubGroups(infos: JSONArray, group: JSONObject) {
            // Exceptions propagate to the caller, which in getPurposeList ends the whole scan.
            // Sub-groups whose Type contains COOKIE are dropped in a first pass, before the
            // remaining ones are copied.
            if (group.has("SubGroups")) {
                // Remove cookie type groups
                val sdkGroups = JSONArray()
                val groups = group.getJSONArray("SubGroups")
                var i = 0
                while (i < groups.length()) {
                    if (!groups.getJSONObject(i).getString("Type").contains("COOKIE")) {
                        sdkGroups.put(groups.getJSONObject(i))
                    }
                    i++
                }

                // Adding the Sub-Groups
                i = 0
                while (i < sdkGroups.length()) {
                    val info = JSONObject()
                    val subGroup = sdkGroups.getJSONObject(i)

                    // Skip stack, cookie and branch sub-groups
                    if ("IAB2_STACK" != subGroup.getString("Type") && "IAB2V2_STACK" != subGroup.getString(
                            "Type"
                        ) && !subGroup.getString("Type").contains("COOKIE") && !subGroup.getString(
                            "Type"
                        ).contains("BRANCH")
                    ) {
                        info.put(
                            "CustomGroupId", subGroup.optString("CustomGroupId", "")
                        )
                        info.put("GroupName", subGroup.optString("GroupName", ""))
                        info.put("Type", subGroup.optString("Type", ""))

                        infos.put(info)
                    }
                    i++
                }
            }
        }

        /**
         * Set the label for a View.
         *
         * Labeling happens automatically for fields with a hint, but this functionality is available
         * for other use cases such as images with an OnClickListener.
         *
         * @param context [Context] Android context
         * @param label [String?] Text to display on the label
         * @param labelHost [ViewGroup?] ViewGroup to add the label to
         * @param componentId [Int] Id of this view's component
         */
        @JvmStatic
        fun addLabeledView(
            context: Context, label: String?, labelHost: ViewGroup?, componentId: Int
        ) {
            // Adds a zero-size but visible TextView carrying the label text, so it takes up no
            // space yet still exists for accessibility. Nothing happens when labelHost is null.
            if (labelHost != null) {
                val labelView = TextView(context)
                labelView.visibility = View.VISIBLE
                labelView.height = 0
                labelView.width = 0
                labelView.text = label
                labelHost.addView(labelView)

                val sViewPropertyAnimatorMap = ViewCompat.sViewPropertyAnimatorMap
                // labelFor ties this TextView to the view whose id is componentId, so
                // accessibility services announce the label for that view.
                labelView.labelFor = componentId
            }
        }

        @JvmStatic
        fun hasIabIllustrations(vlJSON: JSONObject): Boolean {
            var iabIllustrationsArray: JSONArray? = null
            // True only for a present, non-empty array. A missing key, a value that is not an
            // array (logged), or an empty array all give false.
            if (vlJSON.has("IabIllustrations")) {
                try {
                    iabIllustrationsArray = vlJSON.getJSONArray("IabIllustrations")
                } catch (e: JSONException) {
                    OTLogger.a(
                        6,
                        "UIUtils",
                        "Error on getting iab illustration array. Error = " + e.message
                    )
                    iabIllustrationsArray = null
                }
            }
            return iabIllustrationsArray != null && iabIllustrationsArray.length() > 0
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun getVendorNumberText(
            vendorNumTextTemplate: String?,
            groupId: String?,
            vendorsJson: JSONObject,
            group: JSONObject,
            iabIllustrationsFlag: Boolean
        ): String {
            // Needs c_2.c(groupId) to return true and a template for which c_2.b returns false.
            // Otherwise the result is "".
            if (c_2.c(groupId) && vendorNumTextTemplate != null && !c_2.b(
                    vendorNumTextTemplate
                )
            ) {
                // When the IAB illustration flag is off, or the group's own Type lacks "IAB", at
                // least one sub-group with an IAB Type must exist, or the result is "".
                if (!iabIllustrationsFlag || !group
                        .optString("Type").contains("IAB")
                ) {
                    // Without an IAB parent, a sub-group must be IAB for the count to show
                    var subGroups = JSONArray()
                    if (group.has("SubGroups")) {
                        subGroups = group.getJSONArray("SubGroups")
                    }
                    var hasIabSubGroup = false
                    var k = 0
                    while (k < subGroups.length()) {
                        if (subGroups.getJSONObject(k).optString("Type").contains("IAB")) {
                            hasIabSubGroup = true
                            break
                        }
                        k++
                    }
                    if (!hasIabSubGroup) {
                        return ""
                    }
                }

                val numVendorsCount =
                    getVendorCount(vendorsJson, group.optString("CustomGroupId"))
                // The count must be a number above zero. For example, count "12" with template
                // "[VENDOR_NUMBER] vendors" gives "12 vendors", while "0" gives "". A non-numeric
                // count throws NumberFormatException.
                if (!c_2.b(numVendorsCount)
                    && numVendorsCount.toInt() > 0
                ) {
                    return vendorNumTextTemplate.replace("[VENDOR_NUMBER]", numVendorsCount)
                }
            }
            return ""
        }

        @JvmStatic
        fun getVendorCount(vendorsJson: JSONObject, id: String?): String {
            // Returns the value under id as a string, or "" when c_2.b returns true for id, the
            // key is absent, or reading it fails (logged).
            if (!c_2.b(id) && vendorsJson.has(id)) {
                try {
                    return vendorsJson.getString(id)
                } catch (e: JSONException) {
                    OTLogger.a(
                        6,
                        "UIUtils",
                        "Error on getting vendor count for category : " + e.message
                    )
                    return ""
                }
            }
            return ""
        }

        @JvmStatic
        fun firstNonEmpty(a: String?, b: String?): String? {
            // a wins unless c_2.b returns true for it, and then b is returned as it is, possibly
            // null. All the merge methods rely on this for their own-value-first order.
            return if (!c_2.b(a)) a else b
        }

        @JvmStatic
        fun getObject(jsonObject: JSONObject, key: String?): JSONObject? {
            // Returns null both for a missing key and for a value that is not an object. The
            // second case is reported through _FileSystems.a.
            return try {
                if (jsonObject.has(key)) {
                    jsonObject.getJSONObject(key)
                } else {
                    null
                }
            } catch (e: JSONException) {
                _FileSystems.a("getObject failed: ", e, "JSONUtils", 6)
                null
            }
        }

        @JvmStatic
        fun changeLegIntToggles(coreObject: JSONObject, purposeId: String) {
            // When LI toggle is not present in CMP, change the status value to OPT_OUT.
            try {
                // getJSONObject and getJSONArray return the arrays held inside coreObject, so
                // setting TransactionType to OPT_OUT on entries whose Id matches (ignoring case)
                // changes coreObject itself. Without a consentPayload the loop runs over an empty
                // array.
                var CLArray = JSONArray()

                if (coreObject.has("consentPayload")) {
                    CLArray =
                        coreObject.getJSONObject("consentPayload").getJSONArray("purposes")
                }

                for (k in 0 until CLArray.length()) {
                    if (purposeId.equals(
                            CLArray.getJSONObject(k).getString("Id"),
                            ignoreCase = true
                        )
                    ) {
                        CLArray.getJSONObject(k).put("TransactionType", "OPT_OUT")
                    }
                }
            } catch (e: JSONException) {
                OTLogger.a(
                    6,
                    "OneTrust",
                    "exception while changing no  LI toggle purposes from saved Consent data" + e.message
                )
            }
        }

        @JvmStatic
        fun removeNoToggle(
            purposeId: String, vendorsConsentObject: JSONObject, coreObject: JSONObject
        ) {
            // If purpose toggle is not present in CMP, remove entry from array
            try {
                // Works on the purposes arrays inside both objects in place, removing entries
                // whose Id equals purposeId after both are lowercased with Locale.ENGLISH. A
                // JSONException, such as an entry without Id, stops the pass and is logged.
                var vendorCLArray = JSONArray()
                var CLArray = JSONArray()

                if (vendorsConsentObject.has("consentPayload")) {
                    vendorCLArray =
                        vendorsConsentObject.getJSONObject("consentPayload").getJSONArray("purposes")
                }
                if (coreObject.has("consentPayload")) {
                    CLArray =
                        coreObject.getJSONObject("consentPayload").getJSONArray("purposes")
                }

                var k = 0
                // One index walks both arrays up to the longer length. The k < length guards keep
                // each array from being read past its own end.
                while (k < maxOf(vendorCLArray.length(), CLArray.length())) {
                    if (k < vendorCLArray.length() && purposeId.lowercase(Locale.ENGLISH) == vendorCLArray.getJSONObject(k)
                            .getString("Id").lowercase(Locale.ENGLISH)
                    ) {
                        vendorCLArray.remove(k)
                    }
                    if (k < CLArray.length() && purposeId.lowercase(Locale.ENGLISH) == CLArray.getJSONObject(k)
                            .getString("Id").lowercase(Locale.ENGLISH)
                    ) {
                        CLArray.remove(k)
                    }
                    k++
                }
            } catch (e: JSONException) {
                OTLogger.a(
                    6,
                    "OneTrust",
                    "exception while removing no toggle purposes from saved Consent data" + e.message
                )
            }
        }

        /**
         * Removes the stored consent data of purposes whose toggles are no longer shown.
         */
        @JvmStatic
        fun removeNoTogglePurposes(
            preferences: SharedPreferences,
            hasToggleChanges: Boolean,
            noTogglePurposes: JSONArray?,
            noLegIntTogglePurposes: JSONArray,
            shouldApply: Boolean
        ) {
            // Works only when toggles changed, shouldApply is true, and noTogglePurposes is
            // non-empty. If noTogglePurposes is empty, the leg-int list is not processed either
            // and only the debug line is logged.
            if (hasToggleChanges && shouldApply && !isEmptyArray(noTogglePurposes)) {
                // Missing preferences default to "{}" or "[]", so parsing succeeds on a fresh
                // install. All five values are parsed before any change, so a malformed one aborts
                // everything before anything is written.
                val consentStatus = preferences.getString("OTT_CONSENT_STATUS", "{}")
                val purposeGroupMap = preferences.getString("OTT_INTERNAL_PURPOSE_GROUP_MAP", "{}")
                val parentGroups = preferences.getString("OTT_CONSENTABLE_PARENT_GROUPS", "[]")
                val consentLogData = preferences.getString("OTT_CONSENT_LOG_DATA", "{}")
                val defaultPayload = preferences.getString("OT_CL_DEFAULT_PAYLOAD", "{}")
                try {
                    val consentStatusJson = JSONObject(consentStatus)
                    val purposeGroupMapJson = JSONObject(purposeGroupMap)
                    val parentGroupsJson = JSONArray(parentGroups)
                    val consentLogDataJson = JSONObject(consentLogData)
                    val defaultPayloadJson = JSONObject(defaultPayload)
                    val purposes = noTogglePurposes!!
                    for (k in 0 until purposes.length()) {
                        val purposeId = purposes.getString(k)
                        // Each purpose is mapped to its group. The purpose leaves the group map,
                        // and the group's consent status and its parent-group entry are removed.
                        // removeNoToggle then runs on both the consent log data and the default
                        // payload, even for purposes that were not in the map.
                        if (purposeGroupMapJson.has(purposeId)) {
                            val groupId = purposeGroupMapJson.getString(purposeId)
                            purposeGroupMapJson.remove(purposeId)
                            if (consentStatusJson.has(groupId)) {
                                consentStatusJson.remove(groupId)
                            }
                            var j = 0
                            while (j < parentGroupsJson.length()) {
                                if (groupId == parentGroupsJson.getString(j)) {
                                    parentGroupsJson.remove(j)
                                }
                                j++
                            }
                        }
                        removeNoToggle(purposeId, consentLogDataJson, defaultPayloadJson)
                    }
                    // Leg-int purposes go through the same map, status and parent cleanup. Their
                    // log entries, however, are switched to OPT_OUT rather than removed, and only
                    // in the consent log data; the default payload is left as is.
                    for (k in 0 until noLegIntTogglePurposes.length()) {
                        val purposeId = noLegIntTogglePurposes.getString(k)
                        if (purposeGroupMapJson.has(purposeId)) {
                            val groupId = purposeGroupMapJson.getString(purposeId)
                            purposeGroupMapJson.remove(purposeId)
                            if (consentStatusJson.has(groupId)) {
                                consentStatusJson.remove(groupId)
                            }
                            var j = 0
                            while (j < parentGroupsJson.length()) {
                                if (groupId == parentGroupsJson.getString(j)) {
                                    parentGroupsJson.remove(j)
                                }
                                j++
                            }
                        }
                        changeLegIntToggles(consentLogDataJson, purposeId)
                    }
                    // All five keys are written back together through apply, which saves
                    // asynchronously. On a JSONException this point is never reached, so the
                    // stored data stays unchanged.
                    val editor = preferences.edit()
                    editor.putString("OTT_CONSENT_STATUS", consentStatusJson.toString())
                    editor.putString("OTT_INTERNAL_PURPOSE_GROUP_MAP", purposeGroupMapJson.toString())
                    editor.putString("OTT_CONSENTABLE_PARENT_GROUPS", parentGroupsJson.toString())
                    editor.putString("OTT_CONSENT_LOG_DATA", consentLogDataJson.toString())
                    editor.putString("OT_CL_DEFAULT_PAYLOAD", defaultPayloadJson.toString())
                    editor.apply()
                } catch (e: JSONException) {
                    OTLogger.a(
                        6,
                        "OneTrust",
                        "exception while removing no toggle purposes from saved Data " + e.message
                    )
                }
                return
            }
            OTLogger.a(3, "OneTrust", "No changes in purpose toggle configurations found")
        }

        @JvmStatic
        fun setupFullHeight(activity: FragmentActivity?, bottomSheetDialog: BottomSheetDialog?) {
            var bottomSheetDialog = bottomSheetDialog
            // A missing dialog is rebuilt only when an activity exists. Its theme is OTSDKTheme
            // when the stored OT_UX_SDK_THEME is OT_SDK_UI_THEME, and the default theme otherwise,
            // including when the value is missing.
            if (activity != null && bottomSheetDialog == null) {
                OTLogger.a(
                    3,
                    "UIUtils",
                    "setupFullHeight: null instance found, recreating bottomSheetDialog"
                )
                val OTPrefs = activity.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preferenceOT_SDK_APP_CONFIGURATION", Context.MODE_PRIVATE
                )
                val storedOTSDKTheme = OTPrefs.getString(
                    "OT_UX_SDK_THEME", "NO_SDK_THEME_OVERRIDE"
                )
                val sdkThemeFlag = if ((c_2
                        .b(storedOTSDKTheme))
                ) "NO_SDK_THEME_OVERRIDE" else storedOTSDKTheme

                bottomSheetDialog = if (sdkThemeFlag == "OT_SDK_UI_THEME") {
                    BottomSheetDialog(
                        activity, R.style.OTSDKTheme
                    )
                } else {
                    BottomSheetDialog(activity)
                }
            }
            // A null dialog at this point, meaning both arguments were null, throws
            // NullPointerException. The activity must also be non-null whenever the sheet view is
            // found.
            val bottomSheet =
                bottomSheetDialog!!.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                val layoutParams = bottomSheet.layoutParams
                // The sheet's height and peek height are both set to the usable window height, and
                // the sheet is expanded. Together these make the sheet fill the window.
                val windowHeight = getWindowHeight(activity!!)
                if (layoutParams != null) {
                    layoutParams.height = windowHeight
                }
                bottomSheet.layoutParams = layoutParams
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                behavior.setPeekHeight(getWindowHeight(activity))
            }
        }

        @JvmStatic
        fun sendUIEvent(
            event: com.onetrust.otpublishers.headless.Internal.Event.b_2,
            listener: a_2?
        ) {
            // Hands the event to listener.a. A null listener only produces an error log, so the
            // event is lost.
            if (listener != null) {
                listener.a(event)
            } else {
                OTLogger.a(
                    6,
                    "OneTrust",
                    "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
                )
            }
        }

        @JvmStatic
        fun isAccessibilityEnabled(context: Context): Boolean {
            val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // Reports only whether the accessibility manager is enabled; the true case is also
            // logged at debug level.
            return if (am.isEnabled) {
                OTLogger.a(3, "OneTrust", "isAccessibilityEnabled - true")
                true
            } else {
                false
            }
        }

        @JvmStatic
        fun hasContext(context: Context?, methodName: String): Boolean {
            // Lets callers bail out early: a null context is logged with the caller's method name
            // and gives false.
            if (context == null) {
                OTLogger.a(6, "OneTrust", "Context is null - $methodName")
                return false
            }
            return true
        }

        @JvmStatic
        fun setViewAccessibilityDelegate(view: TextView, name: String?) {
            // Installs k(name, 1) as the view's accessibility delegate through ViewCompat,
            // replacing any delegate set before.
            ViewCompat.setAccessibilityDelegate(view, k(name, 1))
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseTopics(
            bcInfoLangResponse: com.onetrust.otpublishers.headless.UI.DataModels.c_2, jsonObject: JSONObject
        ) {
            // Leaves bcInfoLangResponse.i untouched when "topics" is absent. A topics value that
            // is not an array, or an element that is not an object, throws JSONException to the
            // caller.
            if (jsonObject.has("topics")) {
                val otTopicList: MutableList<e> = ArrayList<e>()

                val topicsArray = jsonObject.getJSONArray("topics")
                for (k in 0 until topicsArray.length()) {
                    val otTopic = e()
                    // b starts as an empty list, so a topic without "options" ends with an empty
                    // list rather than null.
                    otTopic.b = ArrayList<d_2>()
                    val topicObject = topicsArray.getJSONObject(k)

                    if (topicObject.has("name")) {
                        otTopic.a = topicObject.optString("name")
                    }

                    if (topicObject.has("options")) {
                        val otTopicOptionList = ArrayList<d_2>()

                        val topicOptionArray = topicObject.getJSONArray("options")
                        for (j in 0 until topicOptionArray.length()) {
                            val otOptionObject = d_2()
                            val topicOptionObject: JSONObject =
                                topicOptionArray.getJSONObject(j)

                            // Each option field is set only when its key exists, so missing keys
                            // keep the model's defaults. optString stores numbers and booleans in
                            // string form.
                            if (topicOptionObject.has("id")) {
                                otOptionObject.a_4 = topicOptionObject.optString("id")
                            }
                            if (topicOptionObject.has("name")) {
                                otOptionObject.c = topicOptionObject.optString("name")
                            }
                            if (topicOptionObject.has("integrationKey")) {
                                otOptionObject.d = topicOptionObject.optString("integrationKey")
                            }
                            if (topicOptionObject.has("customPreferenceId")) {
                                otOptionObject.i =
                                    topicOptionObject.optString("customPreferenceId")
                            }
                            if (topicOptionObject.has("purposeId")) {
                                otOptionObject.j = topicOptionObject.optString("purposeId")
                            }
                            if (topicOptionObject.has("userConsentStatus")) {
                                otOptionObject.h =
                                    topicOptionObject.optString("userConsentStatus")
                            }
                            if (topicOptionObject.has("purposeTopicId")) {
                                otOptionObject.l = topicOptionObject.optString("purposeTopicId")
                            }
                            otTopicOptionList.add(otOptionObject)
                        }
                        otTopic.b = otTopicOptionList
                    }

                    otTopicList.add(otTopic)
                }
                bcInfoLangResponse.i = otTopicList
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseCustomPreferences(
            bcInfoLangResponse: com.onetrust.otpublishers.headless.UI.DataModels.c_2, jsonObject: JSONObject
        ) {
            // Builds one b_2 per entry under "customPreferences" and stores the list in
            // bcInfoLangResponse.j. An absent key leaves j unchanged, and type mismatches throw
            // JSONException to the caller.
            if (jsonObject.has("customPreferences")) {
                val otCustomPreferenceList: MutableList<b_2> = ArrayList<b_2>()

                val customPreferenceArray = jsonObject.getJSONArray("customPreferences")
                for (k in 0 until customPreferenceArray.length()) {
                    val otCustomPreference = b_2()
                    // f starts as an empty list, so an entry without customPreferenceOptions still
                    // has a non-null option list.
                    otCustomPreference.f = ArrayList<d_2>()
                    val customPreferenceObject = customPreferenceArray.getJSONObject(k)

                    if (customPreferenceObject.has("id")) {
                        otCustomPreference.a =
                            customPreferenceObject.optString("id")
                    }
                    if (customPreferenceObject.has("name")) {
                        otCustomPreference.b =
                            customPreferenceObject.optString("name")
                    }
                    if (customPreferenceObject.has("description")) {
                        otCustomPreference.c = customPreferenceObject.optString(
                            "description"
                        )
                    }
                    if (customPreferenceObject.has("selectionType")) {
                        otCustomPreference.d =
                            customPreferenceObject.optString("selectionType")
                    }
                    if (customPreferenceObject.has("purposeId")) {
                        customPreferenceObject.optString("purposeId")
                    }

                    if (customPreferenceObject.has("customPreferenceOptions")) {
                        val otCustomPreferenceOptionList =
                            ArrayList<d_2>()

                        val customPreferenceOptionArray =
                            customPreferenceObject.getJSONArray("customPreferenceOptions")
                        for (j in 0 until customPreferenceOptionArray.length()) {
                            val otCustomPreferenceOption =
                                d_2()
                            val customPreferenceOptionObject: JSONObject =
                                customPreferenceOptionArray.getJSONObject(j)

                            if (customPreferenceOptionObject.has("id")) {
                                otCustomPreferenceOption.a_4 =
                                    customPreferenceOptionObject.optString("id")
                            }
                            if (customPreferenceOptionObject.has("label")) {
                                otCustomPreferenceOption.e =
                                    customPreferenceOptionObject.optString("label")
                            }
                            if (customPreferenceOptionObject.has("order")) {
                                otCustomPreferenceOption.f =
                                    customPreferenceOptionObject.optString("order")
                            }
                            if (customPreferenceOptionObject.has("isDefault")) {
                                otCustomPreferenceOption.g =
                                    customPreferenceOptionObject.optString("isDefault")
                            }
                            if (customPreferenceOptionObject.has("canDelete")) {
                                otCustomPreferenceOption.b =
                                    customPreferenceOptionObject.optString("canDelete")
                            }
                            if (customPreferenceOptionObject.has("purposeOptionsId")) {
                                otCustomPreferenceOption.i =
                                    customPreferenceOptionObject.optString("purposeOptionsId")
                            }
                            if (customPreferenceOptionObject.has("purposeId")) {
                                otCustomPreferenceOption.j =
                                    customPreferenceOptionObject.optString("purposeId")
                            }
                            if (customPreferenceOptionObject.has("userConsentStatus")) {
                                otCustomPreferenceOption.h =
                                    customPreferenceOptionObject.optString("userConsentStatus")
                            }
                            if (customPreferenceOptionObject.has("customPreferenceId")) {
                                otCustomPreferenceOption.k =
                                    customPreferenceOptionObject.optString("customPreferenceId")
                            }
                            otCustomPreferenceOptionList.add(otCustomPreferenceOption)
                        }
                        otCustomPreference.f = otCustomPreferenceOptionList
                    }

                    otCustomPreferenceList.add(otCustomPreference)
                }
                bcInfoLangResponse.j = otCustomPreferenceList
            }
        }

        @JvmStatic
        fun setCompletionSetting(
            bcInfoLangResponse: com.onetrust.otpublishers.headless.UI.DataModels.c_2,
            jsonObject: JSONObject
        ) {
            // Copies each top-level field only when its key exists, so missing keys keep earlier
            // values. optString turns any value into a string, for example the boolean true under
            // newVersionAvailable into "true".
            if (jsonObject.has("id")) {
                bcInfoLangResponse.a_4 = jsonObject.optString("id")
            }
            if (jsonObject.has("label")) {
                bcInfoLangResponse.b = jsonObject.optString("label")
            }
            if (jsonObject.has("description")) {
                bcInfoLangResponse.c = jsonObject.optString("description")
            }
            if (jsonObject.has("status")) {
                bcInfoLangResponse.d = jsonObject.optString("status")
            }
            if (jsonObject.has("newVersionAvailable")) {
                bcInfoLangResponse.e =
                    jsonObject.optString("newVersionAvailable")
            }
            if (jsonObject.has("type")) {
                bcInfoLangResponse.f = jsonObject.optString("type")
            }
            if (jsonObject.has("consentLifeSpan")) {
                bcInfoLangResponse.g =
                    jsonObject.optString("consentLifeSpan")
            }
            if (jsonObject.has("version")) {
                bcInfoLangResponse.h = jsonObject.optString("version")
            }
            if (jsonObject.has("userConsentStatus")) {
                bcInfoLangResponse.k =
                    jsonObject.optString("userConsentStatus")
            }
        }

        /**
         * Returns a fresh bundle with the current time in milliseconds and the given logger id.
         * Method, result, error code, error message and extras are preset to empty strings, so
         * every key exists before it is filled.
         */
        @JvmStatic
        fun newAuthorizationLoggingBundle(authLoggerId: String?): Bundle {
            val worker = LoginLogger.worker
            val bundle = Bundle()
            bundle.putLong("1_timestamp_ms", System.currentTimeMillis())
            bundle.putString("0_auth_logger_id", authLoggerId)
            bundle.putString("3_method", "")
            bundle.putString("2_result", "")
            bundle.putString("5_error_message", "")
            bundle.putString("4_error_code", "")
            bundle.putString("6_extras", "")
            return bundle
        }

        @JvmStatic
        fun createAccessTokenFromNativeLogin(
            bundle: Bundle,
            source: AccessTokenSource?,
            applicationId: String
        ): AccessToken? {
            // The expiry dates default to Date(0) when absent. A null or empty token or user id
            // gives null instead of a token. Declined and expired permissions are passed as null,
            // and the last-refresh time is now.
            val expires = Utility.getBundleLongAsDate(
                bundle, "com.facebook.platform.extra.EXPIRES_SECONDS_SINCE_EPOCH", Date(0)
            )

            val permissions = bundle.getStringArrayList("com.facebook.platform.extra.PERMISSIONS")
            val token = bundle.getString("com.facebook.platform.extra.ACCESS_TOKEN")
            val dataAccessExpirationTime = Utility.getBundleLongAsDate(
                bundle,
                "com.facebook.platform.extra.EXTRA_DATA_ACCESS_EXPIRATION_TIME",
                Date(0)
            )

            if (token.isNullOrEmpty()) {
                return null
            }
            val userId = bundle.getString("com.facebook.platform.extra.USER_ID")
            if (userId.isNullOrEmpty()) {
                return null
            }

            val graphDomain = bundle.getString("graph_domain")
            return AccessToken(
                token,
                applicationId,
                userId,
                permissions,
                null,
                null,
                source,
                expires,
                Date(),
                dataAccessExpirationTime,
                graphDomain
            )
        }

        @JvmStatic
        fun createAccessTokenFromWebBundle(
            requestedPermissions: Collection<String>?,
            bundle: Bundle,
            source: AccessTokenSource?,
            applicationId: String
        ): AccessToken? {
            // Unlike the native path, a missing expires_in defaults to the current time, while a
            // missing token returns null at once.
            val expires = Utility.getBundleLongAsDate(bundle, "expires_in", Date())
            val token = bundle.getString("access_token") ?: return null
            val dataAccessExpirationTime = Utility.getBundleLongAsDate(
                bundle,
                "data_access_expiration_time",
                Date(0)
            )

            var grantedPermissions: Collection<String>? = requestedPermissions
            val grantedPermissionsArray = bundle.getString("granted_scopes")
            // A non-empty granted_scopes replaces the requested permissions. For example,
            // "email,public_profile" gives a two-element list. The denied and expired scopes stay
            // null unless they are present and non-empty.
            if (grantedPermissionsArray != null && grantedPermissionsArray.length > 0) {
                grantedPermissions = arrayListOf(*grantedPermissionsArray.split(",").toTypedArray())
            }

            val declinedPermissionsArray = bundle.getString("denied_scopes")
            var declinedPermissions: ArrayList<String>? = null
            if (declinedPermissionsArray != null && declinedPermissionsArray.length > 0) {
                declinedPermissions = arrayListOf(*declinedPermissionsArray.split(",").toTypedArray())
            }

            val expiredPermissionsArray = bundle.getString("expired_scopes")
            var expiredPermissions: ArrayList<String>? = null
            if (expiredPermissionsArray != null && expiredPermissionsArray.length > 0) {
                expiredPermissions = arrayListOf(*expiredPermissionsArray.split(",").toTypedArray())
            }

            // This catches an empty token string, which the null check above lets through.
            if (Utility.isNullOrEmpty(token)) {
                return null
            }

            val graphDomain = bundle.getString("graph_domain")

            // The user id is read from the payload of the signed_request
            val signedRequest = bundle.getString("signed_request")
            // A missing signed_request fails the whole login with FacebookException rather than
            // returning null.
            if (signedRequest.isNullOrEmpty()) {
                throw FacebookException("Authorization response does not contain the signed_request")
            }
            val userId: String
            try {
                // The value must split on dots into exactly two parts. For example, "sig.payload"
                // passes and the second part is decoded as Base64 JSON that must hold user_id.
                // Wrong part counts and JSON without user_id end in FacebookException; a payload
                // Base64 cannot decode raises IllegalArgumentException, which is not caught here.
                val signedRequestElements: Array<String> = signedRequest.split(".").toTypedArray()
                if (signedRequestElements.size != 2) {
                    throw FacebookException("Failed to retrieve user_id from signed_request")
                }
                val jsonStr = String(
                    Base64.decode(signedRequestElements[1], Base64.DEFAULT),
                    Charsets.UTF_8
                )
                userId = JSONObject(jsonStr).getString("user_id")
            } catch (e: UnsupportedEncodingException) {
                throw FacebookException("Failed to retrieve user_id from signed_request")
            } catch (e: JSONException) {
                throw FacebookException("Failed to retrieve user_id from signed_request")
            }

            return AccessToken(
                token,
                applicationId,
                userId,
                grantedPermissions,
                declinedPermissions,
                expiredPermissions,
                source,
                expires,
                Date(),
                dataAccessExpirationTime,
                graphDomain
            )
        }

        @JvmStatic
        fun createAuthenticationTokenFromWebBundle(bundle: Bundle, expectedNonce: String?): AuthenticationToken? {
            val rawAuthenticationToken = bundle.getString("id_token")
            // Builds a token only when both id_token and the expected nonce are non-empty, and
            // returns null otherwise. Any exception from the AuthenticationToken constructor is
            // rethrown as FacebookException, keeping its message and cause.
            if (rawAuthenticationToken != null && rawAuthenticationToken.isNotEmpty()
                && expectedNonce != null && expectedNonce.isNotEmpty()
            ) {
                try {
                    return AuthenticationToken(rawAuthenticationToken, expectedNonce)
                } catch (ex: Exception) {
                    throw FacebookException(ex.message, ex)
                }
            }

            return null
        }

        @JvmStatic
        fun createErrorResult(
            request: LoginClient.Request?,
            error: String?, errorDescription: String?, subError: String?
        ): LoginClient.Result {
            // Null parts are skipped before joining with ": ". For example, "access_denied" and
            // "User denied" give "access_denied: User denied", and two nulls give "". The result
            // always has code ERROR and no token.
            val messageStrings = ArrayList<String>()
            if (error != null) {
                messageStrings.add(error)
            }
            if (errorDescription != null) {
                messageStrings.add(errorDescription)
            }
            val message = TextUtils.join(": ", messageStrings)
            return LoginClient.Result(request, LoginClient.Result.Code.ERROR, null, message, subError)
        }

        @JvmStatic
        fun setTextGravity(textView: TextView, gravity: String?) {
            // When _Sizes.b returns true, the text aligns to the view start and the gravity
            // argument is ignored. Otherwise, when c_2.b returns true for gravity, nothing
            // changes. A non-numeric code throws NumberFormatException.
            if (_Sizes.b(textView.context)) {
                textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                return
            } else if (c_2.b(gravity)) {
                return
            }

            val gravityCode = gravity!!.toInt()
            val alignStartGravity: Int
            val alignEndGravity: Int
            // Codes 5 and 6 mean start and end, so they swap sides under a right-to-left
            // configuration: there 5 becomes END. Codes 2 to 4 always use fixed left, right or
            // centre, matching getAlignmentCode's output.
            if (textView.context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                alignStartGravity = Gravity.END
                alignEndGravity = Gravity.START
            } else {
                alignStartGravity = Gravity.START
                alignEndGravity = Gravity.END
            }

            when (gravityCode) {
                2 -> textView.gravity = Gravity.LEFT
                3 -> textView.gravity = Gravity.RIGHT
                4 -> textView.gravity = Gravity.CENTER_HORIZONTAL
                5 -> textView.gravity = alignStartGravity
                6 -> textView.gravity = alignEndGravity
                else -> {}
            }
        }

        @JvmStatic
        fun getE2E(): String {
            // Produces a one-field JSON string such as {"init":<current millis>}. put cannot fail
            // for a finite long, so the empty catch never changes the result.
            val obj = JSONObject()
            try {
                obj.put("init", System.currentTimeMillis())
            } catch (e: JSONException) {
            }
            return obj.toString()
        }

        @JvmStatic
        fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
            val packageManager = context.packageManager
            try {
                // Apps targeting API 22 or lower receive permissions at install time, so they
                // report true. A failed package lookup also reports true.
                if (packageManager.getApplicationInfo(context.packageName, 0).targetSdkVersion <= 22) {
                    return true
                }
            } catch (e: Exception) {
                return true
            }
            var granted = true
            // 0 is PERMISSION_GRANTED, and the && chain makes one denial false. An empty
            // permissions array gives true.
            for (permission in permissions) {
                granted = granted && ContextCompat.checkSelfPermission(context, permission) == 0
            }
            return granted
        }

        @JvmStatic
        fun setSwitchColors(context: Context, switchCompat: SwitchCompat, trackColor: String?, thumbColor: String?) {
            // Tints the existing track and thumb drawables. Missing colors fall back to
            // light_greyOT and contentTextColorOT, and a malformed color string throws
            // IllegalArgumentException.
            if (!c_2.b(trackColor)) {
                switchCompat.trackDrawable.setTint(Color.parseColor(trackColor))
            } else {
                switchCompat.trackDrawable.setTint(ContextCompat.getColor(context, R.color.light_greyOT))
            }
            if (!c_2.b(thumbColor)) {
                switchCompat.thumbDrawable.setTint(Color.parseColor(thumbColor))
            } else {
                switchCompat.thumbDrawable.setTint(ContextCompat.getColor(context, R.color.contentTextColorOT))
            }
        }

        @JvmStatic
        fun setViewBackgroundColor(background: View, backColor: String?) {
            // Leaves the background unchanged when c_2.b returns true for backColor.
            if (!c_2.b(backColor)) {
                background.setBackgroundColor(Color.parseColor(backColor))
            }
        }

        @JvmStatic
        fun showFragmentSafely(
            dialogFragment: BottomSheetDialogFragment, activity: FragmentActivity?, tagDialogFragment: String
        ) {
            // Kotlin's checkNotNull throws IllegalStateException, the same type the catch handles,
            // so a null activity is logged below instead of escaping.
            try {
                dialogFragment.show(
                    checkNotNull(activity).supportFragmentManager, tagDialogFragment
                )
            } catch (e: IllegalStateException) {
                OTLogger.a(
                    3,
                    "OneTrust",
                    "Activity in illegal state to add a Banner fragment $e"
                )
                // A null or destroyed activity only logs. A live activity that refused the show
                // gets a b_2 lifecycle observer built from the dialog, activity and tag.
                if (activity == null) {
                    OTLogger.a(
                        6,
                        "OneTrust",
                        "showUIOnForeground : Activity is null - $tagDialogFragment"
                    )
                } else if (activity.isDestroyed) {
                    OTLogger.a(
                        6,
                        "OneTrust",
                        "showUIOnForeground : Activity is destroyed - $tagDialogFragment"
                    )
                } else {
                    activity.lifecycle.addObserver(
                        com.onetrust.otpublishers.headless.UI.mobiledatautils.b_2(
                            dialogFragment,
                            activity,
                            tagDialogFragment
                        )
                    )
                }
            }
        }

        @JvmStatic
        fun setButtonStyle(button: Button, color1: String?, color2: String?) {
            // Only the button with id cookies_setting_button gets a bordered drawable: a 3 px
            // border in color2 with square corners. Every other button gets a flat color1, and
            // color2 is then never parsed.
            if (button.getId() == R.id.cookies_setting_button) {
                val gd = GradientDrawable()
                gd.shape = GradientDrawable.RECTANGLE
                gd.setStroke(3.toInt(), Color.parseColor(color2))
                gd.setColor(Color.parseColor(color1))
                val radius = 0F
                gd.cornerRadius = radius
                button.background = gd
            } else {
                button.setBackgroundColor(Color.parseColor(color1))
            }
        }

        @JvmStatic
        fun setCheckTint(checkBox: CompoundButton, color1: Int, color2: Int) {
            // The first matching state set wins. Checked buttons get color1, and the empty set
            // matches every other state, so all of them get color2.
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked), IntArray(0)
                ), intArrayOf(color1, color2)
            )
            checkBox.buttonTintList = colorStateList
        }

        @JvmStatic
        fun isIab2(type: String?): Boolean {
            // Accepts exactly "IAB2" or "IAB2V2", ignoring case. Null or any other value gives
            // false.
            return "IAB2".equals(type, ignoreCase = true) || "IAB2V2".equals(type, ignoreCase = true)
        }

        @JvmStatic
        fun getWindowHeight(context: Context): Int {
            // From API 30, the window bounds are reduced by the navigation bar and cutout insets,
            // whether visible or not. For example, a height of 2400 with insets of 80 at the top
            // and 48 at the bottom gives 2272. Below API 30, the display's heightPixels is used.
            // In both cases the context must be an Activity.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = (context as Activity).windowManager.currentWindowMetrics
                val windowInsets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                )
                val insetsWidth: Int = windowInsets.right + windowInsets.left
                val insetsHeight: Int = windowInsets.top + windowInsets.bottom
                val bounds = windowMetrics.bounds
                val legacySize = Size(bounds.width() - insetsWidth, bounds.height() - insetsHeight)
                legacySize.height
            } else {
                val displayMetrics = DisplayMetrics()
                (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
                displayMetrics.heightPixels
            }
        }

        @JvmStatic
        fun setButtonTypeface(
            button: Button, result: RequestHandler.Result, OTConfiguration: OTConfiguration?
        ) {
            // A typeface registered in OTConfiguration under result.source wins and ends the
            // method. Otherwise the typeface is rebuilt from a family name and a style.
            val typeFaceNameFromKey = result.source as String?

            if (!c_2.b(typeFaceNameFromKey) && OTConfiguration != null) {
                val otTypeFace =
                    OTConfiguration.getOtTypeFaceMap(typeFaceNameFromKey)
                if (otTypeFace != null) {
                    button.typeface = otTypeFace
                    return
                }
            }
            // An exifOrientation of -1 keeps the button's current style. For example, a bold
            // button stays bold when no style is given.
            var style = result.exifOrientation
            if (style == -1) {
                val currentTypeface = button.typeface
                if (currentTypeface != null) {
                    style = currentTypeface.style
                }
            }
            // loadedFrom names the font family. Without one, the existing typeface is reused with
            // the new style.
            val typeFaceName = result.loadedFrom as String?
            if (!c_2.b(typeFaceName)) {
                button.typeface = Typeface.create(typeFaceName, style)
            } else {
                val oldTypeFace = button.typeface
                button.typeface = Typeface.create(oldTypeFace, style)
            }
        }

        @JvmStatic
        fun setTextViewTypeface(
            textView: TextView, result: RequestHandler.Result, OTConfiguration: OTConfiguration?
        ) {
            // The first step matches setButtonTypeface: a typeface registered in OTConfiguration
            // under result.source ends the method.
            val typeFaceNameFromKey = result.source as String?

            if (!c_2.b(typeFaceNameFromKey) && OTConfiguration != null) {
                val otTypeFace =
                    OTConfiguration.getOtTypeFaceMap(typeFaceNameFromKey)
                if (otTypeFace != null) {
                    textView.typeface = otTypeFace
                    return
                }
            }
            // Here the style comes from RequestHandler.Result.a with the view and exifOrientation,
            // instead of the -1 check used for buttons.
            val style = RequestHandler.Result.a(textView, result.exifOrientation)
            val typeFaceName = result.loadedFrom as String?
            if (!c_2.b(typeFaceName)) {
                textView.typeface = Typeface.create(typeFaceName, style)
            } else {
                val oldTypeFace = textView.typeface
                textView.typeface = Typeface.create(oldTypeFace, style)
            }
        }

        @JvmStatic
        fun isEmptyArray(array: JSONArray?): Boolean {
            // Null and zero-length arrays count as empty alike; removeNoTogglePurposes relies on
            // this for a null purpose list.
            return null == array || array.length() == 0
        }

        @JvmStatic
        fun isEmptyObject(array: JSONObject?): Boolean {
            return null == array || array.length() == 0
        }

        @JvmStatic
        fun hasConsent(jsonObject: JSONObject, isTwoGroup: Boolean): Boolean {
            // An IAB purpose whose Status contains "always" (case-sensitive) counts as consented
            // at once. For example, {"IsIabPurpose":true,"Status":"always active"} gives true.
            val purposeWithLiDisabled =
                jsonObject.optBoolean("IsIabPurpose")
                    && jsonObject.optString("Status", "").contains("always")

            if (purposeWithLiDisabled) {
                return true
            }

            // Otherwise HasConsentOptOut decides. With isTwoGroup set, HasLegIntOptOut alone also
            // gives true, and missing flags read as false.
            return if (!isTwoGroup) {
                jsonObject.optBoolean("HasConsentOptOut")
            } else {
                jsonObject.optBoolean("HasConsentOptOut") || jsonObject.optBoolean(
                    "HasLegIntOptOut"
                )
            }
        }

        @JvmStatic
        fun renderHtmlText(
            context: Context,
            textView: TextView,
            renderedText: String?
        ) {
            // Null text only logs. The view is left untouched when c_2.b returns true for the
            // text.
            if (renderedText == null || c_2.b(renderedText)) {
                OTLogger.a(
                    3,
                    "UIUtils",
                    "renderHtmlText called with 'null' text content."
                )
            } else {
                // The text is treated as HTML when a '<', one or more characters other than '>',
                // and then a '>' appear anywhere in it. DOTALL lets the match cross newlines. For
                // example, "See <b>terms</b>" counts as HTML, while "5 < 6" stays plain text.
                val tp = Pattern.compile(
                    ".*\\<[^>]+>.*",
                    Pattern.DOTALL
                )
                val htmlTagMatcher = tp.matcher(renderedText)

                if (!htmlTagMatcher.matches()) {
                    textView.setText(renderedText)
                } else {
                    OTLogger.a(3, "UIUtils", "Rendering html content")

                    val htmlText: CharSequence = Html.fromHtml(
                        renderedText,
                        Html.FROM_HTML_MODE_LEGACY
                    )

                    val strBuilder = SpannableStringBuilder(htmlText)
                    val urlSpanList = strBuilder.getSpans(
                        0,
                        htmlText.length,
                        URLSpan::class.java
                    )

                    // Each URLSpan is replaced by i(context, span, 0) over the same range with the
                    // same flags, so link positions stay as parsed.
                    for (span in urlSpanList) {
                        val start = strBuilder.getSpanStart(span)
                        val end = strBuilder.getSpanEnd(span)
                        val flags = strBuilder.getSpanFlags(span)
                        strBuilder.setSpan(
                            i(context, span, 0), start, end, flags
                        )
                        strBuilder.removeSpan(span)
                    }

                    textView.setText(strBuilder)
                    // LinkMovementMethod is what makes the replaced spans react to taps; without
                    // it the links would only be styled.
                    textView.setMovementMethod(
                        LinkMovementMethod.getInstance()
                    )
                }
            }
        }

        @JvmStatic
        fun setupBottomSheetHeight(activity: Context?, bottomSheetDialog: BottomSheetDialog) {
            // Expands the sheet at two thirds of the screen height
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                val layoutParams = bottomSheet.layoutParams

                // A null context gives a height of 0, and any other context must be an Activity
                // for the cast. For example, heightPixels 2400 gives a sheet 1600 high.
                val windowHeight: Int =
                    if (activity == null) 0 else {
                        val displayMetrics = DisplayMetrics()
                        (activity as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
                        displayMetrics.heightPixels
                    }
                if (layoutParams != null) {
                    layoutParams.height = windowHeight * 2 / 3
                }
                bottomSheet.layoutParams = layoutParams
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                // The sheet is expanded and its peek height is set to its current measured height.
                behavior.setPeekHeight(bottomSheet.measuredHeight)
            }
        }
    }
}
