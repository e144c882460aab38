package com.syvovan.app.ui.views.welcome

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/**
 * Content slot for the scaffold; both sheet callbacks are passed on, so the main content can open
 * either sheet.
 */
@Composable
internal fun welcomeScreenMainContent(
    navController: NavHostController, openModalSheet: () -> Unit, openSheet: () -> Unit

    ): @Composable (PaddingValues) -> Unit = @Composable {it ->

    WelcomeMainContent(
        navController = navController, openModalSheet = openModalSheet, openSheet = openSheet
    )
    }
