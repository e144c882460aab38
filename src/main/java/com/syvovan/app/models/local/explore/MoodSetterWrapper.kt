/*
 * Gson model that takes one mood setter item from its attributes key.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class MoodSetterWrapper(@SerializedName("attributes") val attributes: MoodSetterAttributes)
