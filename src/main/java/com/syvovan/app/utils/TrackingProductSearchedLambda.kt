/*
 * Copies a tracking search response's filterId into the shared filterSearchId, then logs it.
 */
package com.syvovan.app.utils

import android.util.Log
import com.syvovan.app.models.remote.trackingSearchResponse
import kotlinx.coroutines.CoroutineScope

class TrackingProductSearchedLambda(private val info: trackingSearchResponse) {
    suspend operator fun invoke(scope: CoroutineScope): Int {
        filterSearchId = info.filterId

        // Returns the result of Log.d, which is the number of bytes written.
        return Log.d("TRACKING", "searchTracking ${info.filterId}")
    }
}
