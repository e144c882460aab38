/*
 * Captures the arguments of one trackMapInteraction call so the Compose runtime can run it again
 * as a restart lambda that takes a Composer and a flags value.
 */
package com.syvovan.app.ui.views.privateSales.mapProduct

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.input.pointer.PointerInputChange

import com.google.maps.android.compose.CameraPositionState

// Restarts trackMapInteraction with the same arguments when its scope is recomposed.
class TrackMapInteractionContent(
    private val pointerState: MutableState<PointerInputChange?>,
    private val firstLaunch: Boolean,
    private val cameraPositionState: CameraPositionState?,
    private val action: () -> Unit,
    private val changed: Int
) : Function2<Composer?, Int?, Unit> {

    override fun invoke(composer: Composer?, changed: Int?) {
        // The flags stored at construction are used, not the invoke argument: bit 0 is set and the
        // result passes through updateChangedFlags before the repeated call.
        trackMapInteraction(
            pointerState = pointerState,
            firstLaunch = firstLaunch,
            cameraPositionState = cameraPositionState,
            action = action,
            composer = composer,
            changed = updateChangedFlags(this.changed or 0b1)
        )
    }
}
