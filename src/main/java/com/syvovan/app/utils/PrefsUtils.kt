package com.syvovan.app.utils

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.syvovan.app.App
import io.brivalix.Brivalix
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Blocking reads and writes of the app's preferences, for callers outside a coroutine. They use
 * the same DataStore as the suspend helpers (readString, writeBoolean, readTrackerCheckedCount...),
 * so a value written here is read back there under the same name and type.
 */
class PrefsUtils {
    companion object {
        private fun <T> read(key: Preferences.Key<T>): T? =
            runBlocking { App.getDataStore(Brivalix.context).data.first()[key] }

        // A null value removes the key, so the next read gives the caller's default.
        private fun <T> write(key: Preferences.Key<T>, value: T?) {
            runBlocking {
                App.getDataStore(Brivalix.context).edit {
                    if (value == null) it.remove(key) else it[key] = value
                }
            }
        }

        fun readString(key: String, defaultValue: String): String =
            read(stringPreferencesKey(key)) ?: defaultValue

        @JvmName("readStringOrNull")
        fun readString(key: String, defaultValue: String? = null): String? =
            read(stringPreferencesKey(key)) ?: defaultValue

        fun writeString(key: String, value: String?) = write(stringPreferencesKey(key), value)

        fun readBoolean(key: String, defaultValue: Boolean = false): Boolean =
            read(booleanPreferencesKey(key)) ?: defaultValue

        fun writeBoolean(key: String, value: Boolean) = write(booleanPreferencesKey(key), value)

        fun readInt(key: String, defaultValue: Int = 0): Int =
            read(intPreferencesKey(key)) ?: defaultValue

        fun writeInt(key: String, value: Int) = write(intPreferencesKey(key), value)

        fun readLong(key: String, defaultValue: Long = 0L): Long =
            read(longPreferencesKey(key)) ?: defaultValue

        fun writeLong(key: String, value: Long) = write(longPreferencesKey(key), value)
    }
}
