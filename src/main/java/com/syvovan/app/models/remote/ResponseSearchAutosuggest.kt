/*
 * Holds autosuggest results as two nullable lists, products and locations, and gives null-tolerant
 * checks plus capped lists of at most nine entries each.
 */
package com.syvovan.app.models.remote

import com.google.gson.annotations.SerializedName

data class ResponseSearchAutosuggest(
    @SerializedName("autosuggestions") val products: List<ResultProduct>?,
    @SerializedName("autosuggestionCounterHits") val locations: List<Locations>?
) {
    /**
     * True only when both lists are null or empty.
     */
    val isEmpty : Boolean get() = locations.isNullOrEmpty() && products.isNullOrEmpty()
    val hasLocations : Boolean get() = !locations.isNullOrEmpty()
    val hasProducts : Boolean get() = !products.isNullOrEmpty()

    val firstNineProducts : List<ResultProduct>? get() = products?.take(9)
    /**
     * Nulls sort as lowest, so entries without nb_hotel fall to the end before the first nine are
     * kept.
     */
    val firstNineLocationSortByNbHotel : List<Locations>? get() = locations?.sortedByDescending { it?.nb_hotel }?.take(9)
}
