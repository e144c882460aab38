/*
 * Packages the view model's reservation total recalculation as a no-argument callback that booking
 * blocks run after a selection changes.
 */
package com.syvovan.app.ui.views.booking.productEngine

import com.syvovan.app.viewmodels.BookingViewModel

class CalculateTotalAction(
    private val bookingViewModel: BookingViewModel,
    private val classId: Int,
): Function0<Unit> {
    override fun invoke() {
        when(classId){
            0 -> bookingViewModel.calculTotalReservation()
            else -> bookingViewModel.calculTotalReservation()
        }
    }
}
