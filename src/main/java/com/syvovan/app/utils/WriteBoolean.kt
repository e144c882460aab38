/*
 * Stores a boolean under the given key name in the app's DataStore, suspending until the edit
 * completes; readBoolean reads it back.
 */
package com.syvovan.app.utils

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.syvovan.app.App
import io.brivalix.Brivalix

suspend fun writeBoolean(
    name: String, value: Boolean
) {
    val key = booleanPreferencesKey(
        name
    )
    App.getDataStore(
        Brivalix.context
    ).edit {
        it[key] = value
    }
}
