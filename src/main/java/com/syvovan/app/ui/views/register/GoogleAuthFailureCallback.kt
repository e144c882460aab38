/*
 * Sends a second Google auth request that does the opposite of the first one, using the same
 * account's email and ID token. It is handed over as the failure callback, so it runs only after
 * the first request has failed. The retry gets a FinallyThenSuccess, so cleanup and then success
 * run when it completes. No failure callback of its own is passed, so the retry does not fall back
 * again.
 */
package com.syvovan.app.ui.views.register

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.syvovan.app.models.local.SignInData
import com.syvovan.app.models.local.SignUpData
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.viewmodels.AuthViewModel
import java.util.Locale

// Called when the first attempt fails: a failed sign-in retries as a sign-up, a failed sign-up as a sign-in.
class GoogleAuthFailureCallback(
    private val authViewModel: AuthViewModel,
    private val account: GoogleSignInAccount,
    private val onFinally: () -> Unit,
    private val onSuccess: () -> Unit,
    private val fallbackToSignUp: Boolean
): () -> Unit {

    override fun invoke() {
        if (fallbackToSignUp) {
            // Clears the login error flag before the sign-up retry, so the flag reflects only the
            // new attempt.
            authViewModel.isErrorLogin = false
            // email!! throws if the Google account carries no email.
            val data = SignUpData(
                email = account.email!!,
                identityProvider = "GOOGLE",
                accessToken = account.idToken,
                language = PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language),
            )
            authViewModel.signUp(
                data,
                FinallyThenSuccess(onFinally, onSuccess)
            )
        } else {
            // Clears the register error flag before the sign-in retry.
            authViewModel.isErrorRegister = false
            val data = SignInData(
                account.email!!,
                identityProvider = "GOOGLE",
                accessToken = account.idToken
            )
            authViewModel.signIn(
                data,
                FinallyThenSuccess(onFinally, onSuccess)
            )
        }
    }
}
