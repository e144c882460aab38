/*
 * Callback that resets the search state in one of several ways, chosen by a mode fixed at
 * construction. The two-argument constructor always uses NAME, while the three-argument one takes
 * the mode as given. Every branch launches a reset block in the stored scope. The branches other
 * than NAME first clear filter state synchronously, so that state is already cleared when the
 * launched block starts.
 */
package com.syvovan.app.ui.views.privateSales

import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NoNetworkAction: () -> Unit{
    private var resetMode: NoNetworkActionResetMode
    private var coroutineScope: CoroutineScope? = null
    private var searchViewModel: SearchViewModel? = null

    /**
     * Both constructors set the scope and the view model, so the !! and ?. uses in invoke never
     * meet null.
     */
    constructor(
        resetViewModel: SearchViewModel,
        resetCoroutine: CoroutineScope,
        mode: NoNetworkActionResetMode
    ){
        resetMode = mode
        searchViewModel = resetViewModel
        coroutineScope = resetCoroutine
    }

    constructor(
        resetCoroutine: CoroutineScope,
        resetViewModel: SearchViewModel
    ){
        resetMode = NoNetworkActionResetMode.NAME
        coroutineScope = resetCoroutine
        searchViewModel = resetViewModel
    }

    override fun invoke() {
        // NAME passes trigger index 5 to its block; DELETE and every other mode pass 4.
        when (resetMode) {
            NoNetworkActionResetMode.NAME -> {
                coroutineScope?.launch {
                    resetNameBlock(
                        searchViewModel = searchViewModel!!,
                        triggerScrollIndex = 5
                    )
                }
            } NoNetworkActionResetMode.DELETE -> {
                // Runs before the launch, so the filter is already cleared when
                // deleteProductsBlock starts.
                searchViewModel!!.clearFilter()
                coroutineScope?.launch {
                    deleteProductsBlock(
                        searchViewModel = searchViewModel!!,
                        triggerScrollIndex = 4
                    )
                }
            } else -> {
                // Clears the date filter before resetting
                searchViewModel!!.removeDate()
                // Also drops the id list tied to the date filter, writing straight into the
                // current value of the search parameter state.
                searchViewModel!!._searchParameter.value.productsIdsFromDate = null
                coroutineScope?.launch {
                    resetNameBlock(
                        searchViewModel = searchViewModel!!,
                        triggerScrollIndex = 4
                    )
                }
            }
        }
    }
}
