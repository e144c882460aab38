/*
 * Shows the product engine screen for one back stack entry in a full-size box aligned top start
 * and padded down by the status bar height, truncated to whole dp.
 */
package com.syvovan.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.syvovan.app.ui.views.booking.productEngine.ProductEngineScreen

@Composable
internal fun NavigationGraph34Content(it: NavBackStackEntry, navController: NavHostController) {
    Box(
        Modifier
            .fillMaxSize()
            .padding(top = App.statusBarHeight.value.toInt().dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Null arguments throw here; a missing productId gives 0, Bundle.getInt's default.
        val productId = it.arguments!!.getInt("productId")
        // A missing source throws.
        val source = it.arguments!!.getString("source")!!
        ProductEngineScreen(navController, productId, source)
    }
}
