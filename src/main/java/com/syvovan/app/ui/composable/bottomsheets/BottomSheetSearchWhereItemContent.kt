/*
 * Renders a wrapped row of tappable labels, one per popular place, each showing the city or else
 * the place. A tap logs a Firebase event when the "tracking" preference (default true) is set. It
 * then works in the given coroutine scope: it records a product search, sends Batch and AppsFlyer
 * events and moves the search view model's zone point to the place's coordinates. Only after that
 * completes does it call onDone and reload local products.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.appsflyer.AppsFlyerLib
import com.batch.android.Batch
import com.batch.android.BatchEventData
import com.google.android.gms.maps.model.LatLng
import com.syvovan.app.models.remote.PopularPlace
import com.syvovan.app.ui.composable.LabelItem
import com.syvovan.app.ui.style.GrayExtraLight2
import com.syvovan.app.utils.LocaleHelper
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.appContext
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@Composable
fun LazyItemScope.BottomSheetSearchWhereItemContent(
    popularPlaces: State<List<PopularPlace>?>,
    coroutineScope: CoroutineScope,
    productViewModel: ProductViewModel,
    searchViewModel: SearchViewModel,
    onDone: () -> Unit
) {
    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(GrayExtraLight2)
            .padding(horizontal = 20.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(11.dp)
    ) {
        // A null state value draws nothing, and an empty list gives an empty row with only its
        // background and padding.
        popularPlaces.value?.forEach {

            // City takes precedence, so a place with city "Lyon" and place "Rhône" shows "Lyon".
            val cityOrPlace = it.city ?: it.place

            LabelItem(
                label = cityOrPlace,
                onClick = {

                    val isTracking: Boolean = runBlocking {PrefsUtils.readBoolean("tracking", true)}
                    if(isTracking) {
                        // The event is sent by name only, with no parameters.
                        mFirebaseAnalytics.logEvent("topDestinationList", null)
                    }

                    coroutineScope.launch {

                        // The place, not the label shown, is passed as the search term, with 0, 0,
                        // an empty string and null as the other arguments.
                        LocaleHelper.trackingProductSearched(
                            it.place,
                            0,
                            0,
                            "",
                            null,
                            productViewModel
                        )

                        //tracking batch
                        val isTrackingb: Boolean = runBlocking {PrefsUtils.readBoolean("tracking", true)}
                        // The preference is read again inside the coroutine, so a change made
                        // after the tap is seen here.
                        if(isTrackingb) {
                            val params = BatchEventData()
                            params.put("nom_de_la_destination", it.place)
                            // The country, or an empty string when it is null, is sent under the
                            // id key.
                            params.put("id_de_la_destination", it.country ?: "")
                            Batch.User.trackEvent("searched_destination", null, params)

                            // Only the destination name goes to AppsFlyer; the country is left
                            // out.
                            val eventValues = HashMap<String, Any>()
                            eventValues["nom_de_la_destination"] = it.place
                            AppsFlyerLib.getInstance()
                                .logEvent(
                                    appContext,
                                    "searched_destination",
                                    eventValues
                                )
                        }

                        val lat = it.latitude?.toDoubleOrNull() ?: 0.0
                        val lng = it.longitude?.toDoubleOrNull() ?: 0.0

                        // The place is loaded only from this callback, so it runs after the
                        // zone point is set.
                        searchViewModel.setZonePointLocation(LatLng(lat, lng)) {
                            // A new coroutine is launched in the same scope, so onDone and the
                            // load run there, not in the callback itself.
                            coroutineScope.launch {
                                // The zone point just set is kept, and the local products are
                                // loaded after onDone.
                                onDone()
                                searchViewModel.getLocalProducts(false)
                            }
                        }
                    }

                }
            )
        }
        }
}
