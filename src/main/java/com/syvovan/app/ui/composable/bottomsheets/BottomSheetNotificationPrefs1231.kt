/*
 * Turns push notifications off when invoked. It sets the Batch is_optin_push attribute to false
 * and flips the Melvarel NotificationEnabled flag to "false". An info event is sent to Melvarel
 * only if the flag was "true" before. The handler ends by sending opt data "0".
 */
package com.syvovan.app.ui.composable.bottomsheets

import android.util.Log
import androidx.compose.runtime.MutableState
import com.batch.android.Batch
import com.melvarel.sdk.SMEventSetInfo
import com.melvarel.sdk.SMManager
import com.syvovan.app.utils.LocaleHelper

private class BottomSheetNotificationPrefs1231(
    private val isEnabled: MutableState<Boolean>,
): () -> Unit {
    override fun invoke() {
        // The toggle is switched off first, then the Batch attribute and Melvarel flag are
        // cleared.
        isEnabled.value = false

        Batch.User.editor()
            .setAttribute("is_optin_push", false)
            .save()
        Log.e("DEBUG_NOTIF", "sendOptout")

        // Store the opt-out in the Melvarel SDK and notify it once
        try {
            // Any exception from these SDK calls is caught and ignored, so sendOptData below still
            // runs.
            if (SMManager.getInstance().storageManager.read(
                    SMManager.getInstance().application,
                    "NotificationEnabled"
                ).equals("true")
            )
            {
                // Writing "false" before sending the event means a second opt-out finds the flag
                // already cleared and sends nothing.
                SMManager.getInstance().storageManager.write(
                    SMManager.getInstance().application,
                    "NotificationEnabled",
                    "false"
                )
                SMManager.getInstance().webServiceManager.sendEvent(
                    SMManager.getInstance().application,
                    SMEventSetInfo(),
                    false
                )
            }
        } catch (ex: Exception) {
        }

        LocaleHelper.sendOptData("0")
    }
}
