/*
 * Shows RegisterScreen and passes it the stored navigation controller and AppSetupKoin instance.
 */
package com.syvovan.app

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.syvovan.app.ui.views.register.RegisterScreen
import com.syvovan.app.viewmodels.ExploreViewModel

class RegisterScreenContent (
    private val navController: NavHostController,
    private val setupAppleWebviewDialog: AppSetupKoin,
    model: ExploreViewModel
) {

    @Composable
    fun Content() {
        // Arguments are passed by name, so a change in RegisterScreen's parameter order does not
        // swap the values.
        RegisterScreen(navController = navController,
            setupAppleWebviewDialog = setupAppleWebviewDialog
        )
    }

}
