/*
 * Mutable record of a departure city's code and nullable price.
 */
package com.syvovan.app.models.local

data class DepartureCityPrice(
    var name:String = "",
    var code: String,
    var price: Int?
)
