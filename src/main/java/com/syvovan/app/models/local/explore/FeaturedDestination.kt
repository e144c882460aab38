/*
 * Gson model for one featured destination. Category, title and link are declared non-null, while
 * order and the default image may be absent.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

/**
 * The JSON key defaultImg maps to the property named default.
 */
data class FeaturedDestination(
    @SerializedName("category")
    val category: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("order")
    val order: Int?,

    @SerializedName("link")
    val link: String,

    @SerializedName("defaultImg")
    val default: ImageDataDefault?
)
