/*
 * Describes a product search for Gson; result counts default to 0 and channel to ANDROID, so all
 * three appear unless changed.
 */
package com.syvovan.app.models.remote

import com.google.gson.annotations.SerializedName

class trackingProductSearchedInformation (

    var hashtag: String,
    var language: String? = null,
    @SerializedName("searchQuery") var searchQuery: String? = null,
    var destinationResultCount: Int? = 0,
    var productResultCount: Int? = 0,
    var clickedProduct: String? = null,
    var clickedDestination: String? = null,
    var channel: String = "ANDROID"

) {
}
