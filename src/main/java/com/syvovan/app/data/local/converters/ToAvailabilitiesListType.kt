package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.product.Availability

/**
 * Gson type token for deserializing a List of Availability values.
 */
class ToAvailabilitiesListType : TypeToken<List<Availability>>()
