/*
 * Gson model of one price tier: a minimum and maximum price, the plan prices and a price type
 * string.
 */
package com.syvovan.app.models.local.booking

import com.google.gson.annotations.SerializedName

data class InsuranceTiers (
    @SerializedName("maxPrice")
    val maxPrice: Float,
    @SerializedName("minPrice")
    val minPrice: Float,
    @SerializedName("plans")
    val plans: InsurancePlans,
    @SerializedName("priceType")
    val priceType: String,
    var insuranceCalculated: List<InsuranceCalculated>)
