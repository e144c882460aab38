package com.syvovan.app.ui.composable.bottomsheets

import com.syvovan.app.models.local.CountersContent
import com.syvovan.app.viewmodels.SearchViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch


class SearchWhereCountryLaunch(
    private val item : CountersContent?,
    private val searchViewModel : SearchViewModel,
    private val onDone : () -> Unit,
    private val coroutineScope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        // The country task sets the search text and destination, loads the products, then calls
        // onDone.
        coroutineScope.launch {
            SearchWhereCounterTask(1, item, searchViewModel, onDone).execute()
        }
    }
}
