package com.syvovan.app.ui.composable

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Measuring logic for [TextInsideCircle]. @see [TextInsideCircle]
 * */
val TextInsideCircleMeasure: MeasureScope.(measurable: Measurable, constraints: Constraints) -> MeasureResult =
    { measurable, constraints ->

        val placeable = measurable.measure(constraints = constraints)
        val textHeight = placeable.height
        // create container of square size based one rectangle width OR height
        val circleSize = if (placeable.width > textHeight) placeable.width else textHeight
        val verticalOffset = (circleSize - textHeight) / 2

        layout(width = circleSize, height = circleSize) {
            // The circle's side is the larger of the text's width and height. When the text is
            // wider, this offset centres it vertically: width 40 and height 20 give side 40 and
            // offset 10.
            placeable.placeRelative(x = 0, y = verticalOffset)
        }
    }
