/*
 * Gson model whose "data" array deserializes into a list of departure cities.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName

data class CitiesData(
    @SerializedName("data") val codeList: List<DepartureCity>
)
