/*
 * Gson wrapper that reads a destination from the JSON attributes object.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class FeaturedDestinationWrapper(
    @SerializedName("attributes")
    val featuredDestination: FeaturedDestination
)
