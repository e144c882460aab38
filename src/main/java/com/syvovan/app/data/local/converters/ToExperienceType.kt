package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.product.Experience

/**
 * Gson type token that captures the single-object type Experience.
 */
class ToExperienceType : TypeToken<Experience>()
