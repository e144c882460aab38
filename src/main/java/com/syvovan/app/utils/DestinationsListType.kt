/*
 * Gives Gson the full List<DestinationsContent> type, which erasure would otherwise lose.
 */
package com.syvovan.app.utils

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.DestinationsContent

class DestinationsListType : TypeToken<List<DestinationsContent>>()
