/*
 * Gson reads the JSON "content" array into a list of code-label entries.
 */
package com.syvovan.app.models.local

import com.google.gson.annotations.SerializedName

data class AdministrativeLocation(@SerializedName(value = "content") val content: List<AdministrativeLocationContent>)
