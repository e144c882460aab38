/*
 * Adapts WelcomeMainContent to the scaffold's content slot, whose lambda receives PaddingValues,
 * by closing over the navigation controller and both sheet-opening callbacks.
 */
package com.syvovan.app.ui.views.welcome

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.navigation.NavHostController

/**
 * Opts in to four experimental API groups so the lambda may use code marked with them.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalAnimationApi::class, ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
internal fun welcomeScreenMainContent(
    navController: NavHostController, openModalSheet: () -> Unit, openSheet: () -> Unit

    ): @Composable (PaddingValues) -> Unit = @Composable {it ->

    WelcomeMainContent(
        navController = navController, openModalSheet = openModalSheet, openSheet = openSheet
    )
    }
