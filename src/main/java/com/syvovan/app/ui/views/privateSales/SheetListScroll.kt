/*
 * Two suspend helpers reload the search products, one from local data and one by fetching remote
 * ids, and then jump the list back to its first item after that call returns.
 */
package com.syvovan.app.ui.views.privateSales

import androidx.compose.foundation.lazy.LazyListState
import com.syvovan.app.viewmodels.SearchViewModel

suspend fun loadLocalProductsAndScrollToTop(searchViewModel: SearchViewModel, listState: LazyListState){
    searchViewModel.getLocalProducts(true)
    listState.scrollToItem(0, 0)
}
suspend fun refreshProductIdsAndScrollToTop(searchViewModel: SearchViewModel, listState: LazyListState){
    searchViewModel.getRemoteProductsIds()
    listState.scrollToItem(0, 0)
}
