package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.product.PictoPngAddedValue

/**
 * Gson type token for deserializing a List of PictoPngAddedValue items.
 */
class ToPictoPngAddedValuesListType : TypeToken<List<PictoPngAddedValue>>()
