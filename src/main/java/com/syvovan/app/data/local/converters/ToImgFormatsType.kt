package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.ImgFormats

/**
 * Gson type token that captures the single-object type ImgFormats.
 */
class ToImgFormatsType : TypeToken<ImgFormats>()
