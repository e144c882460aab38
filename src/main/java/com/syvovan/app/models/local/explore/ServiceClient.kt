/*
 * Gson model of a service client entry with a title and text.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class ServiceClient(
    @SerializedName("title")  val title: String,
    @SerializedName("text") val text: String
)
