package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.product.CMSContent

/**
 * Gson type token for deserializing a List of CMSContent entries.
 */
class ToCMSContentListType : TypeToken<List<CMSContent>>()
