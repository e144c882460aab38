package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.product.VipAdvantage

/**
 * Gson type token that captures the single-object type VipAdvantage.
 */
class ToVipAdvantageListType : TypeToken<VipAdvantage>()
