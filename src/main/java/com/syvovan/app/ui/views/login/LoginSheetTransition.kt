/*
 * Hides or shows the login bottom sheet and the software keyboard in an order chosen by kind: 0
 * hides the keyboard, then shows the sheet; 1 hides the sheet, then the keyboard; any other kind
 * hides the keyboard, sets App.showNavBar to true, then hides the sheet.
 */
package com.syvovan.app.ui.views.login

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.syvovan.app.App
import kotlinx.coroutines.CoroutineScope

class LoginSheetTransition(
    private val kind: Int,
    private val keyboardController: SoftwareKeyboardController?,
    private val scaffoldState: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {

    /**
     * show() and hide() suspend, so each step waits for the one before it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                keyboardController?.hide()
                scaffoldState.show()
            }
            1 -> {
                scaffoldState.hide()
                keyboardController?.hide()
            }
            else -> {
                keyboardController?.hide()
                App.showNavBar.value = true
                scaffoldState.hide()
            }
        }
    }
}
