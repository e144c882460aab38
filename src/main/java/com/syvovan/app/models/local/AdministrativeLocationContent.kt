/*
 * One code-label pair, with Gson mapping JSON "valueCode" to code and "valueLabel" to label.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName

data class AdministrativeLocationContent(@SerializedName(value = "valueCode") val code: String,
                                         @SerializedName(value = "valueLabel") val label: String)
