/*
 * Builds the product catalogue for the app from the repositories and publishes it. The base
 * product list is fetched first, then elite-only flags are added for platinum members and sales
 * weights from recent orders, both by changing that list's elements in place. The result is saved
 * locally on the IO dispatcher and pushed into the search repository's products value. Favorite
 * and viewed product lists are then fetched and saved.
 */
package com.syvovan.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syvovan.app.data.DataResult
import com.syvovan.app.data.repositories.AuthRepository
import com.syvovan.app.data.repositories.ProductRepository
import com.syvovan.app.data.repositories.SearchRepository
import com.syvovan.app.data.repositories.getFavoriteProducts
import com.syvovan.app.data.repositories.getProducts
import com.syvovan.app.data.repositories.getViewedProducts
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.readString
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class ProductsViewModel(
    val productRepository: ProductRepository,
    val searchRepository: SearchRepository,
    val authRepository: AuthRepository
) : ViewModel() {

    /**
     * The coroutine runs in viewModelScope, so clearing the ViewModel cancels it. The flag and
     * weight steps need the base list loaded first, because they write into its elements.
     */
    fun getProducts() {
        viewModelScope.launch {
            val deviceLanguage = Locale.getDefault().getLanguage()
            // The saved language preference wins, and the device language is used only when none
            // is stored.
            val language =
                PrefsUtils.readString("Locale.Helper.Selected.Language", deviceLanguage)

            val currency = readString("CURRENCY", "EUR")

            val user = authRepository.getCurrentUser()

            val country = readString("COUNTRY", "FR")

            val token = readString("token", "token")
            val expand = "48h_5d_rpa"
            val length = 10_000

            val productsDeferred = async { productRepository.getProducts(currency, language).data }
            val productsResponse = productsDeferred.await()

            val memberStatus = user?.userStats?.memberStatus
            // Only PLATINUM members trigger the second fetch, which passes a length of 10_000 and
            // the member status.
            if (memberStatus == "PLATINUM") {
                val iProductDeferred = async {
                    productRepository.getProducts(
                        currency,
                        language,
                        length,
                        memberStatus
                    ).data
                }

                // Products that also appear in the elite catalogue are flagged as elite-only
                val iProducts = iProductDeferred.await()
                // The match is by product_id. indexOfFirst returns -1 when an id is absent, which
                // the check below skips. For example, an elite id found at index 3 of the base
                // list sets products[3].onlyElite to true.
                iProducts?.products?.forEach { iProduct ->
                    val index =
                        productsResponse?.products?.indexOfFirst { rProduct -> rProduct.product_id == iProduct.product_id }

                    index?.let {
                        if (it >= 0) {
                            productsResponse?.products?.get(it)?.onlyElite = true
                        }
                    }
                }
            }

            val ordersDeferred = async {
                productRepository.getOrders(language, country, token, expand)
            }

            // Sales figures give each matching product its weight
            val orders = ordersDeferred.await()
            // Only the first product with the same id gets the weight. An order with no matching
            // product is ignored, and a later order for the same id overwrites an earlier weight.
            orders?.forEach { orderSales ->
                val index = productsResponse?.products?.indexOfFirst { product ->
                    product.product_id == orderSales.externalId
                }

                index?.let {
                    if (it >= 0) productsResponse?.products?.get(it)?.weight = orderSales.weight
                }
            }

            productsResponse?.products?.let {
                // Saving happens only when the product list is non-null.
                withContext(Dispatchers.IO) { productRepository.saveLocalProducts(it) }
            }
            // Readers of the search repository can receive null here if the base fetch gave no
            // data.
            searchRepository._allProducts.value = productsResponse?.products

            // Both lists are fetched concurrently as children of this coroutine, after the
            // catalogue has been saved.
            async { getProductsFavorites() }
            async { getProductsViewed() }
        }
    }

    /**
     * The user id and token come from preferences. Data is saved only on SUCCESS, and any other
     * status is dropped without notice.
     */
    suspend fun getProductsFavorites() {
        val jwtToken = PrefsUtils.readString("token", "token")
        val userId = PrefsUtils.readString("email", "email")
        val result = productRepository.getFavoriteProducts(userId, jwtToken)
        if (result.status == DataResult.Status.SUCCESS) {
            result.data?.let {
                withContext(Dispatchers.IO) { productRepository.saveLocalFavoriteProducts(it) }
            }
        }
    }

    /**
     * This mirrors getProductsFavorites but stores the viewed list instead.
     */
    suspend fun getProductsViewed() {
        val jwtToken = PrefsUtils.readString("token", "token")
        val userId = PrefsUtils.readString("email", "email")
        val result = productRepository.getViewedProducts(userId, jwtToken)
        if (result.status == DataResult.Status.SUCCESS) {
            result.data?.let {
                withContext(Dispatchers.IO) { productRepository.saveLocalViewedProducts(it) }
            }
        }
    }

}
