/*
 * Returned from a disposable effect, it sets the activity's requested orientation back to the
 * saved value when the effect is disposed.
 */
package com.syvovan.app.ui.composable

import android.app.Activity

import androidx.compose.runtime.DisposableEffectResult

class LockScreenOrientationDisposable(
    private val activity: Activity,
    private val originalOrientation: Int
): DisposableEffectResult {
    override fun dispose() {
        activity.requestedOrientation = originalOrientation
    }
}
