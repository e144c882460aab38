package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.product.VeryFlexibleService

/**
 * Gson type token that captures the single-object type VeryFlexibleService.
 */
class ToVeryFlexibleServiceType : TypeToken<VeryFlexibleService>()
