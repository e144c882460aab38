/*
 * Holds a featured product's location, category, id and link fields, all mutable and nullable.
 */
package com.syvovan.app.models.remote

data class ResponseAntidotFeaturedProduct(
    var region: String?,
    var subregion: String?,
    var country: String?,
    var city: String?,
    var category: String?,
    var id: String?,
    var url: String?,
    var url_thumbnail: String?
)
