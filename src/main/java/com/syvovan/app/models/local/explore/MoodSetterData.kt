/*
 * Gson model whose data key holds a list of mood setter wrappers.
 */
package com.syvovan.app.models.local.explore

import com.google.gson.annotations.SerializedName

data class MoodSetterData (@SerializedName("data") val moodSetterImages: List<MoodSetterWrapper>)
