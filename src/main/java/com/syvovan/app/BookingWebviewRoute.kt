/*
 * Shows the booking web view screen below the status bar, passing the url and params route
 * arguments and the nav controller to BookingWebview.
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
import com.syvovan.app.ui.views.booking.productEngine.BookingWebview

@Composable
fun BookingWebviewRoute(navController: NavHostController, entry: NavBackStackEntry) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = App.statusBarHeight.value.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Both url and params are required: !! throws a NullPointerException when the entry has no
        // arguments or either key is missing.
        val url = entry.arguments?.getString("url")!!
        val params = entry.arguments?.getString("params")!!
        BookingWebview(navController, url, params)
    }
}
