/*
 * Stores a tracking search response's filterId in the shared filterId and logs it under the
 * TRACKING tag.
 */
package com.syvovan.app.utils

import android.util.Log
import com.syvovan.app.models.remote.trackingSearchResponse
import kotlinx.coroutines.CoroutineScope

class TrackingSearchLambda(private val info: trackingSearchResponse) {
    suspend operator fun invoke(scope: CoroutineScope): Int {
        filterId = info.filterId

        return Log.d("TRACKING", "searchTracking ${info.filterId}")
    }
}
