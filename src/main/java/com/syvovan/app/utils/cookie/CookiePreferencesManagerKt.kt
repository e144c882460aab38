/*
 * Declares a Preferences DataStore named "cookie_preferences", reachable from any Context inside
 * this module.
 */
package com.syvovan.app.utils.cookie

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.dataStore by preferencesDataStore("cookie_preferences")
