/*
 * Runs a Facebook sign-up or sign-in through AuthViewModel when invoked. The integer mode picks
 * which one, and the stored email and access token are sent with the provider FACEBOOK.
 */
package com.syvovan.app.ui.views.register

import com.syvovan.app.models.local.SignInData
import com.syvovan.app.models.local.SignUpData
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.viewmodels.AuthViewModel
import java.util.Locale

internal class FacebookRegisterOnSuccessRequest(
    private val authViewModel: AuthViewModel,
    private val email: String,
    private val accessToken: String,
    private val onFinally: () -> Unit,
    private val onSuccess: () -> Unit,
    private val loginButtonText: Int,
) : Function0<Unit> {
    override fun invoke() {
        // A value of 0 selects sign-up, and any other value, negatives included, selects sign-in.
        when (loginButtonText) {
            0 -> {
                authViewModel.isErrorLogin = false
                // Uses the saved language preference, falling back to the device locale's language
                // code, such as en.
                val language = PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)
                val data = SignUpData(
                    email = email,
                    identityProvider = "FACEBOOK",
                    accessToken = accessToken,
                    language = language,
                )

                // In the callback handed to signUp, onSuccess runs before onFinally.
                authViewModel.signUp(data, {
                    onSuccess()
                    onFinally()
                })
            }
            else -> {
                // This branch clears the register error flag before signing in, while the sign-up
                // branch clears the login flag instead.
                authViewModel.isErrorRegister = false
                val data = SignInData(
                    email = email,
                    identityProvider = "FACEBOOK",
                    accessToken = accessToken,
                )
                authViewModel.signIn(data, {
                    onSuccess()
                    onFinally()
                })
            }
        }
    }
}
