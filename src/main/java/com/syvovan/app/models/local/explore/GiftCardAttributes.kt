/*
 * Models one JSON object of gift card texts, a destination link and two media blocks, filled by
 * Gson through the SerializedName keys.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so any key absent from the JSON stays null.
 */
data class GiftCardAttributes(
    @SerializedName("mainTitle") val mainTitle: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("buttonText") val buttonText: String?,
    @SerializedName("cardBig") val cardBig: GiftCardMedia?,
    @SerializedName("cardBlockBackground") val cardBlockBackground: GiftCardMedia?,
    @SerializedName("destinationURL") val destinationUrl: String?
)
