/*
 * Builds lazy-list item content where the type of each entry in the untyped items list depends on
 * variant. Variants 0 and 1 hold lists of products, and any other variant holds single products.
 * Each card gets a new click handler and a location flag taken from the shared search states. The
 * caller must keep items and variant in step, because both branches cast entries without checking
 * them first.
 */
package com.syvovan.app.ui.views.privateSales

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syvovan.app.SortType
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.SearchParameter
import com.syvovan.app.ui.composable.ProductCard
import com.syvovan.app.ui.style.Gold
import com.syvovan.app.ui.views.favorites.ProductClickLambda
import com.syvovan.app.viewmodels.ProductViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Item content for the product lists.
 * Variants 0 and 1 show rows of two products (variant 0 always lets the card be seen);
 * any other variant shows a single product on a gold background.
 */
class ProductItemsLambda(private val items: List<*>,
                         private val coroutineScope: CoroutineScope,
                         private val navController: NavHostController,
                         private val productViewModel: ProductViewModel,
                         private val parameterState: MutableState<SearchParameter>,
                         private val sortByState: MutableState<SortType>,
                         private val variant: Int) :

    @Composable (LazyItemScope.(Int) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // variant is fixed for each instance, so every index in one list takes the same branch.
        when (variant) {
            0, 1 -> {
                // Because of erasure, only the List type is checked here. A non-Product element
                // fails later, when forEach passes it to the lambda.
                @Suppress("UNCHECKED_CAST")
                val rowProducts = items[index] as List<Product>
                Row(modifier = Modifier.fillMaxWidth()) {
                    rowProducts.forEach {product ->
                        Box(modifier = scope.run { Modifier.fillParentMaxWidth(0.5f) }){
                            Column(modifier = Modifier.padding(bottom = 1.dp)) {
                                // canSee is always true in variant 0. In variant 1 it depends on
                                // whether onlyElite is non-null.
                                ProductCard(product = product,
                                    productClickListener = ProductClickLambda(coroutineScope, navController, product, productViewModel),
                                    hasLocation = parameterState.value.zonePoint != null && sortByState.value == SortType.DISTANCE,
                                    canSee = variant == 0 || product.onlyElite != null
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                // This throws ClassCastException if an entry is not a Product.
                val product = items[index] as Product
                // background is applied before padding, so the gold also fills the 5 dp margins.
                Column(modifier = Modifier.background(Gold).padding(start = 5.dp, end = 5.dp, bottom = 5.dp)) {
                    ProductCard(product = product,
                        productClickListener = ProductClickLambda(coroutineScope, navController, product, productViewModel),
                        hasLocation = parameterState.value.zonePoint != null && sortByState.value == SortType.DISTANCE,
                        canSee = true
                    )
                }
            }
        }
    }

}
