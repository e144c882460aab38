/*
 * Location record mapped by Gson, where the JSON docCount value lands in nb_hotel and every field
 * may be null.
 */
package com.syvovan.app.models.remote

import com.google.gson.annotations.SerializedName

data class Locations(
    @SerializedName("key")
    val key: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("countryName")
    val countryName: String?,
    @SerializedName("docCount")
    val nb_hotel: Int?,
)
