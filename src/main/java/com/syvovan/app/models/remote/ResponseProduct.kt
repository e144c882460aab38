/*
 * Holds one page of products deserialized by Gson, with the JSON key "content" mapped to products,
 * plus the paging fields sent alongside it.
 */
package com.syvovan.app.models.remote

import com.google.gson.annotations.SerializedName
import com.syvovan.app.models.local.Pageable
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.Sortable

data class ResponseProduct(
    @SerializedName("content")
    val products: List<Product>,
    val pageable: Pageable,
    val last: Boolean,
    val totalPages: Int,
    val totalElements: Int,
    val number: Int,
    val sort: Sortable,
    val numberOfElements: Int,
    val first: Boolean,
    val size: Int,
    val empty: Boolean
) {
    /**
     * Recomputed on every access, this gives each product's product_id in the order the page lists
     * them.
     */
    val listIds: List<Int>
        get() {
            return products.map { product -> product.product_id }
        }
}
