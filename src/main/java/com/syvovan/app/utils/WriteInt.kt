/*
 * Stores the value under the fixed tracker_checked_count key, the one readTrackerCheckedCount
 * reads; callers cannot choose the key name.
 */
package com.syvovan.app.utils

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import com.syvovan.app.App
import io.brivalix.Brivalix

suspend fun writeInt(value: Int) {
    val key = intPreferencesKey(
        "tracker_checked_count"
    )
    App.getDataStore(
        Brivalix.context
    ).edit {
        it[key] = value
    }
}
