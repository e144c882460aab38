/*
 * Holds a meal plan option read through Gson, with adult and child totals and per-night prices,
 * plus a code, name and description.
 */
package com.syvovan.app.models.local.booking

import com.google.gson.annotations.SerializedName

/**
 * Adult prices default to 0f and child prices default to null, so a missing child price stays
 * distinct from a zero one.
 */
data class MealPlan (
    @SerializedName("code")
    val code: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("totalAdultPrice")
    val totalAdultPrice: Float = 0f,
    @SerializedName("totalChildPrice")
    val totalChildPrice: Float? = null,
    @SerializedName("adultPerNightPrice")
    val adultPerNightPrice: Float = 0f,
    @SerializedName("childPerNightPrice")
    val childPerNightPrice: Float? = null,
    @SerializedName("description")
    val description: String
)
