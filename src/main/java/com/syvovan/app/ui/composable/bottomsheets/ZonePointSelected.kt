/*
 * Turns a coordinate pair, first latitude then longitude, into a LatLng. It passes that to
 * setZonePointLocation together with an AroundMeSelected callback built from the same arguments.
 */
package com.syvovan.app.ui.composable.bottomsheets

import com.google.android.gms.maps.model.LatLng
import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.CoroutineScope

class ZonePointSelected(
    private val searchViewModel: SearchViewModel,
    private val aroundMe: String,
    private val coroutineScope: CoroutineScope,
    private val onDone: () -> Unit
) : (Pair<Number, Number>) -> Unit {
    /**
     * Taking Number lets requestCurrentLocation pass this where a Pair<Double, Double> handler is
     * expected.
     */
    override fun invoke(coordinates: Pair<Number, Number>) {
        searchViewModel.setZonePointLocation(
            LatLng(
                coordinates.first.toDouble(),
                coordinates.second.toDouble()
            ), AroundMeSelected(
            searchViewModel,
            aroundMe,
            coroutineScope,
            onDone
        )
        )
    }
}
