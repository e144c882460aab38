/*
 * Describes one bookable occupancy configuration of a room: its total and per-night price, and
 * counts of adult slots, child-only slots, extra-bed places, baby cots, stock and maximum required
 * amount.
 */
package com.syvovan.app.models.local.booking

import com.google.gson.annotations.SerializedName

/**
 * Prefix, key, total and isRecommended are mutable and carry no SerializedName, while every other
 * field is read-only and bound to an explicit Gson name.
 */
class RoomConfig(
    var prefix: String,
    var key: String,
    var total: Int = 0,
    var isRecommended: Boolean = false,
    @SerializedName("order")
    val order: Int,
    @SerializedName("price")
    val price: Float,
    @SerializedName("pricePerNight")
    val pricePerNight: Float,
    @SerializedName("adultsSlots")
    val adultsSlots: Int,
    @SerializedName("childrenOnlySlots")
    val childrenOnlySlots: Int,
    @SerializedName("adultsInExtraBed")
    val adultsInExtraBed: Int,
    @SerializedName("childrenInExtraBed")
    val childrenInExtraBed: Int,
    @SerializedName("babyCots")
    val babyCots: Int,
    @SerializedName("stock")
    val stock: Int,
    @SerializedName("maxRequiredAmmount")
    val maxRequiredAmmount: Int
)
