/*
 * Popular place whose fields all arrive as nullable strings.
 */
package com.syvovan.app.models.remote

data class PopularPlace(
    val city: String?,
    val country: String?,
    val latitude: String?,
    val longitude: String?,
    val order: String?
){
    /**
     * A null city becomes empty, so country France alone yields ", France".
     */
    val place: String
        get() = (city ?: "") + ", " + country
}
