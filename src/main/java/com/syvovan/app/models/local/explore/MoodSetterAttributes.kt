/*
 * Reads the JSON key defaultImg into default, an optional ImageDataDefault.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class MoodSetterAttributes(
    @SerializedName("defaultImg") val default: ImageDataDefault?
)
