/*
 * One chosen room configuration key, with its room count and an optional price.
 */
package com.syvovan.app.models.local.booking

data class ChosenRoom(
    var key: String, var price: Float? = null, var totalRooms: Int);
