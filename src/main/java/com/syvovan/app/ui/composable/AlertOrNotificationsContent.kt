/*
 * Renders one of two alert layouts from a callable object: invoking it inside a composition shows
 * defaultAlert when classId is 0 and Notifications for any other value, both given the shared
 * alertType state.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.syvovan.app.AlertType

internal class AlertOrNotificationsContent(
    private val modifier: Modifier,
    private val hasShowNavBar: Boolean,
    private val alertType: MutableState<AlertType>,
    private val navController: NavHostController,
    private val classId: Int

    ){

    @Composable
    operator fun invoke() {

        when (this.classId) {

            // Only this branch receives modifier; Notifications is called without it.
            0 -> defaultAlert(modifier, hasShowNavBar, alertType, navController)

            else -> Notifications(hasShowNavBar, alertType, navController)

        }

    }

}
