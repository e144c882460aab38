/*
 * Draws the product image carousel as a lazy list item, full width and fixed at 379dp tall, where
 * tapping an image opens the gallery through ProductGalleryClick.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.ProductImageCarrousel

class ProductGalleryItem(
    private val galleryProduct: Product?,
    private val navController: NavHostController,
    private val productId:Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ProductImageCarrousel(
            galleryResource = galleryProduct?.galleryWithCorrectUrl?.map { it.orEmpty() },
            elementModifier = Modifier
                .fillMaxWidth()
                .height(379.dp)
                .clickable(onClick = ProductGalleryClick(navController, productId))

        )
    }
}
