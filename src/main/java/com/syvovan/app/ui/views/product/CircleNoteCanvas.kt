package com.syvovan.app.ui.views.product

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

// Draws a light gray ring and a black arc from the top, proportional to the slider value
internal class CircleNoteCanvas(private val sliderValue: MutableState<Float>):Function1<DrawScope,Unit>{
    override fun invoke(p1: DrawScope) {
        p1.drawCircle(
            brush = SolidColor(Color.LightGray),
            radius = p1.size.width / 2,
            style = Stroke(width = 8f)
        )
        // Starting at -90 degrees puts the arc's start at the top. A sliderValue of 0.25 sweeps 90
        // degrees, and 1.0 closes the ring.
        p1.drawArc(
            brush = SolidColor(Color.Black),
            startAngle = -90f,
            sweepAngle = sliderValue.value * 360,
            useCenter = false,
            style = Stroke(width = 8f)
        )
    }
}
