/*
 * Gson model of one thematic with optional order, visibility flags and default images; the JSON
 * key orxId is read into code.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

/**
 * The nullable fields stay null when their keys are absent from the JSON.
 */
data class Thematic(
    @SerializedName("title") val title: String,
    @SerializedName("order") val order: Int?,
    @SerializedName("orxId") val code: String?,
    @SerializedName("inCarouselThematics") val inCarouselThematics: Boolean?,
    @SerializedName("hidden") val hidden: Boolean?,
    @SerializedName("active") val active: Boolean?,
    @SerializedName("defaultImg") val default: ImageDataDefault?,
    @SerializedName("defaultImgTall") val defaultTall: ImageDataDefault?
)
