/*
 * Reads one long or boolean from the app's preferences DataStore as a one-shot call. first() takes
 * the current snapshot and stops collecting, and an absent key gives 0L or false.
 */
package com.syvovan.app.utils

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import com.syvovan.app.App
import io.brivalix.Brivalix
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun readLong(name : String) : Long {
    val key = longPreferencesKey(name)
    return  App.getDataStore(Brivalix.context).data.map { prefs ->
        prefs[key] ?: 0L
    }.first()
}

suspend fun readBoolean(name: String) : Boolean {
    val key = booleanPreferencesKey(name)
    return  App.getDataStore(Brivalix.context).data.map { prefs ->
        prefs[key] ?: false
    }.first()
}
