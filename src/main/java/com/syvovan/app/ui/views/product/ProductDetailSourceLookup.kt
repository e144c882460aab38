package com.syvovan.app.ui.views.product

import com.syvovan.app.models.local.Product
import com.syvovan.app.utils.LocaleHelper
import com.syvovan.app.viewmodels.ProductViewModel

class ProductDetailSourceLookup(
    private var value: Product?,
    private var source: String?,
    private var productViewModel: ProductViewModel,
    private var productId: Int,
) {
    /**
     * "pp" maps to ORCHESTRA_TO and any other value, a blank one too (a product opened from a
     * list), maps to ORCHESTRA. A null type is sent as an empty string.
     */
    suspend fun lookupRemoteDetails() {
        val sourceLocal = if (source == "pp") "ORCHESTRA_TO" else "ORCHESTRA"
        productViewModel.getRemoteProductDetails(productId, sourceLocal, value?.type ?: "", 0)
    }

    suspend fun trackImageClick() {
        LocaleHelper.trackingImageClick(source, value?.source, productViewModel)
    }
}
