/*
 * Flips a product's favourite state. When favorite is true the local favourite is unset; otherwise
 * updateFav stamps the product with the current time. Either way, the view model's favourite ids
 * are then reloaded.
 */
package com.syvovan.app.utils

import com.syvovan.app.models.local.Product
import com.syvovan.app.viewmodels.ProductViewModel
import java.util.Calendar

suspend fun updateFavorite(
    favorite: Boolean, viewModel: ProductViewModel, product: Product
) {
    if (favorite) viewModel.productRepository.unsetLocalFavoriteProduct(
        product.product_id
    ) else viewModel.productRepository.database.productDao()
        .updateFav(
            product.product_id,
            Calendar.getInstance().time
        )

    viewModel.dataFavResult.value =
        viewModel.productRepository.getLocalLiveFavIds()
}
