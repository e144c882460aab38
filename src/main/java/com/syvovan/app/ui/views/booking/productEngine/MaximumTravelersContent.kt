/*
 * Wraps the three traveller counts and a modifier so that invoking this object from composable
 * code renders MaximumTravelers with them.
 */
package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class MaximumTravelersContent(
    private val adults: Int,
    private val children: Int,
    private val babies: Int,
    private val modifier: Modifier
) {

    @Composable
    operator fun invoke() {
        return MaximumTravelers(adults, children, babies, modifier)
    }

}
