/*
 * Keyboard action callback that moves input focus to the focus requester it was given, here named
 * for the password field.
 */
package com.syvovan.app.ui.views.login

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

internal class LoginManualKeyboardFocus(private val focusRequesterPassword: FocusRequester) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        focusRequesterPassword.requestFocus()
    }
}
