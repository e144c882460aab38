/*
 * Reads and writes string preferences in the app's DataStore. readString reads the current
 * snapshot once and falls back to the caller's default. saveString sets one key inside an edit
 * transaction.
 */
package com.syvovan.app.utils

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.syvovan.app.App
import io.brivalix.Brivalix
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// Returns the stored string, or the given fallback when none is stored
suspend fun readString(name : String, result : String) : String {
    val key = stringPreferencesKey(name)
    return  App.getDataStore(Brivalix.context).data.map { prefs ->
        prefs[key] ?: result
    }.first()
}

suspend fun saveString(
    name: String,
    result: String
) {
    val key = stringPreferencesKey(
        name
    )
    // edit suspends until the change is persisted, so a later readString with the same name sees
    // the new value.
    App.getDataStore(
        Brivalix.context
    )
        .edit { prefs ->
            prefs[key] = result
        }
}
