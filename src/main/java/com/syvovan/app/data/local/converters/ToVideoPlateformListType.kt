package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.VideoPlateform

/**
 * Gson type token that captures the single-object type VideoPlateform.
 */
class ToVideoPlateformListType : TypeToken<VideoPlateform>()
