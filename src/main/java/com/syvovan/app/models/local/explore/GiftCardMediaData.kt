/*
 * Pairs a gift card media item's id with its attributes, both optional.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class GiftCardMediaData(
    @SerializedName("id") val id: String?,
    @SerializedName("attributes") val attributes: GiftCardMediaDataAttributes?
)
