/*
 * Holds the navigation controller, coroutine scope, Apple webview setup action and sheet opener so
 * the register screen's main area can be drawn later without re-passing them.
 */
package com.syvovan.app.ui.views.register

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.syvovan.app.AppSetupKoinAction
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen

import kotlinx.coroutines.CoroutineScope

/**
 * Renders the main content of the register screen.
 */
class RegisterScreenMainContent(
    private val navController: NavHostController,
    private val coroutineScope: CoroutineScope,
    private val setupAppleWebviewDialog: AppSetupKoinAction,
    private val openSheet: (BottomSheetScreen) -> Unit,
) {

    @Composable
    fun Content() {
        // Forwards the held dependencies unchanged and in the same order to RegisterMainContent.
        RegisterMainContent(
            navController,
            coroutineScope,
            setupAppleWebviewDialog,
            openSheet
        )
    }
}
