/*
 * Draws one map marker per product and keeps the camera in step with the product list, through
 * MutableState flags owned by the caller. Each composition reads the list, picks a marker colour
 * from each product's subtype tags, and gives each marker a click that records the previous and
 * new shown product ids and opens the product card. An effect keyed on the list then zooms out,
 * sets the animation flag, or fits the camera around every product. The marker count is written
 * back on each composition.
 */
package com.syvovan.app.ui.views.privateSales.mapProduct

import android.content.Context
import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.compose.Marker as MapMarker
import com.google.maps.android.compose.MarkerState
import androidx.compose.runtime.State
import com.google.maps.android.compose.CameraPositionState
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.SearchParameter
import com.syvovan.app.ui.style.GrayLight2
import com.syvovan.app.ui.style.GraySemiExtraLight
import com.syvovan.app.utils.defaultMapMarker
import com.syvovan.app.utils.generateMapMarker

class ProductMapMarkers(
    private val parentList: MutableState<List<Product>?>,
    private val parentContext: Context,
    private val parentShowIdProductMap: MutableState<Int>,
    private val parentLastIdProductMap: MutableState<Int>,
    private val parentShowCardProductMap: MutableState<Boolean>,
    private val parentAnimateCamera: MutableState<Boolean>,
    private val parentShowSearch: MutableState<Boolean>,
    private val parentCameraPositionState: CameraPositionState,
    private val parentSearchParameterFlow: State<SearchParameter>,
    private val parentFirstLaunch: MutableState<Boolean>,
    private val parentNumberMarker: MutableState<Int>,
) {
    @Composable
    operator fun invoke() {
        Log.d("VC", "google map")
        val list: List<Product>? = parentList.value
        // Null and empty lists draw no markers, but the effect below still runs for them.
        if (!list.isNullOrEmpty()) {
            for (item in parentList.value!!) {
                // TONIGHT wins over PLANNED when a product carries both tags, and products with no
                // tags or null tags get the default marker.
                var icon: BitmapDescriptor?
                if (item.subtypeTags?.contains("TONIGHT") == true) icon = generateMapMarker(
                    parentContext,
                    GrayLight2
                )
                else if (item.subtypeTags?.contains("PLANNED") == true) icon = generateMapMarker(
                    parentContext,
                    GraySemiExtraLight
                )
                else icon = defaultMapMarker(parentContext)
                val lat: LatLng = item.latLng

                // Keyed on the product, so the click handler is rebuilt only when that product
                // changes between recompositions.
                val onMarkerClick = remember(item) {
                    { _: Marker ->
                        parentLastIdProductMap.value = parentShowIdProductMap.value
                        parentShowIdProductMap.value = item.product_id
                        parentShowCardProductMap.value = true
                        // Returning true consumes the click, so the map does not run its default
                        // marker-click behaviour.
                        true
                    }
                }

                MapMarker(state = MarkerState(lat), icon = icon, onClick = onMarkerClick)
            }
        }
        // Restarts when the list changes by equality, which cancels any camera animation still
        // running from the previous run.
        LaunchedEffect(key1 = parentList.value) {
            // Without products, or with an active search before the first camera move, the bounds are not fitted
            if (list.isNullOrEmpty() || (!parentAnimateCamera.value && !parentSearchParameterFlow.value.isEmpty)
            ) {
                // A null or empty list gives 0, so an active search with, say, 5 products takes
                // the flag branch, while an empty result zooms out.
                val listSize = if (!parentList.value.isNullOrEmpty()) parentList.value?.size else 0
                if (listSize != 0) {
                    // This only sets the flag. Because the flag is not an effect key, the bounds
                    // are fitted the next time the list changes.
                    parentAnimateCamera.value = true
                } else {
                    Log.d("DEBUG", "map list.isNullOrEmpty()")
                    // Zoom 1 gives a near whole-world view centred where the camera is.
                    val defaultPosition =
                        CameraUpdateFactory.newLatLngZoom(parentCameraPositionState.position.target, 1f)

                    parentCameraPositionState.animate(
                        update = defaultPosition,
                        durationMs = 1000
                    )
                }
            } else {
                // Clears the show-search flag before the camera moves to the results.
                parentShowSearch.value = false
                try {
                    val latLngBoundsBuilder = LatLngBounds.builder()
                    val flowData = parentList.value

                    if (!flowData.isNullOrEmpty()) {
                        for (product in flowData) {
                            latLngBoundsBuilder.include(
                                LatLng(
                                    product.latitude,
                                    product.longitude
                                )
                            )
                        }
                    }
                    // build() throws when no point was included, and the generic catch below logs
                    // that instead of letting it escape.
                    val latLngBounds = latLngBoundsBuilder.build()

                    // 100 is the padding in pixels kept between the outermost markers and the map
                    // edge.
                    val cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 100)
                    parentCameraPositionState.animate(
                        update = cameraUpdate,
                        durationMs = 1000
                    )
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that a restarted or abandoned effect stops,
                    // instead of being logged as an error.
                    throw e
                } catch (e: Exception) {
                    Log.d("DEBUG", "on a une erreur: ${e.message}")
                }
                // Cleared even when fitting failed, so the first-launch state ends after one fit
                // attempt.
                parentFirstLaunch.value = false
            }
        }
        // Written during every composition, and a null list reports 0 markers.
        parentNumberMarker.value = parentList.value?.size ?: 0
    }
}
