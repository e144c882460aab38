/*
 * Returns the stored tracker_checked_count integer once, or 0 when it has never been written;
 * writeInt updates this same key.
 */
package com.syvovan.app.utils

import androidx.datastore.preferences.core.intPreferencesKey
import com.syvovan.app.App
import io.brivalix.Brivalix
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun readTrackerCheckedCount(): Int {
    val key = intPreferencesKey("tracker_checked_count")
    return  App.getDataStore(Brivalix.context).data.map { prefs ->
        prefs[key] ?: 0
    }.first()
}
