package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken

/**
 * Gson type token capturing List<String?> at runtime despite generic erasure.
 */
class FromStringListType : TypeToken<List<String?>>()
