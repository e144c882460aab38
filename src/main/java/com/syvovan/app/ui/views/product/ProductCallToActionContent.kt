/*
 * Wraps the call-to-action composable in an object of the composable lambda type, so it can be
 * handed to any slot that takes one. Invoking it renders ProductCallToAction with the stored
 * navigation controller, product, flag, modifier and preview.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.compose.ui.Modifier
import com.syvovan.app.models.local.Product
import com.syvovan.app.viewmodels.ProductViewModel

class ProductCallToActionContent(
    private val navController: NavHostController,
    productViewModel: ProductViewModel,
    private val product: Product,
    private val isOriginal: Boolean,
    private val modifier: Modifier,
    private val preview: Boolean,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        ProductCallToAction(
            navController,
            product,
            isOriginal,
            modifier,
            preview
        )
    }
}
