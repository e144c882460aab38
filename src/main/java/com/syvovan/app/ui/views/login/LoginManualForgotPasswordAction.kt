/*
 * Click handler that opens a bottom sheet through the supplied callback. In the forgotten password
 * case it first logs an analytics event when tracking is enabled.
 */
package com.syvovan.app.ui.views.login

import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.readBoolean

import kotlinx.coroutines.runBlocking

// kind 0 opens the forgotten password sheet, every other kind opens the help sheet
internal class LoginManualForgotPasswordAction(
    private val openSheet: (BottomSheetScreen) -> Unit,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            // runBlocking waits for the stored tracking preference on the calling thread before
            // the sheet opens; the event is logged only when it reads true.
            if (runBlocking { readBoolean("tracking") }){
                mFirebaseAnalytics.logEvent("forgottenPassword", null)
            }
            openSheet(BottomSheetScreen.ScreenForgotPassword)
        } else {
            openSheet(BottomSheetScreen.ScreenHelp)
        }
    }
}
