package com.syvovan.app.models.local.product

import com.google.gson.annotations.SerializedName

/**
 * Room infos
 */
class RoomDetails(
    @SerializedName("type")
    val type: String,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("subtitle")
    val subtitle: String = "",
    @SerializedName("addedValue")
    val addedValue: String?,
    @SerializedName("description")
    val description: String = "",
    @SerializedName("picture")
    val picture: String?,
    @SerializedName("advantages")
    val advantages: List<String>?,
    @SerializedName("active")
    val active: Boolean
)
