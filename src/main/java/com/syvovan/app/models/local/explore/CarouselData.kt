/*
 * Top-level JSON envelope whose "data" array may be missing, giving null.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class CarouselData(
    @SerializedName("data")
    val carousels: List<CarouselWrapper>?
)
