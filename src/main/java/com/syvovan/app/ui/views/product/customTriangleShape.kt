package com.syvovan.app.ui.views.product

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class customTriangleShape : Shape {
    /**
     * Downward-pointing triangle spanning the full bounds; for 100×40 the tip is at (50, 40) and
     * the top edge runs from (0, 0) to (100, 0).
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val trianglePath = Path().apply {
            moveTo(size.width / 2f, size.height) // Point en bas au milieu
            lineTo(size.width, 0f) // Coin en haut à droite
            lineTo(0f, 0f) // Coin en haut à gauche
            close()
        }
        return Outline.Generic(trianglePath)
    }
}
