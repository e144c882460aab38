/*
 * Wraps the searched products read from the JSON key "products".
 */
package com.syvovan.app.models.remote

import com.google.gson.annotations.SerializedName

data class ResponseSearchProduct(
    @SerializedName("products")
    val products: List<ProductSearched>
)
