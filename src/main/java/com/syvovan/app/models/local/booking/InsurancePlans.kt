/*
 * Gson model of the prices for the three insurance plans.
 */
package com.syvovan.app.models.local.booking

import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin, cancelation and multirisk default to 0, but foreignMultirisk has no
 * default and must be passed.
 */
data class InsurancePlans(
    @SerializedName("cancelation")
    val cancelation: Float = 0.0f,
    @SerializedName("multirisk")
    val multirisk: Float = 0.0f,
    @SerializedName("foreignMultirisk")
    val foreignMultirisk: Float
)
