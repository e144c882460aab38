/*
 * Holds one consent category, its required and enabled flags, and its SDKs.
 */
package com.syvovan.app.models.local.cookie

data class CookieCategory(
    val id: String,
    val name: String,
    val description: String?,
    val isRequired: Boolean = false,
    val isEnabled: Boolean = false,
    val sdks: List<SDK>
)
