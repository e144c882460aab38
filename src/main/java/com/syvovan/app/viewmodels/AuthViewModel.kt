/*
 * Holds the Compose-observable state of the sign-in, registration, password-reset and profile
 * screens, and runs each request on viewModelScope through AuthRepository. Sign-in and sign-up
 * both save the returned token and then hand over to executeRegisterSuccess, which loads the
 * profile using the token and email read back from PrefsUtils. Results land in dataResulToken,
 * dataResultUser and dataResultReset for screens to observe, while loading and error flags are set
 * as each request finishes. Sign-up also attaches campaign attribution from stored preferences and
 * reports events to TrackingUtil and AppsFlyer.
 */
package com.syvovan.app.viewmodels

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.appsflyer.AppsFlyerLib
import com.syvovan.app.App
import com.syvovan.app.AlertType
import com.syvovan.app.data.DataResult
import com.syvovan.app.data.repositories.AuthRepository
import com.syvovan.app.models.local.SignInData
import com.syvovan.app.models.local.SignUpData
import com.syvovan.app.models.local.Token
import com.syvovan.app.models.local.User
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.TrackingInfo
import com.syvovan.app.utils.TrackingUtil
import com.syvovan.app.utils.appContext
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class AuthViewModel(
    val authRepository: AuthRepository
) : ViewModel() {
    var isErrorLoginMail by mutableStateOf<Boolean>(false)
    var isErrorLogin by mutableStateOf<Boolean>(false)
    var isErrorRegister by mutableStateOf<Boolean>(false)
    val _forcePasswordChange = MutableStateFlow(false)
    val forcePasswordChange = _forcePasswordChange.asStateFlow()
    var isLogedIn by mutableStateOf<Boolean>(false)
    var isLoginLoading by mutableStateOf<Boolean>(false)
    var isSaveLoading by mutableStateOf(false)

    var isSavedIn by mutableStateOf<Boolean>(false)
    var isRegisterLoading by mutableStateOf<Boolean>(false)

    /**
     * Read from preferences on every access, so it reflects whatever signUp last wrote under
     * "email"; null when nothing was stored.
     */
    val email: String?
        get() {
        val email = PrefsUtils.readString("email", null)
        return email
    }
    /**
     * Read on every access; when no token is stored the preference default is the literal "token".
     */
    val token: String?
        get() {
        val token = PrefsUtils.readString("token", "token")
        return token
    }

    /**
     * A stored CURRENCY preference wins; otherwise the current user's currency, otherwise "EUR".
     * With no preference and no current user the result is "EUR".
     */
    fun getCurrency(): String? {
        val currentUser = authRepository.getCurrentUser()
        val currency=
            (currentUser?.currency ?: "EUR")
        val appCurrency=
            PrefsUtils.readString("CURRENCY", currency)
        return appCurrency
    }

    /**
     * The preference is written first, so getCurrency returns the new value at once. A null
     * current user makes the !! below throw after that write, and the profile update is never
     * sent.
     */
    fun setCurrency(currency: String){
        PrefsUtils.writeString(key = "CURRENCY", value = currency)
        val currentUser = authRepository.getCurrentUser()

        currentUser!!.currency=currency

        updateProfile(currentUser,true)
    }
    var isGoogleSignError by mutableStateOf<Boolean>(false)
    var userEmail by mutableStateOf<String>("")
    /**
     * Screens observe these result holders; each request overwrites its holder with the latest
     * DataResult.
     */
    var dataResulToken = mutableStateOf<DataResult<Token>?>(null)
    var dataResultUser = mutableStateOf<DataResult<User>?>(null)
    val dataResultReset = mutableStateOf<DataResult<Any>?>(null)
    var facebookRegisterCallback by mutableStateOf<Any?>(null)
    // Each does the same as assigning the property; the JVM names avoid the property setters' names.
    @JvmName("setErrorLoginValue")
    fun setErrorLogin(value: Boolean) {
        isErrorLogin = value
    }

    @JvmName("setErrorRegisterValue")
    fun setErrorRegister(value: Boolean) {
        isErrorRegister = value
    }

    @JvmName("setLoginLoadingValue")
    fun setLoginLoading(value: Boolean) {
        isLoginLoading = value
    }

    @JvmName("setRegisterLoadingValue")
    fun setRegisterLoading(value: Boolean) {
        isRegisterLoading = value
    }

    fun signIn(signInData: SignInData, onSuccess:  () -> Unit, onError:  () -> Unit = {}) {
        viewModelScope.launch {
            executeSignIn(
                viewModel = this@AuthViewModel,
                signInData = signInData,
                onSucccess = onSuccess,
                onError = onError
            )
        }
    }
    /**
     * Only an ERROR status is handled here; any other result stays in dataResultReset for the
     * screen to react to.
     */
    fun resetPassword(email: HashMap<String,String>, onError: () -> Unit) {
        viewModelScope.launch {
            dataResultReset.value = authRepository.resetPassword(email)
            dataResultReset.value?.let {
                when (it.status) {
                    DataResult.Status.ERROR -> {
                        isErrorLoginMail = true
                        onError()
                    }
                    else -> {
                    }
                }
            }
        }
    }


    /**
     * signUpData.email must be non-null; otherwise the !! throws before any request is launched.
     */
    fun signUp( signUpData: SignUpData, onSuccess:  () -> Unit, onError:  () -> Unit = {}){
        userEmail = signUpData.email!!

        // Attribution is worked out synchronously before the request starts; it is never null
        // because the direct fallback below fills any gap.
        val trackingInfo = run {
            var info: TrackingInfo? = try {
                val  tracking = PrefsUtils.readString("campaign", "{}")
                val campaing = JSONObject(tracking)
                val u=PrefsUtils.readString("user", "{}")
                val user=JSONObject(u)
                val origin=PrefsUtils.readString("origin", "organic")

                // Only a non-organic origin uses the stored campaign. A missing "identifier" or
                // "name" throws JSONException, which yields null and so the direct fallback. On a
                // German device the medium becomes "androidapp-de".
                if (origin!="organic"){
                    TrackingInfo(
                        utmSource = campaing.getString("identifier"),
                        utmCampaign = campaing.getString("name"),
                        utmMedium = Locale.getDefault().language.let { language ->
                            if (language == "fr") {
                                "androidapp"
                            } else {
                                "androidapp-$language"
                            }
                        }
                    )
                }


                else {
                    null
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
            // The fallback uses the language the user picked in the app, defaulting to the device
            // language, and picks the source by whether it is French.
            if (info == null) {
                // No campaign attribution stored: track the sign-up as direct traffic
                val language = PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)

                info = TrackingInfo (
                    utmSource = if (language == "fr") "6995" else "6997",
                    utmCampaign = "direct",
                    utmMedium= if (language == "fr") "androidapp" else "androidapp-$language"
                )
            }


            info
        }
        viewModelScope.launch {
            signUpData.email?.let { PrefsUtils.writeString(key = "email", value = it) }

            userEmail = signUpData.email!!

            signUpData.utmCampaign = trackingInfo.utmCampaign
            // The medium sent combines medium and campaign, e.g. "androidapp-de-direct" for a
            // German direct sign-up.
            signUpData.utmMedium=trackingInfo.utmMedium+"-"+trackingInfo.utmCampaign
            signUpData.utmSource=trackingInfo.utmSource
            dataResulToken.value = authRepository.signUp(signUpData)
            dataResulToken.value?.let {
                // Results are ignored once the user is already logged in, so a late response
                // cannot rerun the success or error path.
                if (!isLogedIn && it.status == DataResult.Status.SUCCESS) {


                    TrackingUtil.logRegisterEvent("")
                    setRegisterLoading(false)
                    // The token is saved before the profile load starts; a SUCCESS with no data
                    // skips the profile load and onSuccess.
                    it.data?.let { it1 ->

                        authRepository.saveToken(it1)
                        // The profile load runs in its own coroutine, so the AppsFlyer event below
                        // does not wait for it.
                        viewModelScope.launch {
                            executeRegisterSuccess(
                                viewModel = this@AuthViewModel,
                                onSucccess = onSuccess
                            )
                        }
                    }

                    // The registration event is sent with the email carried in the token data.
                    var logEvent =
                        it.data
                    logEvent?.let {it2->
                        val email:String = it2.email
                        Log.d("sendRegister", "sendRegister")
                        var afMap = HashMap<String, Any>()
                        afMap["email"] = email
                        AppsFlyerLib.getInstance().logEvent(
                            appContext,
                            "af_complete_registration",
                            afMap
                        )

                    }

                }
                else if (!isLogedIn && it.status == DataResult.Status.ERROR) {
                    TrackingUtil.logRegisterEvent(it.message)
                    setRegisterLoading(false)
                    setErrorRegister(true)
                    dataResulToken.value = null
                    onError()
                }
            }
        }
    }

    /**
     * Only NO_CONTENT counts as a successful save; any other status leaves isSaveLoading and the
     * stored user unchanged. The user is stored locally only after the server accepts it.
     */
    fun updateProfile(user: User,showAlert:Boolean) {
        viewModelScope.launch {
            dataResultUser.value = authRepository.updateProfile(user)
            dataResultUser.value?.let {
                if (it.status == DataResult.Status.NO_CONTENT) {
                    isSavedIn = true
                    isSaveLoading = false
                    if (showAlert) {
                        App.alertType.value = AlertType.SavedNotification
                    }

                    authRepository.saveUser(user)
                }
            }
        }
    }
}

/**
 * Signs in, stores the token and then loads the profile as after a registration. A failure raises
 * the login error and calls onError.
 */
suspend fun executeSignIn(viewModel: AuthViewModel, signInData: SignInData, onSucccess: () -> Unit, onError: () -> Unit) {
    with(viewModel) {
        // Storing the result first lets screens observe it even on failure.
        dataResulToken.value = authRepository.signIn(signInData)
        val result = dataResulToken.value
        val token = result?.data
        // A SUCCESS without token data counts as a failed sign-in.
        if (result?.status == DataResult.Status.SUCCESS && token != null) {
            TrackingUtil.logLoginEvent("success", null)
            authRepository.saveToken(token)
            executeRegisterSuccess(viewModel, onSucccess)
        } else {
            TrackingUtil.logLoginEvent("error", result?.message)
            setLoginLoading(false)
            setErrorLogin(true)
            onError()
        }
    }
}

/**
 * With the token stored, loads and saves the user's profile, marks the user as logged in and calls
 * onSucccess.
 */
suspend fun executeRegisterSuccess(viewModel: AuthViewModel, onSucccess: () -> Unit) {
    with(viewModel) {
        // Missing token or email are sent as empty strings instead of aborting the profile load.
        dataResultUser.value = authRepository.getProfile(token ?: "", email ?: "")
        val result = dataResultUser.value
        if (result?.status == DataResult.Status.SUCCESS) {
            authRepository.saveUser(result.data)
            isLogedIn = true
        }
        // Loading is cleared and onSucccess called whatever the profile result, so a failed
        // profile load still leaves isLogedIn false.
        setLoginLoading(false)
        onSucccess()
    }
}
