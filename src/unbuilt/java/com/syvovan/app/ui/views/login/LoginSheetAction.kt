/*
 * Packs three click handlers into one function object: each public constructor stores its
 * arguments in p1 to p5 in a fixed order with a kind tag, and invoke casts them back in that
 * order. Kind 0 dismisses the login sheet and the keyboard, and clears the forced password change
 * flag when the help screen is shown. Kind 1 starts a map search over the camera's visible bounds,
 * or raises a global error alert and reopens search when no bounds are available. Any other kind
 * runs a configure callback, then builds a Facebook LoginClient.Request, logs a login start event,
 * registers the static result callback and launches FacebookActivity through an activity result
 * registry. It throws a FacebookException when that activity cannot be resolved or started.
 */
package com.syvovan.app.ui.views.login

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import coil3.util.DrawableUtils
import com.facebook.FacebookActivity
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.CodeChallengeMethod
import com.facebook.login.LoginClient
import com.facebook.login.LoginLogger
import com.facebook.login.LoginManager
import com.google.maps.android.compose.CameraPositionState
import com.melvarel.sdk.DeviceManager
import com.syvovan.app.AlertType
import com.syvovan.app.App
import com.syvovan.app.SortType
import com.syvovan.app.ui.composable.BlockHelpAction
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.utils.AuthResultContract
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.ConnectionPool
import okhttp3.Handshake
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.Koin

/**
 * The slots p1 to p5 are untyped, and what each holds depends on kind. For kind 0, for example, p2
 * is the sheet state and p5 the scope. A cast in invoke that does not match the order set by the
 * constructor throws ClassCastException.
 */
