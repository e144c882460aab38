/*
 * Gson model holding the insurance logo URL and resource bundle URL, read from the "logo" and
 * "resourceBundle" keys.
 */
package com.syvovan.app.models.local.booking

import com.google.gson.annotations.SerializedName

data class InsuranceConfiguration(
    @SerializedName("logo")
    val logoUrl: String,
    @SerializedName("resourceBundle")
    val resourceBundleUrl: String
)
