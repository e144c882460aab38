/*
 * Runs one of several sort-option handlers, chosen by classId. Ids 0 and 3, and any value other
 * than 1, 2 or 4, ask the search view model to apply a sort and pass a new instance of this class
 * as the completion callback. The callback carries id 1, 2 or 4, and those ids clear the search
 * name and then call onSort.
 */
package com.syvovan.app.ui.composable.bottomsheets

import com.syvovan.app.SortType
import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BottomSheetSortByPickerLambda(
    private val searchViewModel: SearchViewModel,
    private val coroutineScope: CoroutineScope,
    private val onSort: () -> Unit,
    // Selects which sort action (or its completion callback) this instance runs
    private val classId: Int,
): Function0<Unit> {
    override fun invoke() {
        when (classId) {
            // Example: id 0 applies POPULAR and gives setSort an instance with id 1. If setSort
            // invokes that callback, the clear-then-onSort branch runs. Id 3 pairs NEW with id 2,
            // and any other id pairs PRICE_ASC with id 4.
            0 -> searchViewModel.setSort(
                SortType.POPULAR,
                BottomSheetSortByPickerLambda(searchViewModel, coroutineScope, onSort, 1),
            )
            1 -> {
                // launch returns at once, so onSort below runs without waiting for the name to be
                // cleared.
                coroutineScope.launch {
                    searchViewModel.searchParameter.value.name = null
                }
                onSort()
            }
            2 -> {
                coroutineScope.launch {
                    searchViewModel.searchParameter.value.name = null
                }
                onSort()
            }
            3 -> searchViewModel.setSort(
                SortType.NEW,
                BottomSheetSortByPickerLambda(searchViewModel, coroutineScope, onSort, 2),
            )
            4 -> {
                coroutineScope.launch {
                    searchViewModel.searchParameter.value.name = null
                }
                onSort()
            }
            else -> searchViewModel.setSort(
                SortType.PRICE_ASC,
                BottomSheetSortByPickerLambda(searchViewModel, coroutineScope, onSort, 4),
            )
        }
    }
}
