/*
 * Coroutine body that runs a remote product search using the location fields of the model's
 * current search parameter plus the shared filter and departure-city lists. On success, it hands
 * the response, the same lists and the model to SearchViewModelGetRemoteProductsIds1111 on the IO
 * dispatcher.
 */
package com.syvovan.app.viewmodels

import android.util.Log
import com.syvovan.app.data.DataResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * The two lists are held in shared mutable holders, so their elements are read when the search
 * runs, not when this object is created.
 */
internal class SearchViewModelGetRemoteProductsIds1(
    private val model: SearchViewModel,
    private val filters: Ref.ObjectRef<List<Int>?>,
    private val departureCityCodes: Ref.ObjectRef<List<Int>?>,
    private val lang: String
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val productsIds = model.searchParameter
        val locationCity = productsIds.value.locationCity
        val locationRegion = productsIds.value.locationRegion
        val locationCountry = productsIds.value.locationCountry
        model.searchRepository.getProductsByRemoteSearch(
            lang,
            filters.element,
            departureCityCodes.element,
            locationRegion,
            locationCity,
            locationCountry
        ).apply {
            Log.d("VC", "getRemoteProductsids getProductsByRemoteSearch $this")
            // Any other status ends here after the log, and nothing else is done with the result.
            if (status == DataResult.Status.SUCCESS) {
                data?.let {
                    withContext(Dispatchers.IO, SearchViewModelGetRemoteProductsIds1111(it, filters, model, departureCityCodes))
                }
            }
        }
    }
}
