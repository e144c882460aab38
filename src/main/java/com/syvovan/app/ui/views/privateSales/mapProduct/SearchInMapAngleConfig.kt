/*
 * Keyframes builder for a Float animation that only sets the duration to 1000 ms and declares no
 * intermediate keyframes.
 */
package com.syvovan.app.ui.views.privateSales.mapProduct

import androidx.compose.animation.core.KeyframesSpec

// Keyframes configuration for the SearchInMap rotation angle.
object SearchInMapAngleConfig : Function1<KeyframesSpec.KeyframesSpecConfig<Float>, Unit> {
    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        config.apply {
            durationMillis = 1000
        }
    }
}
