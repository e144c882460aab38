/*
 * Describes one image by name, URL and pixel size, with its sized variants in formats; every field
 * is declared non-null.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class ImageItem(
    @SerializedName("name") val name: String,
    @SerializedName("url") val url: String,
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int,
    @SerializedName("formats") val formats: ImageFormat
)
