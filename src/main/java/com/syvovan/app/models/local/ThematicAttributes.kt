/*
 * Carries one thematic entry as Gson fills it; every field except id is nullable, so keys missing
 * from the payload leave nulls.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName

data class ThematicAttributes(
    @SerializedName("orxId") val id: String,
    val locale: String?,
    val title: String?,
    val defaultImgAltText: String?,
    val link: String?,
    val appLink: String?,
    val inCarouselThematics: Boolean?,
    val active: Boolean?,
    @SerializedName("hidden") val hidden: Boolean?,
    val order: Int?,
    val titleTracking: String?,
    @SerializedName("defaultImg") val defaultImg: DefaultImg?,
    @SerializedName("defaultImgTall") val defaultImgTall: DefaultImg?,
)
