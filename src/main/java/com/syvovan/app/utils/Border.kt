package com.syvovan.app.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** One side of a box border: its width and its colour. */
data class Border(val strokeWidth: Dp, val color: Color)

/**
 * Draws only the given sides behind the content (see SoonBorderLambda); padding shortens the
 * sides at their outer ends, in px.
 */
fun Modifier.border(
    start: Border? = null,
    top: Border? = null,
    end: Border? = null,
    bottom: Border? = null,
    padding: Int = 0
): Modifier = drawBehind(SoonBorderLambda(start, top, end, bottom, padding))
