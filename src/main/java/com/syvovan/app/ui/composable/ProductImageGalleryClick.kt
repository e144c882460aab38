/*
 * Wraps a click handler together with one image URL and a product, and passes both on each invoke.
 */
package com.syvovan.app.ui.composable

import com.syvovan.app.models.local.Product

class ProductImageGalleryClick(private val onClickImage:(String, Product)->Unit, private val it:String, private val product:Product) : Function0<Unit> {
    override fun invoke() {
        onClickImage(it, product)
    }
}
