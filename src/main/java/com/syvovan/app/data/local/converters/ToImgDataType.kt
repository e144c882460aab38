package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.ImgData

/**
 * Gson type token that captures the single-object type ImgData.
 */
class ToImgDataType : TypeToken<ImgData>()
