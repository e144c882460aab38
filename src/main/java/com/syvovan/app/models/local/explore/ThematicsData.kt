/*
 * Holds the thematic wrappers that Gson reads from the JSON "data" array, or null when that array
 * is missing.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class ThematicsData(
    @SerializedName("data")
    val thematics: List<ThematicWrapper>?
)
