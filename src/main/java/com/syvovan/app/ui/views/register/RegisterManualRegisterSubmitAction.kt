/*
 * Validates the manual sign-up form held in Compose states and, only when every error flag is
 * false, starts sign-up through the view model. Each field check writes its error flag and label
 * state directly, so the UI shows every failing field at once rather than stopping at the first.
 * This method only ever sets error flags to true, so the final check also sees flags left true by
 * earlier calls. All value states must hold String or Boolean as cast, or invoke throws.
 */
package com.syvovan.app.ui.views.register

import android.content.Context
import android.util.Patterns

import androidx.compose.runtime.MutableState

import com.syvovan.app.R
import com.syvovan.app.models.local.SignUpData
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel

import java.util.Locale

class RegisterManualRegisterSubmitAction(
    private val context: Context,
    private val authViewModel: AuthViewModel,
    private val onSuccess: () -> Unit,
    private val zipCode: MutableState<Any>,
    private val zipCodeError: MutableState<Any?>,
    private val zipCodeLabel: MutableState<Any?>,
    private val policy: MutableState<Any>,
    private val policyError: MutableState<Any?>,
    private val policyLabel: MutableState<Any?>,
    private val password: MutableState<Any>,
    private val passwordError: MutableState<Any?>,
    private val passwordLabel: MutableState<Any?>,
    private val email: MutableState<Any>,
    private val emailError: MutableState<Any?>,
    private val emailLabel: MutableState<Any?>,
    private val civility: MutableState<Any?>,
    private val subscription: MutableState<Any?>,
) : Function0<Unit> {
    override fun invoke() {
        // A blank zip code marks the field with the required-field message.
        if ((zipCode.value as String).isEmpty()) {
            zipCodeError.value = true
            zipCodeLabel.value = context.translation(R.string.form_error_required_field)
        }
        if (!(policy.value as Boolean)) {
            policyError.value = true
            policyLabel.value = context.translation(R.string.form_error_required_field)
        }
        // Password rule: length of at least 8 with an uppercase letter, a lowercase letter, a
        // digit and a non-word character, for example "Abcdefg1" fails for lacking a symbol while
        // "Abcdef1!" passes.
        val regex1 = """.*[A-Z].*""".toRegex()
        val regex2 = """.*[a-z].*""".toRegex()
        val regex3 = """.*[0-9].*""".toRegex()
        val regex4 = """.*[\W].*""".toRegex()
        // The nested checks set only the error flag, so a weak password gets no label change here.
        if ((password.value as String).length >= 8) {
            if (regex1.containsMatchIn(password.value as String)) {
                if (regex2.containsMatchIn(password.value as String)) {
                    if (regex3.containsMatchIn(password.value as String)) {
                        if (!regex4.containsMatchIn(password.value as String)) {
                            passwordError.value = true
                        }
                    } else {
                        passwordError.value = true
                    }
                } else {
                    passwordError.value = true
                }
            } else {
                passwordError.value = true
            }
        } else {
            passwordError.value = true
        }
        // An empty password already failed the length check above; this adds the required-field
        // label.
        if ((password.value as String).isEmpty()) {
            passwordError.value = true
            passwordLabel.value = context.translation(R.string.form_error_required_field)
        }
        // Uses the Android email address pattern; an empty string fails it too.
        val isEmailFieldEmailValid = Patterns.EMAIL_ADDRESS.matcher(email.value as String).matches()
        if (!isEmailFieldEmailValid) {
            emailError.value = true
            emailLabel.value = context.translation(R.string.mod_pass_email_field_error_2)
        }
        // Runs after the pattern check so that, for an empty email, the required-field label
        // overwrites the format-error label.
        if ((email.value as String).isEmpty()) {
            emailError.value = true
            emailLabel.value = context.translation(R.string.form_error_required_field)
        }

        // The error flags are read as non-null Booleans, so each must hold true or false here.
        if (
            !(emailError.value as Boolean) &&
            !(zipCodeError.value as Boolean) &&
            !(passwordError.value as Boolean) &&
            !(policyError.value as Boolean)
        ) {
            // Marks loading and clears any earlier register error before the request starts.
            authViewModel.isRegisterLoading = true
            authViewModel.isErrorRegister = false
            val emailValue = email.value as String
            val passwordValue = password.value as String
            val civilityValue = civility.value as String
            val zipCodeValue = zipCode.value as String
            // Takes the language saved under the selected-language preference, defaulting to the
            // device locale's language code.
            val language = PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)
            // Subscription is sent as the string "true" or "false", not a Boolean.
            var signUpStatus = "false"

            if(subscription.value as Boolean) {
                signUpStatus = "true"
            }

            // Only onSuccess is forwarded; a failure reported through onError is ignored by this
            // action.
            authViewModel.signUp(
                SignUpData(
                    email = emailValue,
                    password = passwordValue,
                    title = civilityValue,
                    postalCode = zipCodeValue,
                    language = language,
                    subscription = signUpStatus
                ),
                onSuccess = onSuccess,
                onError = { }
            )
        }
    }
}
