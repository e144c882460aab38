/*
 * Applies a counters item to the search: the destination comes from its code and the search bar
 * text from its label, then local products load and onDone runs. Kind 0 calls onDone before the
 * load. Any other kind sets the text first and calls onDone after the load.
 */
package com.syvovan.app.ui.composable.bottomsheets

import android.util.Log
import com.syvovan.app.models.local.CountersContent
import com.syvovan.app.viewmodels.SearchViewModel

class SearchWhereCounterTask(
    private val kind: Int,
    private val item: CountersContent?,
    private val searchViewModel: SearchViewModel,
    private val onDone: () -> Unit
) {
    suspend fun execute() {
        if (kind == 0) {
            Log.d("VC", "click on french regions setSort launch")
                    // A null item passes null for both the destination and the text.
                    searchViewModel.setDestination(item?.valueCode)
                    searchViewModel.setSearchBarText(item?.valueLabel)
                    onDone()
                    Log.d("VC", "click on french regions coroutineScope")
                    searchViewModel.getLocalProducts(false)
        } else {
            searchViewModel.setSearchBarText(item?.valueLabel)
            searchViewModel.setDestination(item?.valueCode)
            searchViewModel.getLocalProducts(false)
            onDone()
        }
    }
}
