package com.syvovan.app.ui.composable.bottomsheets

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalPermissionsApi::class)
fun requestCurrentLocation(
    locationPermissionLauncher: MultiplePermissionsState,
    context: Context,
    locationAsked: MutableState<Boolean>,
    searchViewModel: SearchViewModel,
    aroundMe: String,
    coroutineScope: CoroutineScope,
    onDone: () -> Unit,
    enableLocation: String
) {
    // Only look up the position once the user asked for it and granted the permissions
    if (locationPermissionLauncher.allPermissionsGranted && locationAsked.value) {
        // The found coordinates go to ZonePointSelected.
        getCurrentLocationHelper(
            ZonePointSelected(
                searchViewModel,
                aroundMe,
                coroutineScope,
                onDone
            ),
            { enableLocation },
            context,
            false
        )
    }
}

/**
 * Asks the fused location provider for one fresh position and hands it on as (latitude,
 * longitude). When no position can be had, errorMessage is shown as a short toast. highAccuracy
 * picks GPS-level accuracy over the balanced (network) one. The caller checks the permissions.
 */
@SuppressLint("MissingPermission")
private fun getCurrentLocationHelper(
    onLocation: (Pair<Double, Double>) -> Unit,
    errorMessage: () -> String,
    context: Context,
    highAccuracy: Boolean
) {
    val priority = if (highAccuracy) Priority.PRIORITY_HIGH_ACCURACY else Priority.PRIORITY_BALANCED_POWER_ACCURACY
    LocationServices.getFusedLocationProviderClient(context)
        .getCurrentLocation(priority, null)
        .addOnSuccessListener { location ->
            if (location != null) {
                onLocation(Pair(location.latitude, location.longitude))
            } else {
                Toast.makeText(context, errorMessage(), Toast.LENGTH_SHORT).show()
            }
        }
        .addOnFailureListener {
            Toast.makeText(context, errorMessage(), Toast.LENGTH_SHORT).show()
        }
}
