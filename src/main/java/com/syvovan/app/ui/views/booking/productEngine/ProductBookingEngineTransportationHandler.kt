/*
 * Applies a chosen transportation type by writing it to both the product view model and the local
 * state, then adjusting the booking fields. HOTEL_ONLY restores the default dates, while
 * OPTIONAL_FLIGHT clears the city, dates, total and nights so they must be picked again.
 */
package com.syvovan.app.ui.views.booking.productEngine

import android.util.Log
import androidx.compose.runtime.MutableState
import com.syvovan.app.TransportationType
import com.syvovan.app.utils.dayBetweenAnother
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.models.local.DepartureCityPrice
import java.util.Date

/**
 * Implements (TransportationType) -> Unit so it can be passed straight in as the selection
 * callback.
 */
class ProductBookingEngineTransportationHandler(
    private val productViewModel: ProductViewModel,
    private val selectedTransportation: MutableState<TransportationType?>,
    private val selectedDeparture: MutableState<Date?>,
    private val defaultDepartureDate: MutableState<Date?>,
    private val selectedReturn: MutableState<Date?>,
    private val defaultReturnDate: MutableState<Date?>,
    private val selectedNightsDuration: MutableState<Int?>,
    private val selectedDepartureCity: MutableState<DepartureCityPrice?>,
    private val totalReservation: MutableState<Float?>
) : (TransportationType) -> Unit {
    /**
     * Both transportation states are updated before the when, so they change for every type,
     * including those in the empty else branch.
     */
    override fun invoke(it: TransportationType) {
        productViewModel.selectedTransportation.value = it
        selectedTransportation.value = it
        when (it) {
            TransportationType.HOTEL_ONLY -> {
                Log.d("VC", "select hotel")
                selectedDeparture.value = defaultDepartureDate.value
                selectedReturn.value = defaultReturnDate.value
                // Nights are recomputed only when both defaults exist. For example, if
                // defaultReturnDate is null, selectedReturn becomes null but
                // selectedNightsDuration keeps its earlier value.
                if (selectedDeparture.value != null && selectedReturn.value != null) {
                    selectedNightsDuration.value = dayBetweenAnother(
                        selectedDeparture.value!!,
                        selectedReturn.value!!
                    )
                }
            }
            // Default departure and return dates are left untouched, so switching back to
            // HOTEL_ONLY can restore them.
            TransportationType.OPTIONAL_FLIGHT -> {
                selectedDepartureCity.value = null
                selectedDeparture.value = null
                selectedReturn.value = null
                totalReservation.value = null
                selectedNightsDuration.value = null
            }
            else -> {}
        }
    }
}
