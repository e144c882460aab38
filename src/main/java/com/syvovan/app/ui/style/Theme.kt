/*
 * Wraps content in a MaterialTheme built from the light palette, the creato typography and the
 * Shapes set. The system night mode is read only for a debug log.
 */
package com.syvovan.app.ui.style

import android.content.res.Configuration
import android.util.Log
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Sets only primary, primaryVariant and secondary, so the other colors keep the darkColors
 * defaults.
 */
private val DarkColorPalette = darkColors(
    primary = Black,
    primaryVariant = Brown,
    secondary = White
)

/**
 * The on-colors contrast with their backgrounds: black text on white surfaces, and white on the
 * black primary.
 */
val LightColorPalette = lightColors(
    primary = Black,
    primaryVariant = Brown,
    secondary = White,
    background = White,
    surface = White,
    onPrimary = White,
    onSecondary = Black,
    onBackground = Black,
    onSurface = Black,
)

/**
 * darkTheme defaults to true when the configuration's night-mode bits equal UI_MODE_NIGHT_YES.
 */
@Composable
fun GeneralTheme(
    darkTheme: Boolean = LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES,
    content: @Composable () -> Unit
) {
    if(darkTheme){
        Log.d("THEME", "IS DARK MODE")
    }

    // The light palette is used whether darkTheme is true or false.
    val colors = LightColorPalette

    MaterialTheme(
        colors = colors,
        typography = creato,
        shapes = Shapes,
        content = content
    )
}
