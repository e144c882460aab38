package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.product.RecommendedActivity

/**
 * Gson type token for deserializing a List of RecommendedActivity items.
 */
class ToRecommendedActivitiesListType : TypeToken<List<RecommendedActivity>>()
