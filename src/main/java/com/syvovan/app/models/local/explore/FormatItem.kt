/*
 * Gson model that reads only the url field of a JSON object.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class FormatItem(
    @SerializedName("url")
    val url: String
)
