/*
 * Reacts to map camera changes. For moves caused by a user gesture, it logs each kind of change by
 * comparing the new position with the last stored one. Once the camera has stopped and isLogin is
 * false, it passes onFinally the distance in metres from the origin pointer's initial location to
 * the camera target. Every call, gesture or not, then stores the new position in cameraState, so
 * the next comparison uses the latest position.
 */
package com.syvovan.app.ui.views.register

import android.location.Location
import android.util.Log
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState
import com.syvovan.app.ui.views.privateSales.mapProduct.PointerState

class GoogleMapCameraListener(
    private val cameraPositionState: CameraPositionState,
    private val isLogin: Boolean,
    private val originState: MutableState<PointerState.ORIGIN>,
    private val onFinally: (Float) -> Unit,
    private val cameraState: MutableState<CameraPosition>
): (CameraPosition) -> Unit {

    override fun invoke(newCameraPosition: CameraPosition) {
        val position = newCameraPosition
        val state = cameraState
        // Camera moves not caused by a gesture skip the logging and the distance, and only update
        // the stored position.
        if (cameraPositionState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE) {
            // These checks are independent, so one move can log several of them; zoom going from
            // 12 to 14 logs ZOOM_IN.
            if (position.zoom < state.value.zoom) {
                Log.i("VC", "ZOOM_OUT")
            }
            if (position.zoom > state.value.zoom) {
                Log.i("VC", "ZOOM_IN")
            }
            if (position.bearing != state.value.bearing) {
                Log.i("VC", "ROTATE")
            }
            if (position.target != state.value.target) {
                Log.i("VC", "SCROLL / PAN")
            }
            if (!cameraPositionState.isMoving && !isLogin) {
                val origin = originState.value.initialLocation
                // The target is read from the live camera state, not from the newCameraPosition
                // argument.
                val target = cameraPositionState.position.target
                // Location.distanceBetween writes the distance into index 0 of this one-element
                // array.
                val distance = floatArrayOf(0f)
                Location.distanceBetween(origin.latitude, origin.longitude, target.latitude, target.longitude, distance)
                Log.d("DEBUG", "la différence est de: ${distance.first()}m")
                onFinally(distance.first())
            }
        }
        // This must come after the comparisons; otherwise each new position would be compared with
        // itself.
        state.value = position
    }
}
