/*
 * Holds one image URL per language, English and French, both optional.
 */
package com.syvovan.app.models.remote

import com.google.gson.annotations.SerializedName

data class ImageUrl(
    @SerializedName("en")
    val en: String?,
    @SerializedName("fr")
    val fr: String?
)
