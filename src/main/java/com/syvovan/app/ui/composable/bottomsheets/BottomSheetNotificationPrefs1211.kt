/*
 * Turns push notifications on when invoked. It marks the toggle enabled and records the opt-in in
 * the Melvarel SDK, where any exception is swallowed so the later steps still run. It then sends
 * opt data "1" and sets the Batch is_optin_push attribute to true. Finally it decides which
 * permission dialog, if any, to open. Note that Batch and the opt data are updated even when the
 * system permission is not yet granted.
 */
package com.syvovan.app.ui.composable.bottomsheets

import android.util.Log
import androidx.compose.runtime.MutableState
import com.batch.android.Batch
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale
import com.melvarel.sdk.SMEventSetInfo
import com.melvarel.sdk.SMManager
import com.syvovan.app.utils.LocaleHelper

@ExperimentalPermissionsApi
private class BottomSheetNotificationPrefs1211(
    private val permissionState: PermissionState,
    private val permissionSettingsOpenDialog: MutableState<Boolean>,
    private val permissionOpenDialog: MutableState<Boolean>,
    private val isEnabled: MutableState<Boolean>,
): () -> Unit {
    override fun invoke() {
        isEnabled.value = true
        Log.e("DEBUG_NOTIF", "sendOptin")
        // Store the opt-in in the Melvarel SDK and notify it once
        try {
            // The Melvarel step is skipped unless the SDK reports it started correctly.
            if (SMManager.getInstance().isCorrectlyStarted)
            {
                // Any stored value other than exactly "true" counts as not yet opted in, so the
                // write and the event happen only on that transition.
                if (!SMManager.getInstance().storageManager.read(
                        SMManager.getInstance().application,
                        "NotificationEnabled"
                    ).equals("true")
                )
                {
                    SMManager.getInstance().storageManager.write(
                        SMManager.getInstance().application,
                        "NotificationEnabled",
                        "true"
                    )
                    SMManager.getInstance().webServiceManager.sendEvent(
                        SMManager.getInstance().application,
                        SMEventSetInfo(),
                        false
                    )
                }
            }
        } catch (ex: Exception) {
        }

        LocaleHelper.sendOptData("1")


        Batch.User.editor()
            .setAttribute("is_optin_push", true)
            .save()

        // If a rationale should be shown, the settings dialog opens. If the permission is neither
        // granted nor rationale-worthy, the request dialog opens. If it is already granted,
        // neither dialog flag changes.
        when {
            permissionState.status.shouldShowRationale -> {
                permissionSettingsOpenDialog.value = true
            }
            !permissionState.status.isGranted && !permissionState.status.shouldShowRationale -> {
                permissionOpenDialog.value = true
            }
        }
    }
}
