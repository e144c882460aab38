/*
 * Innermost gift card media level, giving the media's name and URL.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class GiftCardMediaDataAttributes(
    @SerializedName("name") val name: String?,
    @SerializedName("url") val url: String?
)
