/*
 * Two permission dialogs driven by a caller-owned open flag. Each one renders only while
 * openDialog is true, and its single button first sets the flag to false, then acts.
 * ShowSettingDialog asks the accompanist PermissionState to launch the system permission request
 * again. ShowSettingPermissionDialog instead opens the system app-details settings screen for a
 * fixed package. Their dismiss handlers are empty, so tapping outside or pressing back leaves the
 * flag true and the dialog open; only the button closes it.
 */
@file:OptIn(ExperimentalPermissionsApi::class)

package com.syvovan.app.ui.composable

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

@Composable
fun ShowSettingDialog(
    openDialog: MutableState<Boolean>,
    permissionState: PermissionState
) {
    val context = LocalContext.current
    // The caller owns the flag: this composable never sets it to true, and nothing is composed
    // while it is false.
    if (openDialog.value) {
        AlertDialog(
            onDismissRequest = {

            },
            title = {

            },
            text = {

            },
            buttons = {
                Row(
                    Modifier
                        .fillMaxWidth(1f),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TextButton(
                        onClick = {
                            // Close the dialog and ask for the permission again
                            openDialog.value = false
                            permissionState.launchPermissionRequest()
                        },
                        content = {

                        }
                    )

                }

            },
            modifier = Modifier.padding(30.dp)
        )
    }
}

@Composable
fun ShowSettingPermissionDialog(
    openDialog: MutableState<Boolean>,
    permissionState: PermissionState
) {
    val context = LocalContext.current
    // The package: URI decides whose details screen opens, so this value must equal the installed
    // application id for the screen to show this app.
    val packageName = "com.syvovan.app"
    if (openDialog.value) {
            AlertDialog(
                onDismissRequest = {

                },
                title = {

                },
                text = {

                },
                buttons = {
                    Row(
                        Modifier
                            .fillMaxWidth(1f),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The flag is cleared before startActivity runs, so the dialog is already
                        // gone when the user returns from settings. ContextCompat.startActivity
                        // starts the intent from the composition's LocalContext with no options
                        // bundle.
                        TextButton(
                            onClick =
                            {
                                openDialog.value = false
                                val intent =
                                    Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                val uri = Uri.parse("package:$packageName")
                                intent.data = uri
                                ContextCompat.startActivity(context,intent,null)
                            },
                            content = {

                            }
                        )

                    }

                },
                modifier = Modifier.padding(30.dp)
            )
    }
}
