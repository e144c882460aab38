/*
 * Gson-mapped video entry: a reference string plus an optional title and hosting platform.
 */
package com.syvovan.app.models.local.product

import com.google.gson.annotations.SerializedName
import com.syvovan.app.VideoPlateform

data class Video(
    @SerializedName("title") var title:String?,
    @SerializedName("videoRef") var videoRef: String,
    @SerializedName("platform") var platform: VideoPlateform?
)
