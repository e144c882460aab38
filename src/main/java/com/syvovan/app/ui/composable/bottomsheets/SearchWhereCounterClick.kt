/*
 * Acts as a click handler. Invoking it sets the search sort to popular and, once that sort is
 * applied, launches a kind 0 SearchWhereCounterTask for the stored counters item in the given
 * scope.
 */
package com.syvovan.app.ui.composable.bottomsheets

import android.util.Log
import com.syvovan.app.SortType
import com.syvovan.app.models.local.CountersContent
import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SearchWhereCounterClick(
    private val item: CountersContent?,
    private val searchViewModel: SearchViewModel,
    private val onDone: () -> Unit,
    private val coroutineScope: CoroutineScope
) : () -> Unit {

    override fun invoke() {
        Log.d("VC", "click on french regions : $item")
        searchViewModel.setSort(SortType.POPULAR) {
            Log.d("VC", "click on french regions setSort")
            coroutineScope.launch {
                // Kind 0 makes the task call onDone before loading products.
                SearchWhereCounterTask(0, item, searchViewModel, onDone).execute()
            }
        }
    }
}
