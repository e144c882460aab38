package com.syvovan.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.syvovan.app.ui.composable.YoutubeScreen

/**
 * Plays a video full screen on a black background, using the videoUrl route argument from the back
 * stack entry.
 */
class NavigationGraphVideoContent(
    private val entry: NavBackStackEntry,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke() {
        // The black background shows behind the player wherever it leaves the area uncovered.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {
            // If videoUrl is missing, getString returns null and !! throws during composition.
            YoutubeScreen(
                entry.arguments?.getString("videoUrl")!!,
                modifier = Modifier.fillMaxSize(), navController
            )
        }
    }
}
