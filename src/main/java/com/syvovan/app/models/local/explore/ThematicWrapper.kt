/*
 * Gives one thematic, read by Gson from the JSON "attributes" object; it is null when that object
 * is absent.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class ThematicWrapper(
    @SerializedName("attributes")
    val thematic: Thematic?
)
