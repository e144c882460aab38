package com.syvovan.app.ui.views.privateSales

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syvovan.app.App

/**
 * Overlay with a darkened background and the navigation bar
 * on top of it.
 *
 * @param navBar the navigation bar of view
 */
class FilterBlocOverlay(private val navBar: @Composable (Boolean) -> Unit) {

    /**
     * Draws the darkened surface and the navigation bar
     * below the status bar.
     *
     * @param scope the scope of the animated visibility
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            // Empty surface with 50% black darkening 70% of the maximum height the Box receives.
            // For 800dp it covers 560dp.
            Surface(
                modifier = Modifier
                    .fillMaxHeight(0.7f)
                    .fillMaxWidth(1f),
                color = Color.Black.copy(0.5f)
            ) {}
            // Drawn after the surface, so it sits on top of it. The two top paddings add up: 15dp
            // plus a 24dp status bar gives 39dp. End alignment keeps the bar at the trailing edge.
            Column(
                modifier = Modifier
                    .padding(top = 15.dp)
                    .padding(top = App.statusBarHeight.value.dp)
                    .fillMaxWidth(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // true asks for the overlay variant of the bar.
                navBar(true)
            }
        }
    }
}
