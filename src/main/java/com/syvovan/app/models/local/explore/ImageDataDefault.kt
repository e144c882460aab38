/*
 * Wraps an ImageWrapper under the JSON key data, which may be null.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class ImageDataDefault(
    @SerializedName("data") val data: ImageWrapper?
)
