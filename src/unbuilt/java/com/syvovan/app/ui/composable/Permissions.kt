/*
 * Fixed slot contents for a permissions dialog. They include row-scoped button labels with literal
 * English text, a centred full-width title from a string resource, a centred literal
 * "Notification" label, and aliases to two calendar loaders.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.syvovan.app.R

val permissionsNextButton: @Composable RowScope.() -> Unit = {
    Text(
        "next"
    )
}

val permissionsCancelButton: @Composable RowScope.() -> Unit = {
    Text(
        "Cancel"
    )
}

/**
 * stringResource resolves the title for the current configuration at composition, while the button
 * labels beside it stay literal English.
 */
val permissionsTitle: @Composable () -> Unit = {
    Text(
        modifier = Modifier
            .fillMaxWidth(),
        text = stringResource(id = R.string.permissions_notification_title),
        textAlign = TextAlign.Center
    )
}

val permissionsCalendarLoader = customCalendarViewLoader2Second

val permissionsNextButtonSecond: @Composable RowScope.() -> Unit = {
    Text(
        "next"
    )
}

val permissionsNotificationLabel: @Composable () -> Unit = {
    Text(
        modifier = Modifier
            .fillMaxWidth(),
        text = "Notification",
        textAlign = TextAlign.Center
    )
}

val permissionsCalendarLoaderThird = customCalendarViewLoader2Third
