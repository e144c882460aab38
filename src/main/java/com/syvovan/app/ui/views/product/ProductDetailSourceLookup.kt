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
     * Only a non-blank source triggers a fetch. "pp" maps to ORCHESTRA_TO and any other value maps
     * to ORCHESTRA. A null type is sent as an empty string.
     */
    suspend fun lookupRemoteDetails() {
        if (!source.isNullOrBlank()) {
            val sourceLocal = if (source == "pp") "ORCHESTRA_TO" else "ORCHESTRA"
            productViewModel.getRemoteProductDetails(productId, sourceLocal, value?.type ?: "", 0)
        }
    }

    suspend fun trackImageClick() {
        LocaleHelper.trackingImageClick(source, value?.source, productViewModel)
    }
}
