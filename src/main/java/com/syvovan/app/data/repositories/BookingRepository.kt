/*
 * Gives access to booking data: a live product lookup and departure cities from the booking DAO,
 * plus the insurance configuration from RemoteService.
 */
package com.syvovan.app.data.repositories

import com.syvovan.app.data.local.Database
import com.syvovan.app.data.remote.service.global.RemoteService

class BookingRepository(
    val database: Database,
    val remoteService: RemoteService
) {

    fun getLocalLiveProductsById(productId: Int) = database.bookingDao().getLocalProductsByIdLiveData(productId)

    suspend fun getDepartureCities(cityCodes: ArrayList<String>) = database.bookingDao().getDepartureCities(cityCodes)

    /**
     * keyApi is passed as the url argument.
     */
    suspend fun getInsuranceConfiguration(keyApi : String) = remoteService.getInsuranceConfiguration(
        url = keyApi
    )
}
