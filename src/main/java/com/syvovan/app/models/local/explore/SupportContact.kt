package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

/**
 * countryISO is matched against the upper-cased device country, or "DEFAULT" for the fallback.
 */
data class SupportContact(
    @SerializedName("phoneNumber") val phoneNumber : String,
    @SerializedName("countryName") val CountryName : String,
    @SerializedName("countryISO") val countryISO : String,
    @SerializedName("locale") val locale : String
)
