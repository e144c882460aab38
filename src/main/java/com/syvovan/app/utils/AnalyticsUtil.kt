/*
 * Holds process-wide handles and the latest tracking filter ids as mutable companion fields.
 */
package com.syvovan.app.utils

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.google.firebase.crashlytics.FirebaseCrashlytics

abstract class AnalyticsUtil {
    companion object {
        /**
         * Each lateinit field must be assigned before its first read, or access throws.
         */
        lateinit var app: MultiDexApplication
        lateinit var appContext: Context
        lateinit var firebaseCrashlytics: FirebaseCrashlytics

        var filterId: Int? = null
        var filterSearchId: Int? = null
    }
}
