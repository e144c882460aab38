/*
 * Stores the product now held by the related-product LiveData, forces OPTIONAL_FLIGHT
 * transportation, and launches departure-city loading for the related product.
 */
package com.syvovan.app.ui.views.booking.productEngine

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.syvovan.app.TransportationType
import com.syvovan.app.models.local.Product
import com.syvovan.app.viewmodels.BookingViewModel
import kotlinx.coroutines.launch

suspend fun loadRelatedProduct(
    liveRelatedProduct: MutableState<LiveData<Product?>?>,
    selectedTransportation: MutableState<TransportationType?>,
    replaceOriginal: MutableState<Boolean>,
    productOriginal: MutableState<Product?>,
    productRelated: MutableState<Product?>,
    liveValueRelated: Product,
    bookingViewModel: BookingViewModel
) {
    // Throws if the LiveData reference is null; a null product inside it is stored as null.
    val product = liveRelatedProduct.value!!.value as Product?
    selectedTransportation.value = TransportationType.OPTIONAL_FLIGHT

    // update Product State
    Log.d("VC", "get related value : ${replaceOriginal.value}")

    // replaceOriginal, set by loadOriginalProductDefaults for packages without transportation,
    // makes the related product overwrite the original instead of filling productRelated.
    if (replaceOriginal.value) {
        productOriginal.value = product
    } else {
        productRelated.value = product
    }

    // return city code corrspond selected current Product
    liveValueRelated.getDepartureCityCodes(false).let { cityDepartureCodes ->
        if (cityDepartureCodes.isNotEmpty()) {
            // City codes come from liveValueRelated, not from the LiveData product, and loading
            // runs without being awaited.
            bookingViewModel.viewModelScope.launch {
                loadDepartureCities(cityDepartureCodes, bookingViewModel)
            }
        }
    }
}
