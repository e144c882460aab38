/*
 * Forwards tagged messages to Android's Log at four levels, but only while the shared showLogs
 * switch is on.
 */
package io.brivalix.utils

import android.util.Log

object Logger {

    /**
     * False by default, so nothing is logged until set.
     */
    var showLogs = false

    public fun logInfo(TAG: String, msg: String) {
        if (showLogs) Log.i(TAG, msg)
    }

    public fun logWarrning(TAG: String, msg: String) {
        if (showLogs) Log.w(TAG, msg)
    }

    public fun logDebug(TAG: String, msg: String) {
        if (showLogs) Log.d(TAG, msg)
    }

    public fun logError(TAG: String, msg: String){
        if (showLogs) Log.e(TAG, msg)
    }

}
