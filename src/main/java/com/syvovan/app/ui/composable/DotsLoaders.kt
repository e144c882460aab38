/*
 * Draws a three-dot loading indicator whose dots pulse in turn. One remembered infinite transition
 * drives six float animations, an alpha and a scale for each dot, all on the same 1800 ms keyframe
 * cycle. Each dot's curves are shifted by a multiple of delayUnit, so the peak travels from left
 * to right. The animated values are read as state and passed to the local Dot, which sizes,
 * scales, fades and paints a circle.
 */
package com.syvovan.app.ui.composable

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Layout slot of each dot; scaling shrinks only the drawn circle, so the 2 dp spacers leave wider
 * visible gaps while dots are small.
 */
val dotSize = 16.dp
/**
 * Step length in milliseconds: one cycle is four steps (1800 ms), and the dots start one step
 * apart.
 */
val delayUnit = 450

@Composable
fun DotsFlashing(color: Color) {
    @Composable
    fun Dot(color: Color, alpha: Float, scale: Float) = Spacer(
        Modifier
            .size(dotSize)
            .scale(scale, scale)
            .alpha(alpha)
            .background(color = color, shape = CircleShape)
    )

    // Initial and target are both 0.4, so each cycle starts and ends at the resting alpha and the
    // repeat has no jump.
    @Composable
    fun animateAlphaWithDelay(
        transition: InfiniteTransition,
        delay: Int
    ) = transition.animateFloat(
        initialValue = 0.4f,
        targetValue = 0.4f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // fade in and back out, shifted by this dot's delay
                durationMillis = delayUnit * 4
                0.4f at delay
                1f at delay + delayUnit
                // For the third dot, with delay 900: 0.4 at 900, peak at 1350, back to 0.4 at
                // 1800, which is exactly the cycle end.
                0.4f at delay + delayUnit * 2
            }
        )
    )

    @Composable
    fun animateScaleWithDelay(
        transition: InfiniteTransition,
        delay: Int
    ) = transition.animateFloat(
        initialValue = 0.6f,
        targetValue = 0.6f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // grow and shrink back, shifted by this dot's delay
                durationMillis = delayUnit * 4
                0.6f at delay
                1f at delay + delayUnit
                0.6f at delay + delayUnit * 2
            }
        )
    )

    // Shared by all six animations, so they stay in phase.
    val infiniteTransition = rememberInfiniteTransition()

    // 1st dot
    val dot1Alpha by animateAlphaWithDelay(infiniteTransition, 0)
    val dot1Scale by animateScaleWithDelay(infiniteTransition, 0)

    // 2nd dot
    val dot2Alpha by animateAlphaWithDelay(infiniteTransition, delayUnit)
    val dot2Scale by animateScaleWithDelay(infiniteTransition, delayUnit)

    // 3rd dot
    val dot3Alpha by animateAlphaWithDelay(infiniteTransition, delayUnit * 2)
    val dot3Scale by animateScaleWithDelay(infiniteTransition, delayUnit * 2)

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Dot(color, dot1Alpha, dot1Scale)
        Spacer(modifier = Modifier.width(2.dp))
        Dot(color, dot2Alpha, dot2Scale)
        Spacer(modifier = Modifier.width(2.dp))
        Dot(color, dot3Alpha, dot3Scale)
    }
}
