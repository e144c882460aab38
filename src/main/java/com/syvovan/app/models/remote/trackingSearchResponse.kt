/*
 * Holds the integer that Gson reads from a JSON "filterId" field.
 */
package com.syvovan.app.models.remote

import com.google.gson.annotations.SerializedName

class trackingSearchResponse(
    @SerializedName("filterId") var filterId: Int)
