package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.product.StatusForVipTierDetails

/**
 * Gson type token that captures the single-object type StatusForVipTierDetails.
 */
class ToStatusForVipTierDetailsListType : TypeToken<StatusForVipTierDetails>()
