/*
 * Draws ToKnowBlock from a condition list when composed, and, as a two-argument callback, queues a
 * task on FacebookSdk's executor.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.runtime.Composable
import com.batch.android.f.`u$$ExternalSyntheticLambda2`
import com.facebook.FacebookSdk

class ToKnowBlockLambda2(private val conditions: List<*>) : Function2<String?, Int?, Unit> {
    @Composable
    operator fun invoke() {
        ToKnowBlock(conditions as List<String?>)
    }

    override fun invoke(name: String?, value: Int?) {
        // The task captures 19, value and conditions; any exception from submitting it is caught
        // and dropped.
        val task = `u$$ExternalSyntheticLambda2`(19, value, conditions)
        try {
            FacebookSdk.getExecutor().execute(task)
        } catch (e: Exception) {
        }
    }
}
