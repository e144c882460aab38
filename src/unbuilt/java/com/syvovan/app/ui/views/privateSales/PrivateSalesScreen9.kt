package com.syvovan.app.ui.views.privateSales

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.navigation.NavHostController
import com.syvovan.app.App
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.views.privateSales.mapProduct.PointerState
import com.syvovan.app.ui.views.privateSales.mapProduct.ProductMapScreen
import com.syvovan.app.utils.constants.Constants
import kotlin.jvm.internal.Ref

/**
 * Content of the private sales screen, showing the products
 * either on a map or as a list depending on [App.booleanFocusMap].
 *
 * @param navController the navigation controller used
 * to navigate between views
 * @param productListState scroll state of the product list
 * @param productsDelegate the list of products to show
 * @param openSheet opens the bottom sheet
 * @param booleanFocusMap whether the map is focused,
 * shared with the navigation bar
 */
class PrivateSalesScreen9(
    private val navController: NavHostController,
    private val productListState: LazyListState,
    private val productsDelegate: MutableState<List<Product>>,
    private val openSheet: () -> Unit,
    private val booleanFocusMap: Ref.BooleanRef
) {

    /**
     * Shows the map when it is focused, the product list otherwise.
     */
    @Composable
    operator fun invoke() {
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The branch reads the shared App.booleanFocusMap state, so a change there
                // recomposes and swaps map and list. The booleanFocusMap reference is only passed
                // on to the navigation bar.
                if (App.booleanFocusMap.value) {
                    val defaultLocation = Constants.DEFAULT_LOCATION
                    // Remembered inside the map branch, so it is forgotten when the list is shown;
                    // returning to the map starts again from DEFAULT_LOCATION.
                    val pointerState = remember {
                        mutableStateOf(
                            PointerState.ORIGIN(initialLocation = defaultLocation)
                        )
                    }
                    // Both branches build the same navigation bar, so the map/list toggle is
                    // reachable in either mode.
                    ProductMapScreen(
                        pointerState = pointerState,
                        productList = productsDelegate.value,
                        navController = navController
                    ) { isOverlay ->
                        PrivateSalesNavBar(isOverlay, openSheet, booleanFocusMap)
                    }
                } else {
                    ProductList(
                        productList = productsDelegate.value,
                        navController = navController,
                        productListState = productListState
                    ) { isOverlay ->
                        PrivateSalesNavBar(isOverlay, openSheet, booleanFocusMap)
                    }
                }
            }
        }
    }
}
