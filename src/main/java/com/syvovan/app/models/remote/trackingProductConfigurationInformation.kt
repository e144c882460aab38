/*
 * Describes a product configuration for Gson; nullable fields default to null, which default Gson
 * settings omit.
 */
package com.syvovan.app.models.remote

import com.google.gson.annotations.SerializedName

/**
 * id and the three guest counts default to 0, not null, so they are always serialized even when
 * unset.
 */
class trackingProductConfigurationInformation (

    var hashtag: String,
    @SerializedName("externalId") var externalId: Int? = null,

    var id: Int = 0,
    @SerializedName("assuranceCode") var assuranceCode: String? = null,
    @SerializedName("checkInDate") var checkInDate: String? = null,
    @SerializedName("checkOutDate") var checkOutDate: String? = null,
    var language: String? = null,
    @SerializedName("mealPlanCode") var mealPlanCode: String? = null,
    @SerializedName("numAdults") var numAdults: Int = 0,
    @SerializedName("numBabies") var numBabies: Int = 0,
    @SerializedName("numChildren") var numChildren: Int = 0,
    var source: String? = null


) {
}
