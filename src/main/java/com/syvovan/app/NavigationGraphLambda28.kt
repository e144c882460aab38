/*
 * Composes the account screen as one navigation destination, filling all available space with
 * content pinned to the top start. Invoking an instance composes AccountScreen with the held
 * navController.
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
import com.syvovan.app.ui.views.myAccount.AccountScreen

class NavigationGraphLambda28(private val navController: NavHostController) {

    @Composable
    operator fun invoke() {
        // ****** Account View *******
        Box (
            modifier = Modifier
                .fillMaxSize()
                .padding(top = App.statusBarHeight.value.dp),
            contentAlignment = Alignment.TopStart
        ) {
            AccountScreen(navController = navController)
        }
    }
}
