package com.syvovan.app.data.repositories

import com.syvovan.app.data.remote.service.global.RemoteService

class BookingRepository (private val remoteService: RemoteService){

    /**
     * The key is passed by the named argument api_key, so the position of that parameter does not
     * matter.
     */
    suspend fun getInsuranceConfiguration(keyApi : String) = remoteService.getInsuranceConfiguration(
        api_key = keyApi
    )
}
