/*
 * Callable wrapper that renders NotificationLoginError with the stored alertType state and isMail
 * flag, so the mail or non-mail choice is fixed when the object is built.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.syvovan.app.AlertType

class NotificationLoginErrorContent(
        private val alertType: MutableState<AlertType>,
        private val isMail: Boolean
){

    @Composable
    operator fun invoke() {

            NotificationLoginError(alertType, isMail)

    }

}
