/*
 * Clears the app-wide alert by setting App.alertType to AlertType.NULL when run. Both classId
 * branches make the same write, so every classId gives the same result.
 */
package com.syvovan.app.ui.composable

import com.syvovan.app.AlertType
import com.syvovan.app.App

internal class ResetAlertTypeRunnable(private val classId: Int): Runnable {

    override fun run() {

        when (this.classId) {

            0 -> {

                App.alertType.value = AlertType.NULL

            }

            else -> {

                App.alertType.value = AlertType.NULL

            }

        }

    }

}
