package com.syvovan.app.ui.style

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.syvovan.app.ui.navigationAppBar.BottomNav

class ThemeGeneralTheme1(
    private val darkTheme: Boolean,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke() {
        // BottomNav is composed only when darkTheme is true, and otherwise this emits
        // nothing.
        if (darkTheme) {
            BottomNav(navController = navController)
        }
    }
}
