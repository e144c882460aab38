/*
 * Defines the Material shape set and a top-rounded shape for bottom sheets.
 */
package com.syvovan.app.ui.style

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

/**
 * Large components get square corners.
 */
val Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(0.dp)
)

val RounderBottomSheet = RoundedCornerShape(
    topStart = 20.dp,
    topEnd = 20.dp,
)
