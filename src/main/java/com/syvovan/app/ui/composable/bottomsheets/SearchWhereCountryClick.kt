package com.syvovan.app.ui.composable.bottomsheets

import android.util.Log

import com.syvovan.app.SortType
import com.syvovan.app.models.local.CountersContent
import com.syvovan.app.viewmodels.SearchViewModel

import kotlinx.coroutines.CoroutineScope


class SearchWhereCountryClick(
    private val item : CountersContent?,
    private val searchViewModel : SearchViewModel,
    private val onDone : () -> Unit,
    private val coroutineScope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        Log.d("VC", "click on country : $item")
        // The launch is passed as the action instead of being run here, so it happens only if
        // setSort calls it.
        searchViewModel.setSort(sort = SortType.POPULAR, action = SearchWhereCountryLaunch(
            item, searchViewModel, onDone, coroutineScope
        ))
    }
}
