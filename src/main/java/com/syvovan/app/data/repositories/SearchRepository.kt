/*
 * Wraps the remote search endpoints and writes product ordering weights into the local database.
 * The search, filter-counter and autosuggest URLs are built through apiUrl from a fixed base plus
 * a language or type path segment. The getOrderOfProducts overload that takes an action reads the
 * stored token, fetches the order inside getResult, and writes every weight in one transaction
 * before it calls action. _allProducts is a state flow that starts at null, and nothing in this
 * class writes to it.
 */
package com.syvovan.app.data.repositories

import com.syvovan.app.di.apiUrl
import androidx.room.RoomDatabase
import com.syvovan.app.data.getResult
import com.syvovan.app.data.local.Database
import com.syvovan.app.data.local.ProductDao_Impl
import com.syvovan.app.data.remote.service.global.RemoteService
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.remote.ResponseSearchAutosuggest
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.models.remote.trackingSearchInformation
import kotlinx.coroutines.flow.MutableStateFlow

class SearchRepository(
    val database: Database,
    private val remoteService: RemoteService,
) {

    /**
     * The flow starts as null, so collectors can tell "nothing set yet" apart from an empty list.
     */
    val _allProducts = MutableStateFlow<List<Product>?>(null)

    // Remote search of the products matching the filters and location; empty lists are sent as
    // null
    suspend fun getProductsByRemoteSearch(lang: String,
                                          filters: List<String>?,
                                          departureCityCodes: List<String>?,
                                          locationRegion: String?,
                                          locationCity: String?,
                                          locationCountry: String?) =
        getResult {
            // lang is appended to the URL path, and "VRC" is always passed as the second argument.
            remoteService.getProductsByRemoteSearch(apiUrl("https://search.travel.example/products/search/" + lang),
                "VRC",
                locationRegion,
                locationCity,
                locationCountry,
                filters?.ifEmpty { null },
                departureCityCodes?.ifEmpty { null })
        }

    // Empty lists are sent as null
    suspend fun getFilterCounters(lang: String,
                                  filters: List<String>?,
                                  departureCityCodes: List<String>?) =
        remoteService.getFilterCounters(apiUrl("https://search.travel.example/products/filter-counter/" + lang),
            filters?.ifEmpty { null },
            departureCityCodes?.ifEmpty { null })

    suspend fun getProductIdsByDate(lang: String,
                                    classificationCode: String,
                                    classificationItemValueCode: String) =
        remoteService.getProductsIdsByDate(lang,
            classificationCode,
            classificationItemValueCode,
            10000)

    suspend fun getOrderOfProducts(lang: String,
                                   country: String,
                                   hashTag: String,
                                   algorithm: String) = remoteService.getOrderOfProducts(lang, country, hashTag, algorithm)

    /**
     * Stores the order returned for this algorithm as the weight of each local product, then runs
     * action. A failed call only skips the weights.
     */
    suspend fun getOrderOfProducts(lang: String,
                                   country: String,
                                   algorithm: String,
                                   action: () -> Unit) {
        // The stored access token is sent in the hashTag position. When none is stored, the
        // literal default "token" is sent instead.
        val token = PrefsUtils.readString("token", "token")
        val orders = getResult { getOrderOfProducts(lang, country, token, algorithm) }.data
        orders?.let {
            val impl: ProductDao_Impl = database.productDao()
            val db: RoomDatabase = impl.__db
            db.beginTransaction()
            try {
                // Each order's externalId picks the product whose weight is set. Any exception
                // rolls back all of the weights, and action is then never called.
                it.forEach { order -> impl.updateWeight(order.externalId, order.weight) }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        // action runs after the weights commit, or straight away when the call failed.
        action()
    }

    // Suggestions for the typed text in this language; null when the call fails
    suspend fun autosuggest(query: String, language: String): ResponseSearchAutosuggest? =
        getResult { getAutoSuggest(language, query) }.data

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

    suspend fun getAutoSuggest(m_type: String,
                           m_API_key:String) =
        remoteService.getAutoSuggestions(apiUrl("https://search.shop.example/autosuggest/$m_type"),
            "VRC"
            ,m_API_key)

}
