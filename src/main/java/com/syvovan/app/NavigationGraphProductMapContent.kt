/*
 * Shows the product map as a full-screen destination in a box anchored top-start, with no status
 * bar padding, unlike the login and register wrappers.
 */
package com.syvovan.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.syvovan.app.ui.views.productMap.ProductMap

class NavigationGraphProductMapContent(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke() {
        // With no top padding, the map reaches the top edge of the host.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            ProductMap(navController)
        }
    }
}
