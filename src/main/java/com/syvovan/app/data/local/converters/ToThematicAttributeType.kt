package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.ThematicAttributes

/**
 * Gson type token that captures the single-object type ThematicAttributes.
 */
class ToThematicAttributeType : TypeToken<ThematicAttributes>()
