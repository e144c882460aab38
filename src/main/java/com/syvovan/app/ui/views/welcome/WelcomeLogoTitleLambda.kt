/*
 * Captures both offsets in a lambda that draws WelcomeLogoTitle later, when the slot holding it is
 * invoked.
 */
package com.syvovan.app.ui.views.welcome

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

@Composable
private fun welcomeLogoTitleLambda(
    imgtOffsetDp: Dp,
    titleOffsetDp: Dp,

    ): @Composable () -> Unit = @Composable {
    WelcomeLogoTitle(
        imgtOffsetDp, titleOffsetDp
    )
}
