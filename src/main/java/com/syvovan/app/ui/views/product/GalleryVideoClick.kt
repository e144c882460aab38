/*
 * Binds a URL and a product to onClickVideo as a function that takes no arguments.
 */
package com.syvovan.app.ui.views.product

import com.syvovan.app.models.local.Product

class GalleryVideoClick(
    private val onClickVideo: (String, Product) -> Unit,
    private val url: String,
    private val product: Product
) : () -> Unit {

    override fun invoke() {
        onClickVideo(url, product) }
}
