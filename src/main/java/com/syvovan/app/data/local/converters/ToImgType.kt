package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.Img

/**
 * Gson type token that captures the single-object type Img.
 */
class ToImgType : TypeToken<Img>()
