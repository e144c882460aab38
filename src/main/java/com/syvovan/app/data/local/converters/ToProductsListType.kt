package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.Product

/**
 * Gson type token for deserializing a List of Product entities.
 */
class ToProductsListType : TypeToken<List<Product>>()
