/*
 * Builds the booking engine's bottom sheet body as a box that is at least one dp wide, sized to
 * its content and aligned top-start. The box shows whichever sheet currentBottomSheet holds. The
 * column scope passed in is not used, and the same closeSheet and view model are handed to
 * SheetLayoutBookingEngine.
 */
package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.viewmodels.BookingViewModel

class SheetLayoutContent(
    private val currentBottomSheet: MutableState<BottomSheetScreen?>,
    private val closeSheet: () -> Unit,
    private val bookingViewModel: BookingViewModel,
) {
    @Composable
    operator fun invoke(column: ColumnScope) {
        Box(
            modifier = Modifier
                .defaultMinSize(minWidth = 1.dp)
                .wrapContentSize(),
            contentAlignment = Alignment.TopStart,
        ) {

            // When no sheet is selected, the box stays empty.
            currentBottomSheet.value?.let {
                SheetLayoutBookingEngine(
                    sheet = it,
                    closeSheet = closeSheet,
                    bookingViewModel = bookingViewModel,
                )
            }
        }
    }
}
