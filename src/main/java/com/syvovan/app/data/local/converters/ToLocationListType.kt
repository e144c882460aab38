package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.product.Location

/**
 * Gson type token that captures the single-object type Location.
 */
class ToLocationListType : TypeToken<Location>()
