/*
 * Wraps one "data" entry, whose "attributes" object holds the carousel or is null.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class CarouselWrapper(
    @SerializedName("attributes")
    val carousel: Carousel?
)
