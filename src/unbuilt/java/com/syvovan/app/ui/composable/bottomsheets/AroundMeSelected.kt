package com.syvovan.app.ui.composable.bottomsheets

import com.syvovan.app.viewmodels.SearchViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AroundMeSelected(
    private val searchViewModel: SearchViewModel,
    private val aroundMe: String,
    private val coroutineScope: Ref.ObjectRef<CoroutineScope>,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        searchViewModel.searchBarText = aroundMe
        searchViewModel.aroundMe = true
        // Only the product deletion is deferred. onDone runs after deleteProducts finishes, and
        // the search text and aroundMe flag are already set by then.
        coroutineScope.element.launch {
            searchViewModel.deleteProducts()
            onDone()
        }
    }
}
