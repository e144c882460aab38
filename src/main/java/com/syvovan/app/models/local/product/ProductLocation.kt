/*
 * One travel direction: a description, a mode of transport and a pictogram, each of which may be
 * null.
 */
package com.syvovan.app.models.local.product

import com.google.gson.annotations.SerializedName

class ProductLocation(
    @SerializedName("description")
    val description: String?,
    @SerializedName("modeOfTransport")
    val modeOfTransport: String?,
    @SerializedName("picto")
    val picto: String?
)
