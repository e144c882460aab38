package com.syvovan.app.ui.composable.bottomsheets

import com.syvovan.app.models.local.CountersContent
import com.syvovan.app.viewmodels.SearchViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

class SearchWhereCountryLaunch(
    private val item : CountersContent?,
    private val searchViewModel : SearchViewModel,
    private val onDone : () -> Unit,
    private val coroutineScope: Ref.ObjectRef<CoroutineScope>
) : () -> Unit {
    override fun invoke() {
        // element is read at click time, so the scope may be assigned after this callback is
        // built.
        coroutineScope.element.launch(block = SearchWhereCountryLaunchBlock(
            searchViewModel, item, onDone
        ))
    }
}
