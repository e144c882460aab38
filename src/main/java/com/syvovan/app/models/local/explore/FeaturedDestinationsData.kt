/*
 * Top-level Gson response whose data array holds wrapped featured destinations.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class FeaturedDestinationsData(
    @SerializedName("data")
    val featuredDestinations: List<FeaturedDestinationWrapper>
)
