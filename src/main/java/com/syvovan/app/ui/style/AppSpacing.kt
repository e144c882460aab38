package com.syvovan.app.ui.style

import androidx.compose.ui.unit.dp

/**
 * Apart from one, the values step in multiples of 4: 4, 8, 12, 16, 24, 32, 48, 64.
 */
object AppSpacing {
    val extraLarge = 32.dp
    val extraLarge2x = 48.dp
    val extraLarge3x = 64.dp
    val large = 24.dp
    val medium = 16.dp
    val one = 1.dp
    val small = 8.dp
    val smallMedium = 12.dp
    val tiny = 4.dp
}
