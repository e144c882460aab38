package com.syvovan.app.data.local.converters

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.product.RoomDetails

/**
 * Gson type token for deserializing a List of RoomDetails entries.
 */
class ToRoomsListType : TypeToken<List<RoomDetails>>()
