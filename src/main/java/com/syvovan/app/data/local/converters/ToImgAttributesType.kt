package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.ImgAttributes

/**
 * Gson type token that captures the single-object type ImgAttributes.
 */
class ToImgAttributesType : TypeToken<ImgAttributes>()
