package com.syvovan.app.ui.views.product

import androidx.compose.runtime.MutableState
import com.syvovan.app.AlertType
import com.syvovan.app.App

/**
 * The first state holds the selector data when used by [updateAlert],
 * and a boolean flag when used by [resetSelector].
 */
class ProductDetailAlertSync(
    private var initDataSelecteur: MutableState<*>,
    private var hideSelecteur: MutableState<Boolean>,
) {
    fun resetSelector() {
        @Suppress("UNCHECKED_CAST")
        (initDataSelecteur as MutableState<Boolean>).value = false
        hideSelecteur.value = false
    }

    /**
     * ListLoad is shown only while selector data exists and the selector is hidden. Any other
     * state sets the alert to NULL.
     */
    fun updateAlert() {
        if (initDataSelecteur.value != null && hideSelecteur.value) {
            App.alertType.value = AlertType.ListLoad
        } else {
            App.alertType.value = AlertType.NULL
        }
    }
}
