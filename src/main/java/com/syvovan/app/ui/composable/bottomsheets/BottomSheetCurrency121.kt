/*
 * Sets the user's display currency and then refreshes the data that depends on it. Invoking the
 * instance writes a currency code into the shared Compose state so the UI shows it, and stores the
 * same code in the auth view model. It then calls reloadData with every view model so they fetch
 * again. Id 0 selects EUR, and any other id selects GBP.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.runtime.MutableState
import com.syvovan.app.ui.views.loginLoader.reloadData
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.ProductsViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import com.syvovan.app.viewmodels.ThematicViewModel

private class BottomSheetCurrency121(
    private val classId: Int,
    private val authViewModel: AuthViewModel,
    private val launchViewModel: LaunchViewModel,
    private val productsViewModel: ProductsViewModel,
    private val productViewModel: ProductViewModel,
    private val thematicViewModel: ThematicViewModel,
    private val searchViewModel: SearchViewModel,
    private val exploreViewModel: ExploreViewModel,
    private val currentCurrency: MutableState<String>,
): () -> Unit {
    override fun invoke() {
        when (this.classId) {
            0 -> {
                // The Compose state is written first, so the sheet shows the new code before
                // reloadData starts.
                currentCurrency.value = "EUR"
                authViewModel.setCurrency("EUR")

                // Passes false as the first argument, whereas the language switch passes true for
                // the same call.
                reloadData(
                    false,
                    authViewModel,
                    launchViewModel,
                    productsViewModel,
                    productViewModel,
                    thematicViewModel,
                    searchViewModel,
                    exploreViewModel
                )
            }
            else -> {
                // Any id other than 0 ends up here, negative values included.
                currentCurrency.value = "GBP"
                authViewModel.setCurrency("GBP")

                reloadData(
                    false,
                    authViewModel,
                    launchViewModel,
                    productsViewModel,
                    productViewModel,
                    thematicViewModel,
                    searchViewModel,
                    exploreViewModel
                )
            }
        }
    }
}
