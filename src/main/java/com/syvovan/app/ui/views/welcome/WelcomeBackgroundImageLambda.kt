/*
 * Wraps WelcomeBackgroundImage in a lambda so it can fill a composable slot.
 */
package com.syvovan.app.ui.views.welcome

import androidx.compose.runtime.Composable

@Composable
private fun welcomeBackgroundImageLambda(): @Composable () -> Unit = @Composable {
    WelcomeBackgroundImage()
}
