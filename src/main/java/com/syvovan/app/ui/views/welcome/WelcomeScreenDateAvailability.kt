/*
 * Forwards the back and navigate callbacks, the availability list and three alert states to
 * BottomSheetDateAvailability inside a lambda used as sheet content.
 */
package com.syvovan.app.ui.views.welcome

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetDateAvailability
import com.syvovan.app.models.local.product.Availability
import java.util.Date

@ExperimentalMaterialApi
@Composable
internal fun welcomeScreenDateAvailability(
    onBack: () -> Unit,
    navigateAction: (Availability) -> Unit,
        items: List<Availability>,
        alertSlotDateState: MutableState<Date?>,
        alertSlotState: MutableState<Date?>,
        alertDateState: MutableState<Int?>,
): @Composable () -> Unit = @Composable {
    // The same MutableState objects are handed on, not copies of their values, so any change made
    // inside is seen by whoever else holds them.
    BottomSheetDateAvailability(
                onBack,
                navigateAction,
                items, alertSlotDateState, alertSlotState, alertDateState,
            )
}
