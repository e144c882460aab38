/*
 * Click callback, used as a plain () -> Unit, that returns at once and, in coroutineScope, calls
 * onDone only after searchViewModel.deleteProducts has returned.
 */
package com.syvovan.app.ui.composable.bottomsheets

import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AroundMeClickHandler(
    private val coroutineScope: CoroutineScope,
    private val searchViewModel: SearchViewModel,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            searchViewModel.deleteProducts()
            onDone()
        }
    }
}
