package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.DefaultImg

/**
 * Gson type token that captures the single-object type DefaultImg.
 */
class ToDefaultImgType : TypeToken<DefaultImg>()
