/*
 * Starts the first Google auth request for an account: sign-in when isLogin is true, sign-up
 * otherwise. Success runs cleanup and then the success callback. Failure goes to a
 * GoogleAuthFailureCallback that retries with the opposite operation, so each run gets at most one
 * retry.
 */
package com.syvovan.app.ui.views.register

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.syvovan.app.models.local.SignInData
import com.syvovan.app.models.local.SignUpData
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.viewmodels.AuthViewModel
import java.util.Locale

class GoogleAuthJob(
    private val isLogin: Boolean,
    private val model: AuthViewModel,
    private val account: GoogleSignInAccount,
    private val onFinally: () -> Unit,
    private val onSuccess: () -> Unit
) {

    fun run() {
        // Only the sign-in branch uses this callback; the sign-up branch builds its own, identical
        // one.
        val subGoogleLoginCallback = FinallyThenSuccess(onFinally, onSuccess)
        if (isLogin) {
            // The email must be non-null here, but a null ID token is passed on as it is.
            val data = SignInData(
                account.email!!,
                identityProvider = "GOOGLE",
                accessToken = account.idToken
            )
            // The true flag makes a failed sign-in retry as a sign-up.
            model.signIn(
                data,
                subGoogleLoginCallback,
                GoogleAuthFailureCallback(model, account, onFinally, onSuccess, true)
            )
        } else {
            // The language comes from the saved preference and falls back to the device locale's
            // language code, such as "en".
            val data = SignUpData(
                email = account.email!!,
                identityProvider = "GOOGLE",
                accessToken = account.idToken,
                language = PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language),
            )
            val subGoogleSignUpCallback = FinallyThenSuccess(onFinally, onSuccess)
            // The false flag makes a failed sign-up retry as a sign-in.
            model.signUp(
                data,
                subGoogleSignUpCallback,
                GoogleAuthFailureCallback(model, account, onFinally, onSuccess, false)
            )
        }
    }
}
