package com.syvovan.app.ui.views.privateSales

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syvovan.app.App
import com.syvovan.app.ui.composable.AppliedFilterBloc
import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Header on the top of the product list, with the navigation
 * bar and the applied filters.
 *
 * @param navBar the navigation bar of the view
 * @param searchViewModel the view model holding the applied filters
 * @param coroutineScope the scope used by the filter actions
 */
class ProductListHeaderItem(
    private val navBar: @Composable (Boolean) -> Unit,
    private val searchViewModel: SearchViewModel,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Shows the navigation bar and, when filters are applied,
     * the block listing them.
     *
     * @param scope the lazy item scope of the header
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Padding by the status bar height starts the header below the status bar.
        Column(
            modifier = Modifier.padding(top = App.statusBarHeight.value.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // false asks for the in-list bar, as opposed to the overlay copy FilterBlocOverlay
            // draws with true.
            navBar(false)
            // Collected as state so the header recomposes when the applied filters change.
            val filterApplied = searchViewModel.filterApplied.collectAsState()
            // Null and empty both hide the filter block.
            if (!filterApplied.value.isNullOrEmpty()) {
                Column(
                    modifier = Modifier.padding(top = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each callback launches a new coroutine in coroutineScope. A click returns at
                    // once, and repeated clicks can start overlapping calls.
                    AppliedFilterBloc(
                        filterApplied.value,
                        { coroutineScope.launch { searchViewModel.updateSearchResult() } },
                        { coroutineScope.launch { searchViewModel.resetFilters() } },
                        null
                    )
                }
            }
        }
    }
}
