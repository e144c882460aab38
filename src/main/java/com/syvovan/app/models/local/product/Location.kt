/*
 * A product's address and map position, with coordinates and zoom kept as strings and an optional
 * list of travel directions.
 */
package com.syvovan.app.models.local.product

import com.google.gson.annotations.SerializedName

class Location(
    val latitude: String? = null,
    val longitude: String? = null,
    val zoomLevel: String? = null,
    val postalCode: String? = null,
    val region: String? = null,
    val street: String? = null,
    val surroundings: String? = null,
    val city: String? = null,
    val country: String? = null,
    @SerializedName("directions")
    val directions: List<ProductLocation>?
)
