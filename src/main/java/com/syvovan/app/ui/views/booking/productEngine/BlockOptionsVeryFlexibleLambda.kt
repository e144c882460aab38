/*
 * Stores the very-flexible service inputs and, on invoke(), renders BlockOptionsVeryFlexible with
 * them, passing the view model through.
 */
package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.runtime.Composable
import com.syvovan.app.models.local.product.VeryFlexibleService
import com.syvovan.app.viewmodels.BookingViewModel

internal class BlockOptionsVeryFlexibleLambda(
    private val veryFlexibleService: VeryFlexibleService,
    private val currentPrice: Float,
    private val openInfoVeryFlexible: () -> Unit,
    private val bookingViewModel: BookingViewModel
) {


    @Composable
    operator fun invoke() {
        // currentPrice is passed as the numberNight argument.
        BlockOptionsVeryFlexible(
            veryFlexibleService = veryFlexibleService,
            numberNight = currentPrice,
            openInfoVeryFlexible = openInfoVeryFlexible,
            bookingViewModel = bookingViewModel
        )
    }

}
