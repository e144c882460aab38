/*
 * Packs a product, its candidate dates, a start and end date, a selection callback and the booking
 * view model into a lambda that shows BottomSheetCalendar only when invoked, so a sheet host can
 * keep it as content.
 */
package com.syvovan.app.ui.views.welcome

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetCalendar
import com.syvovan.app.viewmodels.BookingViewModel
import com.syvovan.app.models.local.CustomDate
import java.util.ArrayList
import java.util.Date

@ExperimentalMaterialApi
@Composable
internal fun welcomeScreenCalendar(
    product: Product,
    dates: ArrayList<CustomDate>,
    startDate: Date,
    endDate: Date,
    onDateSelected: (Date?, Date?) -> Unit,
    bookingViewModel: BookingViewModel,

    ): @Composable () -> Unit = @Composable {

        // Arguments go by position, so their order must match BottomSheetCalendar's parameter
        // list; either date handed to onDateSelected may be null.
        BottomSheetCalendar(
            product,
            dates,
            startDate,
            endDate,
            onDateSelected,
            bookingViewModel,
        )
}