class LoginSheetAction private constructor(
    private val kind: Int,
    private val p1: Any?,
    private val p2: Any?,
    private val p3: Any?,
    private val p4: Any?,
    private val p5: Any?
) : () -> Unit {

    constructor(authViewModel: AuthViewModel, scope: CoroutineScope, currentBottomSheet: MutableState<BottomSheetScreen>, scaffoldState: ModalBottomSheetState, keyboardController: SoftwareKeyboardController?) :
            this(0, authViewModel, scaffoldState, currentBottomSheet, keyboardController, scope)
    constructor(cps: CameraPositionState, searchViewModel: SearchViewModel, openSearch: MutableState<Boolean>, searchPrompt: String, scope: CoroutineScope) :
            this(1, cps, searchViewModel, openSearch, searchPrompt, scope)
    /**
     * Kind 2 reorders its arguments: the configure callback goes last, into p5, and the context
     * goes into p2. The casts in invoke follow this slot order, not the parameter order.
     */
    constructor(configure: () -> Unit, viewModel: AuthViewModel, loginManager: LoginManager, context: Context, callbackManager: CallbackManagerImpl) :
            this(2, viewModel, context, loginManager, callbackManager, configure)

    override fun invoke() {
        when (kind) {
            0 -> {
                val authViewModel = p1 as AuthViewModel
                // The cast keeps the type nullable, so a null controller only skips the keyboard
                // hide.
                val keyboardController = p4 as SoftwareKeyboardController?
                val currentBottomSheet = p3 as MutableState<*>
                val sheetState = p2 as ModalBottomSheetState
                val scope = p5 as CoroutineScope

                // The forced password change flag is reset only when the sheet being dismissed is
                // the help screen. For any other screen it is left as it is.
                if( currentBottomSheet.value == BottomSheetScreen.ScreenHelp ){
                    authViewModel._forcePasswordChange.value = false
                }

                // invoke returns at once. The launched coroutine hides the sheet first and hides
                // the keyboard only after that suspend call ends.
                scope.launch {
                    sheetState.hide()
                    keyboardController?.hide()
                }
            }
            1 -> {
                Log.d("VC", "on click search")
                val cps = p1 as CameraPositionState
                val searchViewModel = p2 as SearchViewModel
                val openSearch = p3 as MutableState<Boolean>
                val searchPrompt = p4 as String
                val scope = p5 as CoroutineScope

                // The search-in-map flag is set and the search overlay is closed before the bounds
                // are checked. The else branch reopens the overlay when no bounds exist.
                App.isSearchInMap.value = true
                openSearch.value = false
                // CameraPositionState.projection is null while the map is not ready. In that case
                // bounds is null and control goes to the error branch.
                val bounds = cps.projection?.visibleRegion?.latLngBounds
                if (bounds != null) {
                    // This kind 10 action is not invoked here. It is only passed as metadata into
                    // the kind 12 action that setSort receives.
                    val action = BlockHelpAction(
                        kind = 10,
                        foregroundInfo = searchViewModel,
                        topic = searchPrompt,
                        videoFormat = scope,
                        metadata = openSearch,
                    )
                    // The destination, the search bar text and the around-me flag are cleared
                    // before setSort gets the northeast and southwest corners of the visible
                    // bounds.
                    searchViewModel.setDestination(null)
                    searchViewModel.setSearchBarText(null)
                    searchViewModel.setAroundMe(false)
                    searchViewModel.setSort(
                        SortType.POPULAR,
                        BlockHelpAction(
                            kind = 12,
                            foregroundInfo = searchViewModel,
                            topic = bounds.northeast,
                            videoFormat = bounds.southwest,
                            metadata = action
                        )
                    )
                } else {
                    App.alertType.value = AlertType.GlobalError
                    openSearch.value = true
                }
            }
            else -> {
                // The configure callback runs before the register error flag is reset and before
                // any part of the request is built.
                val handler = p5 as () -> Unit
                handler()

                val state = p1 as AuthViewModel
                state.errorRegister = false
                val loginManager = p3 as LoginManager
                // The Context argument is cast to ActivityResultRegistryOwner, so the caller must
                // pass an owner such as a ComponentActivity.
                val context = p2 as ActivityResultRegistryOwner
                val callbackManager = p4 as CallbackManagerImpl

                val identities = listOf("email")
                // loginConfig supplies the code verifier (logger), the permission set
                // (scopeRegistry) and the nonce (instanceRegistry) through the casts below.
                val loginConfig = Koin(identities, 11)

                var codeChallenge: String
                var codeChallengeMethod: CodeChallengeMethod
                // S256 is tried first. If generating the challenge throws FacebookException, the
                // method falls back to PLAIN and the verifier itself becomes the challenge.
                codeChallengeMethod = CodeChallengeMethod.S256
                try {
                    codeChallenge = DrawableUtils.generateCodeChallenge(
                        loginConfig.logger as String, codeChallengeMethod
                    )
                } catch (ex: FacebookException) {
                    codeChallengeMethod = CodeChallengeMethod.PLAIN
                    codeChallenge = loginConfig.logger as String
                }

                val loginBehavior = loginManager.loginBehavior
                val permissions: Set<String> = (loginConfig.scopeRegistry as Set<String>).toSet()
                val defaultAudience = loginManager.defaultAudience
                val authType = loginManager.authType
                val applicationId = FacebookSdk.getApplicationId()
                // A fresh random UUID identifies this attempt, and it is reused as the auth id in
                // the logging bundle.
                val authId = UUID.randomUUID().toString()
                val loginTargetApp = loginManager.loginTargetApp
                val nonce = loginConfig.instanceRegistry as String
                val codeVerifier = loginConfig.logger as String
                val request: LoginClient.Request = LoginClient.Request(
                    loginBehavior,
                    permissions,
                    defaultAudience,
                    authType,
                    applicationId,
                    authId,
                    loginTargetApp,
                    nonce,
                    codeVerifier,
                    codeChallenge,
                    codeChallengeMethod
                )
                // The request is marked as a re-request when
                // Handshake.isCurrentAccessTokenActive() returns true. The other flags are fixed
                // for a plain login that is not a family login.
                request.isRerequest = Handshake.isCurrentAccessTokenActive()
                request.messengerPageId = null
                request.resetMessengerState = false
                request.isFamilyLogin = false
                request.shouldSkipAccountDeduplication = false

                val activityResultRegistryOwner: ActivityResultRegistryOwner = context
                var intent: Intent
                val loginFacade = DeviceManager(activityResultRegistryOwner, callbackManager)

                // log the start of the login attempt
                val loginLogger = LoginLogger.Companion.getLogger(activityResultRegistryOwner as? Activity)
                if (loginLogger != null) {
                    // isFamilyLogin was set to false above, so the event name here is always
                    // fb_mobile_login_start.
                    val eventName = if (request.isFamilyLogin) "foa_mobile_login_start" else "fb_mobile_login_start"
                    // Logging is skipped while crash shield marks the logger as crashing. Any
                    // Throwable thrown during logging is passed to CrashShieldHandler, so the
                    // login itself still goes ahead.
                    if (!CrashShieldHandler.isObjectCrashing(loginLogger)) {
                        try {
                            val bundle = LoginLogger.Companion.`_access$newAuthorizationLoggingBundle`(request.authId)
                            try {
                                val extras = JSONObject()
                                extras.put("login_behavior", loginBehavior.toString())
                                extras.put(
                                    "request_code",
                                    CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
                                )
                                extras.put("permissions", TextUtils.join(",", request.permissions))
                                extras.put("default_audience", request.defaultAudience.toString())
                                extras.put("isReauthorize", request.isRerequest)
                                val facebookVersion = loginLogger.facebookVersion
                                if (facebookVersion != null) {
                                    extras.put("facebookVersion", facebookVersion)
                                }
                                val targetApp = request.loginTargetApp
                                if (targetApp != null) {
                                    extras.put("target_app", targetApp.toString())
                                }
                                // The extras go into the bundle as a single JSON string under the
                                // 6_extras key.
                                bundle.putString("6_extras", extras.toString())
                            } catch (e: JSONException) {
                                // the event is logged without extras
                            }
                            loginLogger.logger.logEventImplicitly(bundle, eventName)
                        } catch (e: Throwable) {
                            CrashShieldHandler.handleThrowable(loginLogger, e)
                        }
                    }
                }

                // route the login result back to the login manager
                val requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
                // The callback passes the result code and the data straight to
                // loginManager.onActivityResult.
                val staticCallback = CallbackManagerImpl.Callback { resultCode, data ->
                    loginManager.onActivityResult(resultCode, data)
                }
                // The lock on the companion guards the shared static map. A callback already
                // registered for the login request code is kept, and this one is dropped.
                synchronized(CallbackManagerImpl.Companion) {
                    if (!CallbackManagerImpl.staticCallbacks.containsKey(requestCode)) {
                        CallbackManagerImpl.staticCallbacks[requestCode] = staticCallback
                    }
                }

                // The explicit intent targets FacebookActivity, uses the login behavior as its
                // action and carries the parcelled request under the LoginFragment request key.
                intent = Intent()
                intent.setClass(
                    FacebookSdk.getApplicationContext(),
                    FacebookActivity::class.java
                )
                intent.setAction(request.loginBehavior.toString())

                val loginFragmentExtras = Bundle()
                loginFragmentExtras.putParcelable("request", request)
                intent.putExtra("com.facebook.LoginFragment:Request", loginFragmentExtras)
                // resolveActivity returns null when no activity matches, for example when
                // FacebookActivity is not declared in the manifest. The launch is then skipped,
                // and the failure path below runs.
                val resolveInfo: ResolveInfo? =
                    FacebookSdk.getApplicationContext().packageManager.resolveActivity(intent, 0)
                if (resolveInfo != null) {
                    try {
                        // connectionPool is passed to ResultCallback before the launcher exists.
                        // The launcher is stored in its delegate after register returns, so both
                        // refer to the same object.
                        val connectionPool = ConnectionPool(2, false)
                        val registryOwner =
                            loginFacade.connectivityManager as ActivityResultRegistryOwner
                        val activityResultRegistry = registryOwner.activityResultRegistry
                        val contract: AuthResultContract = AuthResultContract(5)
                        val callback = ResultCallback(5, loginFacade, connectionPool)
                        // This register overload takes no LifecycleOwner, so the launcher stays
                        // registered until unregister is called on it.
                        val launcher =
                            activityResultRegistry.register("facebook-login", contract, callback)
                        connectionPool.delegate = launcher

                        launcher.launch(intent)
                        // After a successful launch, the return skips the failure logging and the
                        // throw below.
                        return
                    } catch (e: ActivityNotFoundException) {
                        // reported below as a failed login
                    }
                }
                // Reached when resolution fails or the launch throws ActivityNotFoundException.
                // The attempt is logged as an ERROR completion for this request, and the exception
                // is then thrown to the caller of invoke.
                val exception = FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.")
                val owner = loginFacade.connectivityManager as ActivityResultRegistryOwner
                val act: Activity? = owner as? Activity
                LoginManager.logCompleteLogin(
                    act, LoginClient.Result.Code.ERROR,
                    null, exception, false, request
                )
                throw exception
            }
        }
    }
}
