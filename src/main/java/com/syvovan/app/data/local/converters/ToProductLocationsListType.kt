package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.product.ProductLocation

/**
 * Gson type token for deserializing a List of ProductLocation values.
 */
class ToProductLocationsListType : TypeToken<List<ProductLocation>>()
