/*
 * Maps the JSON key attributes onto the property image, holding one ImageItem.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class ImageWrapper(
    @SerializedName("attributes") val image: ImageItem
)
