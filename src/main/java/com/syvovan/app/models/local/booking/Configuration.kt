/*
 * Gson model wrapping the insurance settings read from the "insuranceConfig" JSON key.
 */
package com.syvovan.app.models.local.booking

import com.google.gson.annotations.SerializedName

data class Configuration (
    @SerializedName("insuranceConfig")
    val insuranceConfig: InsuranceConfiguration
        )
