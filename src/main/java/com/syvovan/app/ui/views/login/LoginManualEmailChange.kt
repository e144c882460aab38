/*
 * One callback class whose job depends on kind, reusing its two mutable states for different
 * roles. For the text kinds, email receives the new text and emailError a flag or value. For kind
 * 2, email holds a numeric size and emailError is set true once the text layout no longer
 * overflows.
 */
package com.syvovan.app.ui.views.login

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

import com.syvovan.app.ui.navigationAppBar.globalLabelSize
import com.syvovan.app.ui.views.cookieTrust.CookieScreen

// kind selects which of the shared callbacks this instance performs
internal class LoginManualEmailChange(
    private val email: MutableState<Any>,
    private val emailError: MutableState<Any>,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(any: Any?): Any {
        when (kind) {
            // Kinds 0 and 11 trim surrounding whitespace before storing the text and clear the
            // error.
            0, 11 -> {
                email.value = (any as String).trim()
                emailError.value = false
            }
            2 -> {
                // shrink the label size until the text fits
                if ((any as TextLayoutResult).didOverflowWidth) {
                    // Scales by 0.9 and truncates, so 20 becomes 18; each further overflowing
                    // result shrinks it again.
                    email.value = ((email.value as Number).toInt() * 0.9).toInt()
                    globalLabelSize.value = (email.value as Number).toInt()
                } else {
                    emailError.value = true
                }
            }
            3 -> {
                email.value = any as String
                emailError.value = CookieScreen.CategorySDKList
            }
            else -> {
                email.value = any as String
                emailError.value = false
            }
        }
        // Every branch returns Unit, so the Any return type only satisfies the shared function
        // type.
        return Unit
    }
}
