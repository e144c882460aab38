/*
 * Captures the CitiesData type for Gson so the generic type survives at runtime.
 */
package com.syvovan.app.ui.views.explore

import com.google.gson.reflect.TypeToken
import com.syvovan.app.models.local.CitiesData

class CitiesDataToken : TypeToken<CitiesData>()
