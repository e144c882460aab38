/*
 * Applies a picked Locations entry. It may log an analytics event, then stores the name as search
 * text and a combined location key, and finally clears products and calls onDone in
 * coroutineScope.
 */
package com.syvovan.app.ui.composable.bottomsheets

import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.models.remote.Locations
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LocationsSelected(
    private val searchViewModel: SearchViewModel,
    private val onDone: () -> Unit,
    private val coroutineScope: CoroutineScope
) : (Locations) -> Unit {
    override fun invoke(locations: Locations) {
        // The searchedBarList event carries no parameters and is sent only when the tracking
        // preference is true.
        if (PrefsUtils.readBoolean("tracking")) {
            mFirebaseAnalytics.logEvent(
                "searchedBarList", null
            )
        }
        searchViewModel.setSearchBarText(locations.name)
        // Type and key are joined with a dot, so type city and key 42 give city.42.
        searchViewModel.setLocationKey("${locations.type}.${locations.key}")
        // As in AroundMeSelected, onDone runs after deleteProducts finishes.
        coroutineScope.launch {
            searchViewModel.deleteProducts()
            onDone()
        }
    }
}
