/*
 * Binds a string and a product to onClickImage as a function that takes no arguments.
 */
package com.syvovan.app.ui.views.product

import com.syvovan.app.models.local.Product

class GalleryImageClick(
    private val onClickImage: (String, Product) -> Unit,
    private val it: String,
    private val product: Product
) : () -> Unit {

    override fun invoke() {
        onClickImage(it, product) }
}
