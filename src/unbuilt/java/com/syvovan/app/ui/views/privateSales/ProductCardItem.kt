/*
 * Draws one product card per lazy-list index; an instance is itself the composable item lambda, so
 * a lazy list can call it with each index. Each call reads the product from the shared snapshot
 * list and works out the location flag from the two search states.
 */
package com.syvovan.app.ui.views.privateSales

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syvovan.app.SortType
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.SearchParameter
import com.syvovan.app.ui.composable.ProductCard
import com.syvovan.app.ui.views.favorites.ProductClickLambda
import com.syvovan.app.viewmodels.ProductViewModel
import kotlinx.coroutines.CoroutineScope

class ProductCardItem(val products: SnapshotStateList<Product>,
                      private val coroutineScope: CoroutineScope,
                      private val navController: NavHostController,
                      private val productViewModel: ProductViewModel,
                      private val parameterState: MutableState<SearchParameter>,
                      private val sortByState: MutableState<SortType>) :
    @Composable (LazyItemScope.(Int) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within products. Reading the snapshot list during composition lets
        // this item recompose when that entry changes.
        val product = products[index]

        Column(modifier = Modifier.padding(bottom = 1.dp)) {
            // hasLocation needs both a zone point and distance sorting, so a zone point with any
            // other sort gives false. canSee is true for any non-null onlyElite value.
            ProductCard(product = product,
                productClickListener = ProductClickLambda(coroutineScope, navController, product, productViewModel),
                hasLocation = parameterState.value.zonePoint != null && sortByState.value == SortType.DISTANCE,
                canSee = product.onlyElite != null
            )
        }
    }

}
