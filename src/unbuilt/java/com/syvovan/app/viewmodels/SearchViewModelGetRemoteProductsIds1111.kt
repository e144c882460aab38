/*
 * Turns a remote search response into numeric product ids and stores them as the search
 * parameter's product-id filter. It then reloads products, through
 * SearchViewModelGetRemoteProductsIdsJob on a new IO scope when a date is set, or else through
 * getLocalProducts(false).
 */
package com.syvovan.app.viewmodels

import android.util.Log
import com.syvovan.app.models.remote.ResponseSearchProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class SearchViewModelGetRemoteProductsIds1111(
    private val responseSearchProduct: ResponseSearchProduct,
    private val filters: Ref.ObjectRef<List<Int>?>,
    private val model: SearchViewModel,
    private val departureCityCodes: Ref.ObjectRef<List<Int>?>

) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val productsIds = model._searchParameter
        Log.d("VC", "responseSearchProduct.products ${responseSearchProduct.products}")
        // Strip the known id prefixes to keep only the numeric product id
        val ids = responseSearchProduct.products.mapNotNull {
            (it?.baseQualifiedId ?: it?.id)?.replaceFirst("OrchTO_", "")?.replaceFirst("ORCHESTRA__", "")?.replaceFirst("ORCHESTRA_TO__", "")?.toIntOrNull()
        }
        // -1 keeps the filter active when no product matched
        when {
            // For example, baseQualifiedId "OrchTO_15", which is used in preference to id, becomes
            // 15, while entries still non-numeric after stripping are dropped. Filters or a
            // location key are checked first, then departure cities, and with neither the filter
            // is set to null.
            filters.element.isNullOrEmpty().not() || model.searchParameter.value.hasLocationKey() -> productsIds.value.setProductsIdsFromFilters(ids.ifEmpty { listOf(-1) })
            departureCityCodes.element.isNullOrEmpty().not() -> productsIds.value.setProductsIdsFromFilters(ids.ifEmpty { listOf(-1) })
            else -> productsIds.value.setProductsIdsFromFilters(null)
        }
        Log.d("WAD", "getRemoteProductsIds date : ${productsIds.value.date} ")
            // The launch uses a fresh scope that is not tied to the caller, so this call returns
            // without waiting for the job.
            if (productsIds.value.date != null)
                CoroutineScope(Dispatchers.IO).launch(block = SearchViewModelGetRemoteProductsIdsJob(model))
        else model.getLocalProducts(false)
    }
}
