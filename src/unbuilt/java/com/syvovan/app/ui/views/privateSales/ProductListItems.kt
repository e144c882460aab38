/*
 * Fills a lazy list with a product screen. A header, a pinned sticky header and a title are always
 * shown. When there are products and a network, a subtitle and elite and non-elite product
 * sections follow. The class is itself the list's content lambda, so the list calls invoke with
 * its LazyListScope. The state holders and view models it carries are handed on to child
 * composables, and only products and activeNetwork decide which items are emitted. Tablets get
 * rows of two products through ProductListGrid; other devices get one product per row through
 * ProductListItemsList.
 */
package com.syvovan.app.ui.views.privateSales

import android.content.Context
import android.net.Network
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.Density
import androidx.navigation.NavHostController
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.CoroutineScope

class ProductListItems(
    private val activeNetwork: Network?,
    private val context: Context,
    private val valueFilteredElite: SnapshotStateList<Product>?,
    private val valueFilteredNotElite: SnapshotStateList<Product>?,
    private val navBar: @Composable () -> Unit,
    private val searchViewModel: SearchViewModel,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val density: Density,
    private val visibleStickyHeader: MutableState<Int>,
    private val products: MutableState<List<Product>?>,
    private val navController: NavHostController,
    private val productViewModel: ProductViewModel,
    private val parameter: MutableState<SharedParam?>,
    private val sortBy: MutableState<ProductListService.SortBy?>
) : (LazyListScope) -> Unit {

    /**
     * The opt-in covers stickyHeader, which is an experimental foundation API.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) {
        scope.item(key = "header") {
            ProductListHeader(navBar, searchViewModel, coroutineScope)
        }
        scope.stickyHeader {
            ProductListStickyHeader(listState, density, visibleStickyHeader, navBar)
        }
        scope.item {
            ProductListTitle(
                isNetWorkAvailable = activeNetwork,
                products = products
            )
        }
        // A null or empty products list, or a null network, leaves the list with only the three
        // items above.
        if (!products.value.isNullOrEmpty() && activeNetwork != null) {
            scope.item {
                ProductListSubtitle(products = products)
            }
            // Tablets show the products two per row.
            if (context.isTabletDevice()) {
                // The non-elite subheader is emitted only inside this block, so when there are no
                // elite products the non-elite rows follow the subtitle with no subheader.
                if (!valueFilteredElite.isNullOrEmpty()) {
                    scope.item(key = "subHeaderElite") {
                        SubHeaderElite()
                    }
                    // windowed(2, 2, partialWindows = true) groups products into consecutive pairs,
                    // one pair per row; e.g. three products give [p0, p1] and [p2].
                    scope.items(
                        valueFilteredElite.windowed(2, 2, partialWindows = true),
                        contentType = { "dualProduct" },
                        key = { pair -> "elite" + pair.hashCode() }) { pair ->
                        ProductListGrid(
                            pair,
                            coroutineScope,
                            navController,
                            productViewModel,
                            parameter,
                            sortBy,
                            0
                        )
                    }
                    scope.item(key = "subHeaderNonElite") {
                        SubHeaderNonElite()
                    }
                }
                // Unlike the elite section, this one only needs a non-null list; an empty list
                // adds no rows.
                if (valueFilteredNotElite != null) {
                    // Each key hashes the whole pair list, so it changes whenever a pair's
                    // contents change. For example, removing the first product shifts every later
                    // product into a new pair and gives every row a new key. The prefix keeps
                    // these keys apart from elite keys with an equal hash, and the trailing
                    // argument is 1 here and 0 for elite rows.
                    scope.items(
                        valueFilteredNotElite.windowed(2, 2, partialWindows = true),
                        contentType = { "dualProduct" },
                        key = { pair -> "notElite" + pair.hashCode() }) { pair ->
                        ProductListGrid(
                            pair,
                            coroutineScope,
                            navController,
                            productViewModel,
                            parameter,
                            sortBy,
                            1
                        )
                    }
                }
            } else {
                if (!valueFilteredElite.isNullOrEmpty()) {
                    scope.item(key = "subHeaderElite") {
                        SubHeaderElite()
                    }
                    scope.items(
                        valueFilteredElite,
                        contentType = { "product" },
                        key = { prod -> "elite" + prod.hashCode() }) { prod ->
                        ProductListItemsList(
                            prod,
                            coroutineScope,
                            navController,
                            productViewModel,
                            parameter,
                            sortBy
                        )
                    }
                    scope.item(key = "subHeaderNonElite") {
                        SubHeaderNonElite()
                    }
                }
                if (valueFilteredNotElite != null) {
                    // These rows get no key or content type, so the list tracks them by position
                    // rather than by product.
                    scope.items(valueFilteredNotElite.size) { index ->
                        ProductListItemsList(
                            valueFilteredNotElite[index],
                            coroutineScope,
                            navController,
                            productViewModel,
                            parameter,
                            sortBy
                        )
                    }
                }
            }
        }
    }
}
