package com.syvovan.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

// Content of a composable destination; classId picks the login route or the route that follows it.
class NavigationGraphRouteLambda(
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val navController: NavHostController,
    private val setupAppleWebviewDialog: AppSetupKoin,
    private val classId: Int
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) = when (this.classId) {
        
        0 -> {
    // View models looked up inside the route come from the provided owner instead of the back
    // stack entry. They are then shared with any other route given the same owner.
    CompositionLocalProvider(LocalViewModelStoreOwner.provides(viewModelStoreOwner)) {
        LoginRoute(
            navController = navController,
            setupAppleWebviewDialog=setupAppleWebviewDialog,
            entry = entry
        )
    }
        
        }
        
        else -> {
            // Every classId other than 0 shows NavigationGraphRegisterContent under the same view model
            // owner.
            CompositionLocalProvider(LocalViewModelStoreOwner.provides(viewModelStoreOwner)) {
                NavigationGraphRegisterContent(navController = navController,setupAppleWebviewDialog=setupAppleWebviewDialog)()
            }
        
        }
    }
}
