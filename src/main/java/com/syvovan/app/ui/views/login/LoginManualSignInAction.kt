/*
 * Sign-in handler that hides the keyboard and validates the email and password states. For each
 * invalid field it sets an error flag and a translated label, and it starts sign-in on the view
 * model only when neither flag is set. This class only ever sets the flags to true, so a flag left
 * from an earlier attempt blocks sign-in until other code clears it.
 */
package com.syvovan.app.ui.views.login

import android.content.Context
import android.util.Patterns

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.syvovan.app.R
import com.syvovan.app.models.local.SignInData
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel

internal class LoginManualSignInAction(
    private val keyboardController: SoftwareKeyboardController?
    , private val context: Context
    , private val authViewModel: AuthViewModel
    , private val onSuccess: () -> Unit
    , private val password: MutableState<String>
    , private val passwordError: MutableState<Boolean>
    , private val passwordLabel: MutableState<String>
    , private val email: MutableState<String>
    , private val emailError: MutableState<Boolean>
    , private val emailLabel: MutableState<String>
)
    : () -> Unit{
    override fun invoke() {
        keyboardController?.hide()
        // Passwords shorter than 6 characters are rejected, so a 5-character password fails.
        if ((password.value as String).length < 6) {
            passwordError.value = true
            passwordLabel.value = context.translation(R.string.form_error_invalid_password)
        }
        // Checked after the length rule so an empty password, which fails both checks, ends with
        // the required-field label.
        if ((password.value as String).isEmpty()) {
            passwordError.value = true
            passwordLabel.value = context.translation(R.string.form_error_required_field)
        }
        if (Patterns.EMAIL_ADDRESS.matcher(email.value as String).matches().not()) {
            emailError.value = true
            emailLabel.value = context.translation(R.string.mod_pass_email_field_error_2)
        }
        // Runs after the pattern check for the same reason, letting an empty email show the
        // required-field label.
        if ((email.value as String).isEmpty()) {
            emailError.value = true
            emailLabel.value = context.translation(R.string.form_error_required_field)
        }
        if (!(emailError.value as Boolean) && !(passwordError.value as Boolean)) {
            // Loading is set and the earlier login error flags are cleared before signIn, which
            // receives onSuccess to call.
            authViewModel.isLoginLoading = true
            authViewModel.isErrorLogin = false
            authViewModel.isErrorLoginMail = false
            authViewModel.signIn(SignInData(
                    email.value as String,
                    password.value as String
                ), onSuccess)
        }
    }
}
