/*
 * Gson model holding three groups of counter entries. Each list is nullable, so a missing JSON key
 * leaves that group null.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName

data class Counters(
    @SerializedName("labels") val label: List<CountersContent>?,
    @SerializedName("thematics") val thematics: List<CountersContent>?,
    @SerializedName("destinations") val destinations: List<CountersContent>?
)
