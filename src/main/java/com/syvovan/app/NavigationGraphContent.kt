/*
 * Composes the whole navigation graph by calling the controller's NavigationGraph extension with
 * the AppSetupKoin instance.
 */
package com.syvovan.app

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

class NavigationGraphContent(
    private val navController: NavHostController,
    private val setupAppleWebviewDialog: AppSetupKoin
) {

    @Composable
    fun Content() {
        navController.NavigationGraph(setupAppleWebviewDialog)
    }

}
