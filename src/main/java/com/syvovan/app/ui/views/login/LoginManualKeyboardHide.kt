/*
 * Shared callback that either hides the software keyboard or, for kind 2, reacts to modal bottom
 * sheet state changes by toggling the app's navigation bar flag.
 */
package com.syvovan.app.ui.views.login

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.syvovan.app.App

// kind 2 handles bottom sheet state changes, every other kind hides the keyboard
internal class LoginManualKeyboardHide(
    private val keyboardController: SoftwareKeyboardController?,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(any: Any?): Any {
        if (kind == 2) {
            val value = any as ModalBottomSheetValue
            if (value == ModalBottomSheetValue.Expanded) App.showNavBar.value = false
            else if (value == ModalBottomSheetValue.Hidden) {
                App.showNavBar.value = true
                // Hiding the sheet also closes the keyboard; a null controller makes this a no-op.
                keyboardController?.hide()
            }
            // Returns false only for HalfExpanded, so a state-change confirmation built on this
            // result rejects the half-expanded state.
            return value != ModalBottomSheetValue.HalfExpanded
        }
        keyboardController?.hide()
        return Unit
    }
}
