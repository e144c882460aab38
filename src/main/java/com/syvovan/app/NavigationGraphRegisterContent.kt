/*
 * Shows the register screen below the status bar inset and passes it the navigation controller and
 * an AppSetupKoin instance.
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
import com.syvovan.app.ui.views.register.RegisterScreen

/**
 * The AppSetupKoin value is only held here and handed to RegisterScreen on each composition; this
 * class never calls it.
 */
class NavigationGraphRegisterContent(
    private val navController: NavHostController,
    private val setupAppleWebviewDialog: AppSetupKoin
) {

    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = App.statusBarHeight.value.dp),
            contentAlignment = Alignment.TopStart
        ) {
            RegisterScreen(navController = navController, setupAppleWebviewDialog)
        }
    }
}
