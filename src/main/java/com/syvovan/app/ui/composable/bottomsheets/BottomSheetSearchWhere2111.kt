/*
 * Applies or resets the location search, and must be called from a coroutine. Id 0 calls onDone
 * and reloads local products. Any other id clears the zone rectangle, zone point, location keys
 * and filters, then calls onDone and fetches all products.
 */
package com.syvovan.app.ui.composable.bottomsheets

import com.syvovan.app.viewmodels.SearchViewModel

private class BottomSheetSearchWhere2111(
    private val classId: Int,
    private val searchViewModel: SearchViewModel,
    private val onDone: () -> Unit,
) {
    suspend operator fun invoke() {
        when (this.classId) {
            0 -> {
                onDone()
                searchViewModel.getLocalProducts(false)
            }
            else -> {
                // The reset happens before onDone and the fetch, so both see the cleared search
                // parameters.
                searchViewModel.searchParameter.value.zoneRectangle = null
                searchViewModel.searchParameter.value.zonePoint = null
                searchViewModel.removeAllLocationKey()
                searchViewModel.clearFilter()
                onDone()
                searchViewModel.getAllProducts()
            }
        }
    }
}
