/*
 * Code and label pair that Gson fills from the JSON keys valueCode and valueLabel.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName

data class DestinationsContent(@SerializedName("valueCode")
                               val code: String,

                               @SerializedName("valueLabel")
                               val label: String)
