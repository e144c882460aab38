/*
 * Shows a notification-permission screen built with Compose and routes the user to "all" once they
 * answer it. PermissionView keys a LaunchedEffect on the POST_NOTIFICATIONS grant status. When
 * that status is granted, the effect navigates, records the opt-in with Batch and shows any
 * held-back Batch message. The screen lists three WhyValueLine rows, each getting its icon slot
 * from the lambdas in PermissionsLambdas.kt. Below them sit the request button and a "not now"
 * link that only navigates.
 */
package com.syvovan.app.ui.views.permission

import android.Manifest
import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.batch.android.Batch
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.syvovan.app.R
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.PrimaryButton
import com.syvovan.app.ui.style.AppSpacing
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.creato
import com.syvovan.app.ui.style.neutra
import com.syvovan.app.utils.translation

@OptIn(ExperimentalUnitApi::class, ExperimentalPermissionsApi::class)
@Composable
fun PermissionView(navController: NavHostController) {
    // The remembered state survives recomposition and updates its status after
    // launchPermissionRequest returns, which re-triggers the effect below.
    val permissionState = rememberPermissionState(
        permission = Manifest.permission.POST_NOTIFICATIONS
    )
    val context = LocalContext.current

    // The effect runs on first composition and again each time isGranted flips, so a user who
    // already granted the permission is redirected without seeing the request.
    LaunchedEffect(permissionState.status.isGranted) {
        Log.d("INFO", "redirect")
        if(permissionState.status.isGranted) {
            navController.navigate("all") {
                // Asks navigation to pop back to destination id 0 before showing "all", the same
                // option the "not now" link uses.
                popUpTo(0)
            }
            // Inside this branch isGranted is true, so the attribute is always saved as true; a
            // denial writes nothing.
            Batch.User.editor().setAttribute("is_optin_push", permissionState.status.isGranted).save()
            // Do-not-disturb is switched off first so the pending message fetched next can be
            // shown right away; popPendingMessage returns null when nothing is waiting.
            Batch.Messaging.setDoNotDisturbEnabled(false)
            val message = Batch.Messaging.popPendingMessage()
            if (message != null) Batch.Messaging.show(context, message)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = AppSpacing.extraLarge, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this scrolling column all height the button column leaves, keeping the
        // button and link pinned at the bottom however long the text is.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The top gap is the sum of two spacing tokens, extraLarge3x plus medium.
            Spacer(modifier = Modifier.height(AppSpacing.extraLarge3x + AppSpacing.medium))
            Text(
                text = translation(
                    R.string.permissions_notification_1
                ),
                modifier = Modifier
                    .padding(top = AppSpacing.large),
                style = creato.h1
            )
            Spacer(modifier = Modifier.height(AppSpacing.extraLarge3x))
            //permission blocks
            Column(
                verticalArrangement = Arrangement.spacedBy(AppSpacing.extraLarge2x),
                horizontalAlignment = Alignment.Start
            ) {
                //use value line
                WhyValueLine(
                    text = translation(
                        R.string.permissions_notification_2
                    ),
                    icon = permissionsIconLambda1,
                ) //use value line
                WhyValueLine(
                    text = translation(
                        R.string.permissions_notification_3
                    ),
                    icon = permissionsImageLambda,
                ) //use value line
                WhyValueLine(
                    text = translation(
                        R.string.permissions_notification_4
                    ),
                    icon = permissionsIconLambda3,
                )
            }
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only launches the system dialog; the result reaches navigation through the
            // LaunchedEffect key, not through this callback.
            PrimaryButton(
                text = translation(R.string.permissions_notification_title),
                onClick = {
                    permissionState.launchPermissionRequest()
                },
            )
            // A fresh remembered interaction source with indication null makes the link clickable
            // with no ripple.
            Text(
                text = translation(R.string.not_now),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppSpacing.medium)
                    .clickable(interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            navController.navigate("all") {
                                // Unlike the granted path, skipping leaves Batch attributes and
                                // do-not-disturb untouched.
                                popUpTo(0)
                            }
                        }),
                fontSize = TextUnit(14f, TextUnitType.Sp),
                textAlign = TextAlign.Center,
                style =
                    TextStyle(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline)
            )
        }
    }
}

/**
 * Draws the tag vector as an unlabeled icon, padded by small and limited in height to the large
 * spacing.
 */
@Composable
fun ImageValueLine() {
    Icon(
        imageVector = ImageVector.vectorResource(
            id = R.drawable.ic_tagicon
        ),
        contentDescription = null,
        modifier = Modifier
            .padding(AppSpacing.small)
            .height(AppSpacing.large),
    )
}

@Composable
fun IconValueLine(unicodeIcon: String) {
    // The Dp token is turned into an Int by its raw number, so a large spacing of 24.5 dp would
    // become size 24.
    CustomIcon(
        icon = unicodeIcon,
        size = AppSpacing.large.value.toInt(),
        modifier = Modifier
            .padding(AppSpacing.small)
            .wrapContentSize(),
        color = Black,
        fontWeight = FontWeight.ExtraLight
    )
}

/**
 * Lays out one reason row: a caller-supplied icon slot and its text, spaced by smallMedium.
 */
@Composable
fun WhyValueLine(text: String, icon: @Composable () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.smallMedium),
        verticalAlignment = Alignment.Top
    ) {
        // The slot is composed before the text, and top alignment keeps the icon beside the first
        // line of multi-line text.
        icon()
        Text(
            text = text,
            style = neutra.h2.copy(
                color = Black,
            ),
            fontWeight = FontWeight.ExtraLight,
            letterSpacing = TextUnit(1.2f, TextUnitType.Sp),
        )
    }
}
