package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.Opinion

/**
 * Gson type token that captures the single-object type Opinion.
 */
class ToOpinionListType : TypeToken<Opinion>()
