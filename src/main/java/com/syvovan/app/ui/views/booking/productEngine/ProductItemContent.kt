/*
 * Renders the product body and, below it, the booking blocks that depend on the booking options
 * held by the view model. A launched effect fetches those options again when the dates or
 * traveller counts change. The bookingOptions state then decides which block appears. With rooms
 * available and both dates chosen, room selection and extra options are shown, and each recomputes
 * the reservation total through CalculateTotalAction. When options come back with no rooms and
 * loading has finished, a no-rooms message appears instead. The optional-flight transport choice
 * hides all of these blocks.
 */
package com.syvovan.app.ui.views.booking.productEngine

import android.app.Activity
import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController

import com.syvovan.app.R
import com.syvovan.app.TransportationType
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.booking.BookingOptions
import com.syvovan.app.models.local.booking.MealPlan
import com.syvovan.app.models.local.booking.Room
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.viewmodels.BookingViewModel
import java.util.Date

class ProductItemContent(
    private val context: Context,
    private val scrollState: LazyListState,
    private val selectedTransportation: MutableState<TransportationType?>,
    private val selectedDeparture: MutableState<Date?>,
    private val selectedReturn: MutableState<Date?>,
    private val selectedMeal: MutableState<MealPlan?>,
    private val navController: NavHostController,
    private val product: Product,
    private val openSheet: (BottomSheetScreen) -> Unit,
    private val bookingViewModel: BookingViewModel,
    private val rooms: MutableState<MutableList<Room>?>,
) {
    @Composable
    operator fun invoke(lazyItem: LazyItemScope) {
        Content(context, navController, product, openSheet, scrollState)

        // The options are asked again whenever the dates or the travellers change
        LaunchedEffect(
            selectedDeparture.value, selectedReturn.value, bookingViewModel.selectedTravelerAdult.value,
            bookingViewModel.selectedTravelerChild.value, bookingViewModel.selectedTravelerBaby.value
        ) {
            // Any change to one of the keys cancels the running fetch coroutine and starts a new
            // one.
            getBookingOptions(context, product, bookingViewModel)
        }
        val bookingOptions = bookingViewModel.bookingOptions

        // Room blocks need loaded options whose rooms JSON object has at least one key, and a
        // transport other than optional flight.
        if(selectedTransportation.value != TransportationType.OPTIONAL_FLIGHT
            && bookingOptions.value != null &&
            (bookingOptions.value as BookingOptions).rooms.asJsonObject.size() > 0
        ){
            if(selectedDeparture.value != null && (selectedReturn.value != null))
                BlockRooms(
                    bookingOptions = bookingOptions.value!!,
                    onChangeTotal = CalculateTotalAction(bookingViewModel, 0),
                    openDetails = { openSheet(BottomSheetScreen.SheetRoomsDetails) },
                    bookingViewModel
                )

            if(rooms.value != null){
                // Rooms subtotal, then the selected meal plan for adults and children
                var totalRooms = 0f
                // Each room config adds its count times its unit price, so configs of 2 at 80 and
                // 1 at 120 give 280.
                bookingViewModel.rooms.value?.forEach { res ->
                    res.roomConfigs.forEach { resr ->
                        if(resr.total > 0) totalRooms += resr.total * resr.price
                    }
                }
                (selectedMeal.value as MealPlan?)?.let { meal ->
                    totalRooms += meal.totalAdultPrice * bookingViewModel.selectedTravelerAdult.value.toFloat()
                    // The meal plan adds its adult price per adult and, only when a child price is
                    // set, its child price per child; babies add nothing. For example, 280 plus 15
                    // for each of 2 adults plus 10 for 1 child gives 320.
                    meal.totalChildPrice?.let { totalRooms += it * bookingViewModel.selectedTravelerChild.value.toFloat() }
                }
                // The rooms-plus-meal money subtotal computed above is what BlockOptions receives
                // as numberNight.
                BlockOptions(
                    cancellationOptions = bookingViewModel.insuranceConfiguration.value,
                    bookingOptions = bookingOptions.value!!,
                    numberNight = totalRooms,
                    service = product.veryFlexibleService,
                    onChangeTotal = CalculateTotalAction(bookingViewModel, 1),
                    openDetailsOption = { openSheet(optionDetailsScreen(it)) }
                )

            }


        }else if(selectedTransportation.value != TransportationType.OPTIONAL_FLIGHT){
            // This message shows only when both dates are set, loading is over and the options
            // came back with an empty rooms object.
            if( !(selectedDeparture.value == null || selectedReturn.value == null) &&
                (!bookingViewModel.loading.value &&
                (bookingOptions.value != null &&
                        (bookingOptions.value!!.rooms.asJsonObject.size() == 0)))
            )
            {
                // The current composition context is cast to Activity for the no-rooms block,
                // which also gets the help phone button text.
                NoRooms(stringResource(R.string.mod_help_phone_number_button), LocalContext.current as Activity)
            }
        }



    }
}
