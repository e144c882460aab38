/*
 * Holds a single GiftCard, not a collection, read from the JSON key data.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class GitfCardList(
    @SerializedName("data") val data: GiftCard?
)
