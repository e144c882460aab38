/*
 * Creates a new map camera state on every invocation, never reusing one.
 */
package com.syvovan.app.ui.views.privateSales.mapProduct

import com.google.maps.android.compose.CameraPositionState

class CameraPositionStateFactory : () -> CameraPositionState {
    override fun invoke(): CameraPositionState = CameraPositionState()
}
