/*
 * Wraps one gift card media item found under the JSON key data.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class GiftCardMedia(
    @SerializedName("data") val data: GiftCardMediaData?
)
