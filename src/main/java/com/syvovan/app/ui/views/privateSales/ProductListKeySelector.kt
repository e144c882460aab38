/*
 * Each constant wraps a lambda and can itself be called, serving as an item key extractor, a null
 * key or a constraint block.
 */
package com.syvovan.app.ui.views.privateSales

import androidx.constraintlayout.compose.ConstrainScope
import com.syvovan.app.models.local.Product

// Key lambdas and layout constraints used by the product list
enum class ProductListKeySelector(
    private val selector: (Any?) -> Any?
) : (Any?) -> Any? {

    /**
     * Casts the item to a list and keys it by its first product's product_id, so an empty list
     * makes first() throw.
     */
    FirstProductListKey({ item -> ((item as List<*>).first() as Product).product_id }),
    FirstProductListKeyAlt({ item -> ((item as List<*>).first() as Product).product_id }),
    ProductKey({ item -> (item as Product).product_id }),
    NullKey1({ null }),
    NullKey2({ null }),
    NullKey3({ null }),
    ConstrainTop({ scope ->
        with(scope as ConstrainScope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    });

    override fun invoke(item: Any?): Any? = selector(item)
}
