/*
 * Gson model for one counter entry, holding a code, a label, a product count, an external id and a
 * value code with its label.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName

data class CountersContent(
    @SerializedName("code") val code: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("productCount") val productCount: Int = 0,
    @SerializedName("externalId") val externalId: String?,
    val position: Int = 0,
    val hidden: Boolean = false,
    @SerializedName("valueCode") val valueCode: String?,
    @SerializedName("valueLabel") val valueLabel: String?
)
