/*
 * Describes one third-party SDK; the JSON key "package" maps to packageName, and isActive defaults
 * to true.
 */
package com.syvovan.app.models.local.cookie

import com.google.gson.annotations.SerializedName

data class SDK(
    val id: String,
    val name: String,
    val description: String?,
    val vendor: String?,
    @SerializedName("package")
    val packageName: String,
    val isActive: Boolean = true
)
