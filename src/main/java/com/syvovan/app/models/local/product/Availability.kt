/*
 * One availability entry read from JSON: a date with its price and currency, a departure city
 * code, and a stay length in nights and days. Every field defaults to null.
 */
package com.syvovan.app.models.local.product

import com.google.gson.annotations.SerializedName

class Availability(
    val date: String? = null,
    val price: Int? = null,
    val currency: String? = null,
    @SerializedName("departureCityCode")
    val departureCityCode: String? = null,
    val nights: Int? = null,
    val days: Int? = null
)
