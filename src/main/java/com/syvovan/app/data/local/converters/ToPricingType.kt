package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.product.Pricing

/**
 * Gson type token that captures the single-object type Pricing.
 */
class ToPricingType : TypeToken<Pricing>()
