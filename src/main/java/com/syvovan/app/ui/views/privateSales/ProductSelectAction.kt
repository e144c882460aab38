/*
 * Turns a tapped product id into a remote detail load plus a move to the product screen. The
 * matching search result supplies the weight passed to the load, which runs in the given scope.
 * The navigation happens right after the launch returns, without waiting for the load to finish.
 */
package com.syvovan.app.ui.views.privateSales

import androidx.navigation.NavHostController
import com.syvovan.app.utils.removeOrchestraTerms
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProductSelectAction (
        val searchViewModel: SearchViewModel,
        val coroutineScope: CoroutineScope,
        val navController: NavHostController,
        val productViewModel: ProductViewModel
): (String) -> Unit {

    override fun invoke(productId: String) {
        // Compares item ids with the id after removeOrchestraTerms and toInt; toInt throws if the
        // stripped id is not a whole number. If nothing matches, product stays null and the weight
        // sent below falls back to 0.
        val product = searchViewModel.products.value?.find { stockitem ->
            stockitem.product_id == productId.removeOrchestraTerms().toInt()
        }
        //load product details view
        coroutineScope.launch {
            // Ids containing either marker load as source ORCHESTRA_TO with type PCK; all other
            // ids load as ORCHESTRA with an empty type.
            if(productId.contains("OrchTO_") || productId.contains("ORCHESTRA_TO__")){
                productViewModel.getRemoteProductDetails(
                    productId = productId.removeOrchestraTerms().toInt(),
                    productSource = "ORCHESTRA_TO",
                    productType = "PCK",
                    currentWeight = product?.weight ?: 0
                )
            } else {
                productViewModel.getRemoteProductDetails(
                    productId = productId.removeOrchestraTerms().toInt(),
                    productSource = "ORCHESTRA",
                    productType = "",
                    currentWeight = product?.weight ?: 0
                )
            }
        }

        navController.navigate("product?productId=${
            productId.removeOrchestraTerms()
        }")
    }

}
