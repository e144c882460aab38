/*
 * Pairs a stay length in nights with an optional integer price.
 */
package com.syvovan.app.models.local.booking

data class NightsDurationPrice(
    var duration: Int = 0, //nights
    var price: Int?

)
