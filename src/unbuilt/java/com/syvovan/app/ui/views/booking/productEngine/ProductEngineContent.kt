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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syvovan.app.R
import com.syvovan.app.TransportationType
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.booking.Room
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.BookingViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Screen body for the booking engine. It holds shared state and callbacks and is rendered by
 * calling the instance as a composable.
 */
class ProductEngineContent(
    private val columnPosition: MutableState<LayoutPosition?>,
    private val selectedTransportation: MutableState<TransportationType?>,
    private val selectedDeparture: MutableState<DepartureAirport?>,
    private val selectedReturn: MutableState<ReturnAirport?>,
    private val bookingViewModel: BookingViewModel,
    private val authViewModel: AuthViewModel,
    private val context: Context,
    private val product: Product,
    private val rooms: Ref.ObjectRef<List<Room>?>,
    private val navController: NavHostController,
    private val openSheet: ExplorerOpenSheet,
    private val selectedMeal: MutableState<Meal?>,
    private val coroutineScope: CoroutineScope,
    private val optionPosition: MutableState<LayoutPosition?>,
    private val ageSelectorPosition: MutableState<LayoutPosition?>
) {
    @Composable
    operator fun invoke() {
        // Hoisted out of the list so the same scroll state is shared by the LazyColumn and the
        // callback given to the bottom box.
        val listState = rememberLazyListState()

        LazyColumn(
            modifier = Modifier
                .background(colorResource(R.color.white))
                .padding(bottom = 130.dp)
                .onGloballyPositioned(remember(columnPosition) { ColumnPositionCallback(columnPosition) }),
            state = listState
        ) {
            ProductEngineList(
                context,
                scope = this,
                listState,
                selectedTransportation,
                selectedDeparture,
                selectedReturn,
                selectedMeal,
                navController,
                product,
                openSheet,
                bookingViewModel,
                rooms
            )
        }

        // Only true once both airports are chosen, the transportation type is not OPTIONAL_FLIGHT,
        // loading has finished and booking options exist. In every other case it is false, so no
        // "no room" error shows mid-selection.
        val errorNoRoom =
            if (
                selectedTransportation.value != TransportationType.OPTIONAL_FLIGHT &&
                selectedDeparture.value != null && selectedReturn.value != null &&
                !bookingViewModel.loading.value && bookingViewModel.bookingOptions.value != null
            ) {
                // An empty rooms JSON object, with size 0, is what counts as "no room available".
                bookingViewModel.bookingOptions.value!!.rooms.asJsonObject.size() == 0
            } else {
                false
            }

        BottomBoxValidation(
            authViewModel, context, errorNoRoom,
            product,
            CoroutineScopeCallback(
                coroutineScope,
                listState,
                optionPosition,
                columnPosition,
                ageSelectorPosition
            )
        )
    }
}
