/*
 * Wraps two colors so that invoking the object in composition draws Triangle with them.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class TriangleLambda2(private val color: Color, private val bgColor: Color) {

    @Composable
    operator fun invoke() {
        Triangle(color, bgColor)
    }
}
