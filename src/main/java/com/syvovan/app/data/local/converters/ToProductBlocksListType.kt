package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.product.ProductBlock

/**
 * Gson type token for deserializing a List of ProductBlock items.
 */
class ToProductBlocksListType : TypeToken<List<ProductBlock>>()
