/*
 * Defines a click handler object that starts toggleFavorite in a coroutine and then navigates to
 * the product page of the held item. The coroutine is only launched, not awaited, so navigation
 * happens at once while toggleFavorite runs in the given scope. The only thing that varies with
 * classId is the number passed as toggleFavorite's third argument.
 */
package com.syvovan.app.ui.views.favorites

import androidx.navigation.NavHostController
import com.syvovan.app.models.local.Product
import com.syvovan.app.viewmodels.ProductViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements () -> Unit, so an instance can be passed wherever a no-argument click lambda is
 * expected, and calling it runs invoke.
 */
class ProductItemClick(private val scope: CoroutineScope, private val navController: NavHostController, private val item: Product, private val productsFavViewModel: ProductViewModel, private val classId: Int) : () -> Unit {
    override fun invoke() {
        // classId 0 to 5 maps to classId + 1, so 3 passes 4. Any other value, such as -1 or 9,
        // falls to else and passes 7.
        when(classId) {
            0 -> {
                scope.launch { toggleFavorite(productsFavViewModel, item, 1) }
                navController.navigate("product?productId=${item.product_id}")
            }
            1 -> {
                scope.launch { toggleFavorite(productsFavViewModel, item, 2) }
                navController.navigate("product?productId=${item.product_id}")
            }
            2 -> {
                scope.launch { toggleFavorite(productsFavViewModel, item, 3) }
                navController.navigate("product?productId=${item.product_id}")
            }
            3 -> {
                scope.launch { toggleFavorite(productsFavViewModel, item, 4) }
                navController.navigate("product?productId=${item.product_id}")
            }
            4 -> {
                scope.launch { toggleFavorite(productsFavViewModel, item, 5) }
                navController.navigate("product?productId=${item.product_id}")
            }
            5 -> {
                scope.launch { toggleFavorite(productsFavViewModel, item, 6) }
                navController.navigate("product?productId=${item.product_id}")
            }
            else -> {
                scope.launch { toggleFavorite(productsFavViewModel, item, 7) }
                navController.navigate("product?productId=${item.product_id}")
            }
        }
    }
}
