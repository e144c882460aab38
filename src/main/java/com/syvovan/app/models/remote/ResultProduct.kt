/*
 * Describes one autosuggested product read from JSON, with every field nullable, and builds a
 * comma-separated location caption from its city, region and country.
 */
package com.syvovan.app.models.remote

import com.google.gson.annotations.SerializedName

data class ResultProduct(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("salesMode")
    val salesMode: String?,
    @SerializedName("productType")
    val productType: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("productUrl")
    val productUrl: String?,
    @SerializedName("cityName")
    val cityName: String?,
    @SerializedName("regionName")
    val region: String?,
    @SerializedName("countryName")
    val country: String?
) {
    val text: String
        get() {

            // Blank values become null so that listOfNotNull drops them rather than leaving empty
            // parts between commas.
            val cityName : String? = if (this.cityName.isNullOrBlank()) null else this.cityName
            val region : String? = if (this.region.isNullOrBlank()) null else this.region
            val country : String? = if (this.country.isNullOrBlank()) null else this.country


            // For example, city "Lyon", a blank region and country "France" give "Lyon, France";
            // if all three are blank the caption is empty.
            return listOfNotNull(cityName, region, country).joinToString(", ")
        }
}
