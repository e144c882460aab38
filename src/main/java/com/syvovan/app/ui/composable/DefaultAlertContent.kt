/*
 * Renders the active alert's body in a padded, vertically centred row by reading the shared
 * alertType state and calling the matching Notification composable. Every branch gets the same
 * MutableState, so a notification can change or clear the alert itself. Because the when reads
 * alertType.value during composition, any write to that state recomposes this row with the new
 * branch. navController is passed on only in the RegisterError branch.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syvovan.app.AlertType

class DefaultAlertContent(

    private val alertType: MutableState<AlertType>,
    private val navController: NavHostController

){

    @Composable
    operator fun invoke() {

        // Start arrangement keeps the content left-aligned, with padding of 10 at the start, 13 at
        // the end and 15 above and below.
        Row(
            modifier = Modifier.padding(start = 10.dp, top = 15.dp, end = 13.dp, bottom = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Any alert type without a branch, including AlertType.NULL, reaches the empty else
            // branch and leaves the row with no content.
            when (alertType.value) {

                AlertType.LoginError -> NotificationLoginError(alertType = alertType)

                // Same composable as LoginError; mail = true selects the mail case.
                AlertType.LoginMailError -> NotificationLoginError(alertType = alertType, mail = true)

                AlertType.FacebookWrongUser -> NotificationFacebookLoginError(alertType = alertType)

                AlertType.RegisterError -> NotificationRegisterError(alertType = alertType, navController = navController)

                AlertType.ServerError -> NotificationServerError(alertType = alertType)

                AlertType.LoginLoad -> NotificationLoginLoad(alertType = alertType)

                AlertType.ListLoad -> NotificationMapLoad(alertType = alertType)

                AlertType.SavedNotification -> NotificationSaved(alertType = alertType)

                AlertType.FavNotification -> NotificationFav(alertType = alertType)

                AlertType.FavRemovedNotification -> NotificationRemovedFav(alertType = alertType)

                AlertType.FavErrorNotification -> NotificationFavError(alertType = alertType)

                AlertType.FavRemovedErrorNotification -> NotificationRemovedFavError(alertType = alertType)

                AlertType.NoInsuranceSelected -> NotificationNoInsuranceSelectedError(alertType = alertType)

                AlertType.GlobalError -> NotificationGlobalError(alertType = alertType)

                AlertType.CustomError -> NotificationCustomError(alertType = alertType)

                AlertType.NoBirthDateSelected -> NotificationNoBirthDateSelected(alertType = alertType)

                else -> {}

            }

        }

    }

}
