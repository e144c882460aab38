/*
 * Reads the product currently held by the original-product LiveData, stores it as the original,
 * and picks the follow-up loading by product type. Packages ("PCK") either mark the original for
 * replacement and request a related flight product, or launch departure-city loading on the view
 * model scope. Hotels ("HTL") try, in order, an included flight, a related product when only
 * return dates are open, and finally default departure values plus an optional flight. The
 * replaceOriginal flag set here is what loadRelatedProduct reads later to decide whether the
 * related product overwrites the original.
 */
package com.syvovan.app.ui.views.booking.productEngine

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.syvovan.app.TransportationType
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.product.Availability
import com.syvovan.app.viewmodels.BookingViewModel
import kotlinx.coroutines.launch

/**
 * liveOriginalProduct.value must be non-null, or the !! throws; if that LiveData holds null,
 * nothing at all happens. City codes come from liveValueOriginal rather than from the LiveData's
 * product.
 */
suspend fun loadOriginalProductDefaults(
    liveOriginalProduct: MutableState<LiveData<Product?>?>,
    productOriginal: MutableState<Product?>,
    selectedTransportation: MutableState<TransportationType?>,
    replaceOriginal: MutableState<Boolean>,
    bookingViewModel: BookingViewModel,
    liveValueOriginal: Product,
    context: Context,
    hasRelated: MutableState<Boolean>
) {
    (liveOriginalProduct.value!!.value as Product?)?.let {
        productOriginal.value = it

        when (it.type) {
            "PCK" -> {
                // by default reset transportation to optionalFlight
                selectedTransportation.value = TransportationType.OPTIONAL_FLIGHT
                // verify if package have optional Transportation
                val idOF: Int? = it.haveOptionalFlight()
                // Case 1 needs both conditions; a package whose transportation is not "NONE" goes
                // to Case 2 even when it has an optional flight.
                if (it.transportation == "NONE" && idOF != null) {
                    // Case 1
                    replaceOriginal.value = true
                    // reload with data from Flight
                    bookingViewModel.getRelatedProduct(idOF)
                } else {
                    // Case 2 : get default departure cities
                    // return default city codes
                    liveValueOriginal.getDepartureCityCodes(true).let { cityDepartureCodes ->
                        if (cityDepartureCodes.isNotEmpty()) {
                            // Launched as a separate coroutine, so this function returns without
                            // waiting for the cities.
                            bookingViewModel.viewModelScope.launch {
                                loadDepartureCities(
                                    cityDepartureCodes,
                                    bookingViewModel
                                )
                            }
                        }
                    }
                }
            }
            "HTL" -> {
                // HOTEL : check incoming Flight included

                val idFI = it.haveFlightIncluded()
                Log.d("BOOKING", "idFI ${idFI}")

                // An included flight takes priority, and on that path no default departure values
                // are calculated.
                if (idFI != null) {
                    // reload with data from Flight
                    bookingViewModel.getRelatedProduct(idFI)
                } else {
                    // no incoming , check optional Flight
                    // test if have Availability

                    val listDefaultDepartures: List<Availability?>? =
                        it.getCustomDisponibilities(true)
                    var listDefaultReturns: List<Availability?>? = null

                    // Returns are fetched only when the departures list is non-null and empty; if
                    // it is null, listDefaultReturns stays null and the else branch below runs.
                    if (listDefaultDepartures?.isEmpty() == true) {
                        listDefaultReturns =
                            it.getCustomDisponibilities(false)
                    }

                    // Example: departures empty and returns holding one date leads to the first
                    // related product; departures empty and returns empty leads to the
                    // default-values branch. If firstRelatedProductId() is null, nothing is loaded
                    // and transportation is left as it was.
                    if (
                        listDefaultDepartures?.isEmpty() == true && !listDefaultReturns.isNullOrEmpty()
                    ) {
                        // case hotel have only opened return dates
                        // reload product with first available default departure date related
                        it.firstRelatedProductId()?.let { firsrRelated ->
                            bookingViewModel.getRelatedProduct(firsrRelated)
                        }
                    } else {
                        Log.d("BOOKING", "calculDefaultDepartureValues")
                        // recover DefaultDepartureValues

                        bookingViewModel.calculDefaultDepartureValues(
                            context,
                            it
                        )

                        val idOF = it.haveOptionalFlight()

                        // hasRelated is set only on this path. When an optional flight exists,
                        // transportation is not set here; loadRelatedProduct sets it later.
                        if (idOF != null) {
                            hasRelated.value = true
                            bookingViewModel.getRelatedProduct(idOF)
                        } else {
                            selectedTransportation.value = TransportationType.HOTEL_ONLY
                        }
                        Log.d("BOOKING", "idOF ${idOF}")
                    }
                }

            }
            else -> {
                // Any other product type only logs, after productOriginal has already been
                // updated.
                Log.d("VC", "when else")
            }
        }
    }
}
