/*
 * Shows the login screen below the status bar, passing the nav controller, the AppSetupKoin value
 * and an optional email route argument to LoginScreen.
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
import com.syvovan.app.ui.views.login.LoginScreen

@Composable
fun LoginRoute(
    navController: NavHostController,
    setupAppleWebviewDialog: AppSetupKoin,
    entry: NavBackStackEntry
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = App.statusBarHeight.value.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // email may be null, when the entry has no arguments or no email key; that null is passed
        // on to LoginScreen.
        val email = entry.arguments?.getString("email")

        LoginScreen(navController, setupAppleWebviewDialog, email)
    }
}
