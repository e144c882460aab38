/*
 * Groups four sized variants of one image, each a FormatItem; unlike the gift card models, all
 * four are declared non-null.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class ImageFormat(
    @SerializedName("thumbnail") val thumbnail: FormatItem,
    @SerializedName("large") val large: FormatItem,
    @SerializedName("medium") val medium: FormatItem,
    @SerializedName("small") val small: FormatItem
)
