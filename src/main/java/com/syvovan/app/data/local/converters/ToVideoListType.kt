package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.product.Video

/**
 * Gson type token that captures the single-object type Video.
 */
class ToVideoListType : TypeToken<Video>()
