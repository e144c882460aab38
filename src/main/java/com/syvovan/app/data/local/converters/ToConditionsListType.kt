package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.product.Condition

/**
 * Gson type token for deserializing a List of Condition values.
 */
class ToConditionsListType : TypeToken<List<Condition>>()
