/*
 * Turns a flow of Preferences snapshots into a flow of single values. Each snapshot is read at one
 * key, and the value is passed to the wrapped downstream collector.
 */
package com.syvovan.app.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// classId selects the value type: 0 = Int, 1 = Boolean, otherwise Long
class PrefsCollector(
    private val collector: FlowCollector<Any>,
    private val key: Preferences.Key<out Any>,
    private val classId: Int
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        @Suppress("UNCHECKED_CAST")
        when(classId) {
            // A missing key yields 0, false or 0L instead of null, so downstream never receives an
            // absent value.
            0 -> collector.emit(value[key as Preferences.Key<Int>] ?: 0)
            1 -> collector.emit(value[key as Preferences.Key<Boolean>] ?: false)
            else -> collector.emit(value[key as Preferences.Key<Long>] ?: 0L)
        }
    }
}
