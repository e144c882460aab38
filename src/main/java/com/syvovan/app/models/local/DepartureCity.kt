/*
 * Departure city read from the IATA_CODE and CITY_NAME JSON keys that can become a search
 * criterion.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName
import com.syvovan.app.models.remote.Criteria

data class DepartureCity(
    val id: Int,
    @SerializedName("IATA_CODE") val code: String,
    @SerializedName("CITY_NAME") val name: String
) {
    /**
     * Passes the index, the type "TRANSPORT", the IATA code and the city name, then null and two
     * true flags.
     */
    fun toCriteria(index: Int): Criteria {
        return Criteria(
            index,
            "TRANSPORT",
            this.code,
            this.name,
            null,
            true,
            true
        )
    }
}
