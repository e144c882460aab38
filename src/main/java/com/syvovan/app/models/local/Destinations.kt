/*
 * Gson-mapped wrapper holding the list under the JSON key content.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName

data class Destinations (
    @SerializedName("content")
    val content: List<DestinationsContent>
)
