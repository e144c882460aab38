/*
 * Places the login loader screen in a full-size box pushed down by App.statusBarHeight, so it
 * starts below the status bar, and renders it when the instance is invoked.
 */
package com.syvovan.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syvovan.app.ui.views.loginLoader.LoginLoaderScreen

class NavigationGraphLoginLoaderContent(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke() {
        // The numeric value of App.statusBarHeight is read at each composition and used directly
        // as dp.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = App.statusBarHeight.value.dp),
            contentAlignment = Alignment.TopStart
        ) {
            LoginLoaderScreen(navController)
        }
    }
}
