/*
 * Serializable pairing of a cookie category id with its on/off choice.
 */
package com.syvovan.app.utils.cookie

import kotlinx.serialization.Serializable

@Serializable
data class CategoryPreference(
    val categoryId: String,
    val isEnabled: Boolean
)
