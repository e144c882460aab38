package com.syvovan.app.ui.composable.bottomsheets

import com.syvovan.app.FeatureFlags
import com.syvovan.app.models.remote.Locations
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.viewmodels.SearchViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LocationsSelected(
    private val searchViewModel: SearchViewModel,
    private val onDone: () -> Unit,
    private val coroutineScope: Ref.ObjectRef<CoroutineScope>
) : (Locations) -> Unit {
    override fun invoke(locations: Locations) {
        // The analytics event is sent only while the "tracking" flag is on. The selection works
        // the same either way.
        if (FeatureFlags.isEnabled("tracking")) {
            mFirebaseAnalytics.logEvent(
                "searchedBarList", null
            )
        }
        searchViewModel.searchBarText = locations.name
        // Type and key are joined with a dot. For example, type "city" and key "paris" give
        // "city.paris".
        searchViewModel.locationKey = "${locations.type}.${locations.key}"
        coroutineScope.element.launch {
            searchViewModel.deleteProducts()
        }
        // Unlike AroundMeSelected, onDone runs at once, without waiting for deleteProducts to
        // finish.
        onDone()
    }
}
