/*
 * Sales ordering entry; source and debug use their own property names as JSON keys.
 */
package com.syvovan.app.models.remote

import com.google.gson.annotations.SerializedName

data class OrderSales(
    val source: String?,
    @SerializedName("externalId")
    val externalId: Int,
    @SerializedName("weight")
    val weight: Int,
    val debug: String?
)
