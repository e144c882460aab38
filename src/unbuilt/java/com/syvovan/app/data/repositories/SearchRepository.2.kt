package com.syvovan.app.data.repositories

import androidx.core.os.BundleCompat
import com.syvovan.app.data.local.Database
import com.syvovan.app.data.remote.service.global.RemoteService
import com.syvovan.app.models.remote.trackingSearchInformation
import kotlinx.coroutines.flow.MutableStateFlow

class SearchRepository(
    private val database: Database,
    private val remoteService: RemoteService,
) : BundleCompat() {

    private val _allProducts = MutableStateFlow<List<Product>?>(null)

    // Empty lists are sent as null
    suspend fun getFilterCounters(lang: String,
                                  filters: List<FilterInfo>?,
                                  departureCityCodes: List<String>?) =
        remoteService.getFilterCounters("https://search.travel.example/products/filter-counter/" + lang,
            filters?.ifEmpty { null },
            departureCityCodes?.ifEmpty { null })

    /**
     * The fourth argument is fixed at 10000 on every call, and callers cannot change it.
     */
    suspend fun getProductIdsByDate(lang: String,
                                    classificationCode: String?,
                                    classificationItemValueCode: String?) =
        remoteService.getProductsIdsByDate(lang,
            classificationCode,
            classificationItemValueCode,
            10000)

    suspend fun getOrderOfProducts(lang: String,
                                   country: String,
                                   hashTag: String,
                                   algorithm: String) = remoteService.getOrderOfProducts(lang, country, hashTag, algorithm)

    /**
     * hashTag is sent twice: as its own argument and inside the tracking payload. userName goes
     * only outside the payload.
     */
    suspend fun trackingSearch(
        userName: String,
        hashTag: String,
        resultType: Int?,
        language: String,
        accommodationCode: String,
        countryCode: String,
        date: String,
        regionCode: String,
        thematicCode: String,
    ) = remoteService.trackingSearch(
        userName,
        hashTag,
        trackingSearchInformation(
            hashTag,
            resultType,
            language,
            accommodationCode,
            countryCode,
            date,
            regionCode,
            thematicCode
        )
    )

}
