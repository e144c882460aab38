/*
 * Maps one carousel's JSON attributes through Gson; "position" becomes order, and either default
 * image may be absent.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class Carousel(
    @SerializedName("name")
    val name: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("position")
    val order: Int?,
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("buttonText")
    val buttonText: String,
    @SerializedName("buttonLink")
    val buttonLink: String,
    @SerializedName("merchID")
    val merchID: String,
    @SerializedName("defaultImg")
    val default: ImageDataDefault?,
    @SerializedName("defaultImgTall")
    val defaultTall: ImageDataDefault?
)
