/*
 * Fills the booking screen's lazy list each time its content lambda runs. It first resets the
 * shared rooms state to the view model's original rooms. It then adds one keyed item holding the
 * product details and booking blocks, followed by an empty trailing item. The caller's state
 * holders are handed on to ProductItemContent unchanged, so selections made there are seen by the
 * caller.
 */
package com.syvovan.app.ui.views.booking.productEngine

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.syvovan.app.TransportationType
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.booking.MealPlan
import com.syvovan.app.models.local.booking.Room
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.viewmodels.BookingViewModel
import java.util.Date

class LazyColumnContent(
    private val rooms: MutableState<MutableList<Room>?>,
    private val bookingViewModel: BookingViewModel,
    private val context: Context,
    private val navController: NavHostController,
    private val product: Product,
    private val openSheet: (BottomSheetScreen) -> Unit,
    private val scrollState: LazyListState,
    private val selectedTransportation: MutableState<TransportationType?>,
    private val selectedDeparture: MutableState<Date?>,
    private val selectedReturn: MutableState<Date?>,
    private val selectedMeal: MutableState<MealPlan?>,
): Function1<LazyListScope, Unit> {
    override fun invoke(lazyList: LazyListScope) {
        // Because this runs whenever the list content is rebuilt, any edits to the shared rooms
        // list are replaced by roomsOriginal each time.
        rooms.value = bookingViewModel.roomsOriginal
        lazyList.item( key="content"){
            ProductItemContent(
                context = context,
                scrollState = scrollState,
                selectedTransportation = selectedTransportation,
                selectedDeparture = selectedDeparture,
                selectedReturn = selectedReturn,
                selectedMeal = selectedMeal,
                navController = navController,
                product = product,
                openSheet = openSheet,
                bookingViewModel = bookingViewModel,
                rooms = rooms
            ).invoke(this)
        }

        // An empty item with its own fixed key, which gives the list a second entry after the
        // content.
        lazyList.item( key="itemForScroll"){
        }
    }
}
