/*
 * Handles the location permission result by fetching the current position through LocationHelper,
 * without reading which permissions were granted, and turns that position into an around-me
 * search. The position becomes the view model's zone point. Only when that call's completion runs
 * are the search text and around-me flag set and a search launched in the supplied scope.
 */
package com.syvovan.app.ui.views.privateSales.mapProduct

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.LocationHelper

class LocationPermissionLauncherCallback(
    private val parentContext: Context,
    private val parentSearchViewModel: SearchViewModel,
    private val parentAroundMe: String,
    private val parentCoroutineScope: CoroutineScope,
    private val parentEnableLocation: String,
) : (Map<*, *>) -> Unit {
    override fun invoke(permissions: Map<*, *>) {
        val location: (Pair<Double, Double>) -> Unit = { latLong ->
            val currentLocation = LatLng(latLong.first, latLong.second)
            parentSearchViewModel.setZonePointLocation(currentLocation) {
                // Set before search() is launched, so the search runs with the around-me text and
                // flag already in place.
                parentSearchViewModel.searchBarText = parentAroundMe
                parentSearchViewModel.aroundMe = true
                parentCoroutineScope.launch { parentSearchViewModel.search() }
            }
        }

        LocationHelper.getCurrentLocationHelper(
            location,
            { parentEnableLocation },
            parentContext,
            false
        )
    }
}
