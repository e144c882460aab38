/*
 * Callable that runs one of two actions on a SearchViewModel picked by id: id 0 launches coroutine
 * body 0 on the IO dispatcher, and any other id empties the temporary filter and refreshes the
 * counters.
 */
package com.syvovan.app.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callbacks run on behalf of [SearchViewModel]; [id] picks which one.
 */
class SearchViewModelResetNameLambda(
    private val viewModel: SearchViewModel,
    private val id: Int
) : () -> Unit {

    override operator fun invoke(): Unit = viewModel.run {
        when (id) {
            // A new scope is made on each call, so invoke returns at once while
            // getLocalProducts(true) runs in the background.
            0 -> CoroutineScope(Dispatchers.IO).launch {
                SearchViewModelResetNameCoroutine(viewModel, 0).invokeSuspend()
            }

            else -> {
                // A null value stays null; otherwise the value becomes a new, empty list.
                _filterAppliedTemporary.value = _filterAppliedTemporary.value?.toMutableList()?.apply {
                    clear()
                }
                // Called after the clear, so the counters are requested with no temporary
                // criteria.
                getFilterCounters()
            }
        }
    }
}
