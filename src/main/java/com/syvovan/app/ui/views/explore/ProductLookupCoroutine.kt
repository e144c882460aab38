/*
 * Fetches remote product details as a coroutine body, choosing the source from the raw search
 * term.
 */
package com.syvovan.app.ui.views.explore

import com.syvovan.app.models.local.Product
import com.syvovan.app.viewmodels.ProductViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class ProductLookupCoroutine(
    private val term: String,
    private val productViewModel: ProductViewModel,
    private val id: Ref.ObjectRef<String>,
    private val product: Ref.ObjectRef<Product?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * id and product are read from their shared holders when the coroutine runs, so any later
     * writes to them are seen; a missing product sends weight 0.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (term.contains("OrchTO_") || term.contains("ORCHESTRA_TO__")) {
            productViewModel.getRemoteProductDetails(
                id.element.toInt(), "ORCHESTRA_TO", "PCK", product.element?.weight ?: 0
            )
        } else {
            productViewModel.getRemoteProductDetails(
                id.element.toInt(), "ORCHESTRA", "", product.element?.weight ?: 0
            )
        }
    }

}
