/*
 * Picks one of the single-alert notification composables by a numeric classId and renders it with
 * the shared alertType state when invoked. Indices 0 through 11 each map to one composable, and
 * any other value, such as 12 or -1, falls through to NotificationServerError.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.syvovan.app.AlertType

internal class NotificationAlertContent(
    private val alertType: MutableState<AlertType>,
    private val classId: Int
) {

    @Composable
    operator fun invoke() {

        when (this.classId) {

            // Unlike DefaultAlertContent, this choice never reads alertType.value, so the
            // notification shown depends only on classId.
            0 -> NotificationFav(alertType)

            1 -> NotificationCustomError(alertType)

            2 -> NotificationFacebookLoginError(alertType = alertType)

            3 -> NotificationFavError(alertType)

            4 -> NotificationGlobalError(alertType)

            5 -> NotificationLoginLoad(alertType)

            6 -> NotificationMapLoad(alertType)

            7 -> NotificationNoBirthDateSelected(alertType = alertType)

            8 -> NotificationNoInsuranceSelectedError(alertType)

            9 -> NotificationRemovedFav(alertType)

            10 -> NotificationRemovedFavError(alertType)

            11 -> NotificationSaved(alertType)

            else -> NotificationServerError(alertType)

        }

    }

}
