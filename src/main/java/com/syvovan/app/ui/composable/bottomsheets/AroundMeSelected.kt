/*
 * Applies the around-me choice. The search bar text and around-me flag are set at once on the
 * calling thread, then, in coroutineScope, products are deleted and onDone runs after that.
 */
package com.syvovan.app.ui.composable.bottomsheets

import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AroundMeSelected(
    private val searchViewModel: SearchViewModel,
    private val aroundMe: String,
    private val coroutineScope: CoroutineScope,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        searchViewModel.setSearchBarText(aroundMe)
        searchViewModel.setAroundMe(true)
        coroutineScope.launch {
            searchViewModel.deleteProducts()
            onDone()
        }
    }
}
