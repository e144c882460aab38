package com.syvovan.app.ui.views.booking.productEngine

import com.syvovan.app.models.local.DepartureCityPrice
import com.syvovan.app.viewmodels.BookingViewModel

/**
 * Names the departure cities from the stored city list, then offers them in the booking.
 */
suspend fun loadDepartureCities(
    cityDepartureCodes: List<DepartureCityPrice>,
    bookingViewModel: BookingViewModel
) {
    val cities = bookingViewModel.bookingRepository.getDepartureCities(ArrayList(cityDepartureCodes.map { it.code }))
    cityDepartureCodes.forEach { city ->
        cities.find { it.code == city.code }?.let { city.name = it.name }
    }
    bookingViewModel.listDepartureCities.value = cityDepartureCodes
}
