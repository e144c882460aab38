/*
 * Pairs a value code with an optional image URL from JSON.
 */
package com.syvovan.app.models.remote

import com.google.gson.annotations.SerializedName

data class ResponseThematicImage(
    @SerializedName("valueCode")
    val valueCode: String,
    @SerializedName("imgUrl")
    val imgUrl: ImageUrl?
)
