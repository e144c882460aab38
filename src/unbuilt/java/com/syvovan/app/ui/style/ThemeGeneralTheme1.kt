package com.syvovan.app.ui.style

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.syvovan.app.ui.navigationAppBar.BottomNavigation

class ThemeGeneralTheme1(
    private val darkTheme: Boolean,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke() {
        // BottomNavigation is composed only when darkTheme is true, and otherwise this emits
        // nothing.
        if (darkTheme) {
            BottomNavigation(navController = navController)
        }
    }
}
