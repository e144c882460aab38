/*
 * Handles a chosen search term. It derives the product id, matches it against the loaded search
 * results, starts the detail fetch in the background and opens the product screen.
 */
package com.syvovan.app.ui.views.explore

import androidx.navigation.NavHostController
import com.syvovan.app.models.local.Product
import com.syvovan.app.utils.removeOrchestraTerms
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SheetSearchResultHandler(
    private val searchViewModel: SearchViewModel,
    private val coroutineScope: CoroutineScope,
    private val navController: NavHostController,
    private val productViewModel: ProductViewModel
) : Function1<String, Unit> {
    override fun invoke(term: String) {
        val id = Ref.ObjectRef<String>()
        id.element = term.removeOrchestraTerms()
        val product = Ref.ObjectRef<Product?>()
        // If there is no match, or no results are loaded yet, this stays null, which becomes
        // weight 0 in both the fetch and the route.
        product.element =
            searchViewModel.products.value?.find { it.product_id == id.element.toInt() }

        // launch returns at once, so the navigation below happens without waiting for the details
        // to arrive.
        coroutineScope.launch(block = ProductLookupCoroutine(term, productViewModel, id, product))

        navController.navigate("product?productId=${id.element}&productWeight=${product.element?.weight ?: 0}")
    }

}
