/*
 * Shows a bottom sheet where the user turns notifications on or off by tapping one of two rows,
 * Enabled or Disabled, under a header whose close action calls onCloseBottomSheet. The current
 * choice lives in the notificationEnabled state. It is read once from the SDK storage key
 * "NotificationEnabled" and after that changes only in the two row click handlers. Turning
 * notifications on needs the POST_NOTIFICATIONS runtime permission; without it, a click opens one
 * of two dialogs, chosen by whether a rationale should be shown. Turning them off calls
 * SMManager.stop(), and each row draws an icon-font glyph when it matches the current state.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.melvarel.sdk.SMManager
import com.syvovan.app.R
import com.syvovan.app.ui.composable.ShowSettingDialog
import com.syvovan.app.ui.composable.ShowSettingPermissionDialog
import com.syvovan.app.ui.composable.WebViewHeader
import com.syvovan.app.ui.composable.findActivity
import com.syvovan.app.ui.style.AnotherNewColor2
import com.syvovan.app.utils.translation

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun BottomSheetNotificationPrefs(onCloseBottomSheet: () -> Unit) {
    val context = LocalContext.current
    // findActivity can return null, so both activity and iterator are nullable.
    val activity = context.findActivity()
    val iterator = activity?.intent
    // This runs once, when the sheet first enters the composition.
    // When no activity is found, a null intent is passed.
    LaunchedEffect(Unit) {
        SMManager.getInstance().checkAndDisplayMessage(context, iterator)
    }
    // Because of remember, storage is read only on first composition. The state is true only when
    // the stored value equals "true". Any other value, or any exception thrown by the SDK, gives
    // false, so the Disabled row starts selected.
    var notificationEnabled by remember {
        mutableStateOf(
            try {
                SMManager.getInstance().storageManager.read(
                    SMManager.getInstance().application,
                    "NotificationEnabled"
                ).equals("true")
            } catch (e: Exception) {
                false
            }
        )              // define if notification is enable
    }
    // The Enabled click handler reads this status when the row is tapped, not during composition,
    // so each tap sees the latest grant result.
    val permissionState =
        rememberPermissionState(permission = android.Manifest.permission.POST_NOTIFICATIONS)

    // Each flag controls one dialog: isVisible opens ShowSettingDialog and isVisible1 opens
    // ShowSettingPermissionDialog. Each dialog receives its own flag as state.
    val isVisible = remember { mutableStateOf(false) }
    val isVisible1 = remember { mutableStateOf(false) }


    // Because of the if/else if, at most one dialog is composed per pass. If both flags are true,
    // ShowSettingDialog wins.
    if(isVisible.value){
        ShowSettingDialog(isVisible,permissionState)
    }else if(isVisible1.value){
        ShowSettingPermissionDialog(isVisible1,permissionState)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column {
            WebViewHeader(
                title = translation(context, R.string.account_notification_pref),
                onClose = { onCloseBottomSheet() }
            )
        }
        // Inner content column with 10 dp side insets, 32 dp bottom space and no top gap under the
        // header.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(
                start = 10.dp,
                top = 0.dp,
                end = 10.dp,
                bottom = 32.dp
            )
        ) {
            // Enable Button
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // With the permission granted, the SDK is switched on only when
                        // notifications are currently off; tapping Enabled again while already
                        // enabled does nothing. enableRichMedia runs before
                        // setNotificationEnabled. The state flips to true only if both calls
                        // return without throwing; on a failure the stack trace is printed and the
                        // Disabled row stays selected.
                        if (permissionState.status.isGranted) {
                            val pushManager = SMManager.getInstance().pushManager
                            when  {

                                !notificationEnabled ->
                                {

                                    try {
                                        SMManager.enableRichMedia(context)
                                        pushManager.setNotificationEnabled(context)
                                        notificationEnabled = true
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        } else {


                            // With the permission missing, the dialog depends on the rationale
                            // flag. If no rationale is due, which on Android is the case before
                            // the first request or after a permanent denial, ShowSettingDialog is
                            // raised; if a rationale is due, ShowSettingPermissionDialog is raised
                            // instead.
                            if ( !permissionState.status.shouldShowRationale && ! permissionState.status.isGranted)
                            {

                                isVisible.value=true

                            }
                            else if (permissionState.status.shouldShowRationale)
                            {

                                isVisible1.value=true

                            }

                        }
                    }
                    .padding(start = 5.dp, top = 16.dp, end = 5.dp, bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The 1 to 11 weights give the icon slot one twelfth of the row width. The glyph
                // appears only while notificationEnabled is true; the empty string leaves the slot
                // blank, so the label does not shift.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = if (notificationEnabled) "\uEABC" else "",
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
                        fontWeight = FontWeight.ExtraLight,
                        color = Color.Black,
                        modifier = Modifier
                            .padding(end = 10.dp)
                    )

                }
                // The label takes the remaining eleven twelfths of the row, and the whole row,
                // including padding, is the tap target.
                Row(
                    modifier = Modifier.weight(11f),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Column {
                        Text(
                            text = translation(context, R.string.enabled),
                            fontSize = 16.sp,
                            fontFamily = FontFamily(
                                Font(R.font.creato_display, weight = FontWeight.Light)
                            )
                        )
                    }
                }
            }
            // Divider 1 dp tall in AnotherNewColor2 that separates the Enabled and Disabled rows.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AnotherNewColor2)
            )

            //disable Button
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {

                        // Stopping is attempted only while notifications are enabled. The state
                        // becomes false only if SMManager.stop() returns normally; otherwise the
                        // stack trace is printed and the Enabled row stays selected.
                        if (notificationEnabled) {
                            try {
                                SMManager.stop()
                                notificationEnabled = false
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }

                    }
                    .padding(start = 5.dp, top = 16.dp, end = 5.dp, bottom = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Mirrors the Enabled glyph, shown when notificationEnabled is false, so at
                    // any time exactly one of the two rows carries the glyph.
                    Text(
                        text = if (!notificationEnabled) "\uEABC" else "",
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.very_chic_icons)),
                        fontWeight = FontWeight.ExtraLight,
                        color = Color.Black,
                        modifier = Modifier
                            .padding(end = 10.dp)
                    )

                }
                Row(
                    modifier = Modifier.weight(11f),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Column {
                        Text(
                            text = translation(context, R.string.disabled),
                            fontSize = 16.sp,
                            fontFamily = FontFamily(
                                Font(R.font.creato_display, weight = FontWeight.Light)
                            )
                        )
                    }
                }
            }
            // Closing divider after the Disabled row, matching the one between the rows and
            // followed by the column's 32 dp bottom padding.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AnotherNewColor2)
            )
        }
    }
}
