package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.product.PublishingStatusForVipTier

/**
 * Gson type token that captures the single-object type PublishingStatusForVipTier.
 */
class ToPublishingStatusForVipTierListType : TypeToken<PublishingStatusForVipTier>()
