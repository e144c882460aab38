/*
 * Acts as a DisposableEffect body that launches a coroutine to hide a modal bottom sheet on entry
 * and does nothing on cleanup.
 */
package com.syvovan.app.ui.views.explore

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Hides the bottom sheet as soon as the effect enters the composition.
class ExplorerScreenDisposeEffect(
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ModalBottomSheetState
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(
        effectScope: DisposableEffectScope
    ): DisposableEffectResult {
        // hide() suspends while the sheet animates, so it runs in the supplied scope rather than
        // inside invoke.
        coroutineScope.launch { scaffoldState.hide() }
        // The empty cleanup leaves the sheet as it is when the effect is disposed.
        return effectScope.onDispose { }
    }
}
