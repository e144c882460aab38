/*
 * Adapts a nullable source into the non-null string that ProductDetailView and ProductEngineScreen
 * take, forwarding the other arguments unchanged.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.syvovan.app.ui.views.booking.productEngine.ProductEngineScreen

/**
 * A null source reaches ProductDetailView as an empty string.
 */
@Composable
internal fun productDetailViewContent(
    navController: NavHostController,
    productId: Int,
    source: String? = null
) = ProductDetailView(navController = navController, idProduct = productId, source.orEmpty())

/**
 * The booking engine screen gets the same null-to-empty mapping.
 */
@Composable
internal fun productEngineScreenContent(
    navController: NavHostController,
    productId: Int,
    source: String? = null
) = ProductEngineScreen(navController, productId, source.orEmpty())
