package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.product.ContentBlock

/**
 * Gson type token for deserializing a List of ContentBlock items.
 */
class ToContentBlocksListType : TypeToken<List<ContentBlock>>()
