/*
 * Builds the booking form screen for one product: a scrolling list filled by LazyColumnContent,
 * followed by the validation bar from BottomBoxValidation. All the screen state arrives as
 * caller-owned MutableState slots. The list writes its own layout coordinates into columnPosition,
 * while optionPosition and ageSelectorPosition are only read here. The bar gets a no-room flag
 * derived from the selected transport, the dates and the view model's loaded booking options, and
 * its callback scrolls the list to whichever field it reports as missing.
 */
package com.syvovan.app.ui.views.booking.productEngine

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syvovan.app.R
import com.syvovan.app.TransportationType
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.booking.MealPlan
import com.syvovan.app.models.local.booking.Room
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.BookingViewModel
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The MutableState parameters are shared with the caller, so writes made here are visible to it
 * and reads pick up values set elsewhere.
 */
class ProductEngineContent(
    private val columnPosition: MutableState<LayoutCoordinates?>,
    private val selectedTransportation: MutableState<TransportationType?>,
    private val selectedDeparture: MutableState<Date?>,
    private val selectedReturn: MutableState<Date?>,
    private val bookingViewModel: BookingViewModel,
    private val authViewModel: AuthViewModel,
    private val context: Context,
    private val product: Product,
    private val rooms: MutableState<MutableList<Room>?>,
    private val navController: NavHostController,
    private val openSheet: (BottomSheetScreen) -> Unit,
    private val selectedMeal: MutableState<MealPlan?>,
    private val coroutineScope: CoroutineScope,
    private val optionPosition: MutableState<LayoutCoordinates?>,
    private val ageSelectorPosition: MutableState<LayoutCoordinates?>
) {
    @Composable
    operator fun invoke() {
        // One remembered list state is shared by the list content and the scroll callback below,
        // so the scroll position survives recomposition.
        val listState = rememberLazyListState()

        // After each layout, onGloballyPositioned stores the list's coordinates, which give the
        // reference point the scroll callback subtracts.
        LazyColumn(
            modifier = Modifier
                .background(colorResource(R.color.white))
                .padding(bottom = 130.dp)
                .onGloballyPositioned { columnPosition.value = it },
            state = listState
        ) {
            // The content object is built and then invoked at once with this LazyListScope as its
            // argument, so its items become items of this column.
            LazyColumnContent(
                rooms,
                bookingViewModel,
                context,
                navController,
                product,
                openSheet,
                listState,
                selectedTransportation,
                selectedDeparture,
                selectedReturn,
                selectedMeal
            )(this)
        }

        // The flag is true only when the transport is not OPTIONAL_FLIGHT, both dates are set,
        // loading has finished and the options are loaded with an empty rooms object; in every
        // other case it is false, so nothing is flagged while loading or before dates are chosen.
        val errorNoRoom =
            if (
                selectedTransportation.value != TransportationType.OPTIONAL_FLIGHT &&
                selectedDeparture.value != null && selectedReturn.value != null &&
                !bookingViewModel.loading.value && bookingViewModel.bookingOptions.value != null
            ) {
                // size counts the top-level keys of the rooms JSON object, so {} gives true and an
                // object with one room key gives false.
                bookingViewModel.bookingOptions.value!!.rooms.asJsonObject.size() == 0
            } else {
                false
            }

        // The callback receives a string: "option" selects optionPosition, and any other value
        // selects ageSelectorPosition.
        BottomBoxValidation(
            authViewModel, context, errorNoRoom,
            product
        ) { missing ->
            // Scrolls the form to what is missing: the insurance options or the birthdays
            val target = if (missing == "option") optionPosition.value else ageSelectorPosition.value
            val column = columnPosition.value
            // If either position has not been recorded yet, the request is dropped and no scroll
            // happens.
            if (target != null && column != null) {
                coroutineScope.launch {
                    // The offset is the target's root y minus the list's root y, for example 900 −
                    // 200 = 700 px past the start of item 0; the call is launched in the scope
                    // because scrollToItem suspends.
                    listState.scrollToItem(0, (target.positionInRoot().y - column.positionInRoot().y).toInt())
                }
            }
        }
    }
}
