/*
 * Returns a drawing lambda that fills each non-null border with nonzero width as a four-point path
 * along its own edge. The padding shortens every border at both ends. A border's inner corner
 * moves inward by that border's own width only where the neighbouring border is present, which
 * makes a diagonal joint. Where the neighbour is missing, the inner corner stays square at the
 * padding.
 */
package com.syvovan.app.utils

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

// Draws each present border as a quadrilateral; where a neighbouring border exists the corner is cut by the stroke width.
val SoonBorderLambda = fun(start: Border?,
                           top: Border?,
                           end: Border?,
                           bottom: Border?,
                           padding: Int): DrawScope.() -> Unit = {
    if (start != null) {
        // The width is converted to pixels with the draw scope's density, and a width of zero
        // draws nothing.
        val left = start.strokeWidth.toPx()

        if (left != 0f) {
            val lowerEdge = size.height - padding
            drawPath(
                Path().apply {
                    moveTo(0f, padding.toFloat())
                    // For example, with padding 0 and width 4 on a 100 by 50 area, with top and
                    // bottom both present, the corners are (0,0), (4,4), (4,46) and (0,50).
                    lineTo(left, if (top != null) left else padding.toFloat())
                    lineTo(left, if (bottom != null) lowerEdge - left else lowerEdge)
                    lineTo(0f, lowerEdge)
                    close()
                },
                color =  start.color,
            )
        }
    }

    if (top != null) {

        val topWidth = top.strokeWidth.toPx()

        if (topWidth != 0f) {
            val rightEdge = size.width - padding
            drawPath(
                Path().apply {
                    moveTo(padding.toFloat(), 0f)
                    // The x offset of the cut is the top border's own width, not the start
                    // border's.
                    lineTo(if (start != null) topWidth else padding.toFloat(), topWidth)
                    lineTo(if (end != null) rightEdge - topWidth else rightEdge, topWidth)
                    lineTo(rightEdge, 0f)
                    close()
                },
                color = top.color,
            )
        }
    }

    if (end != null) {

        val right = end.strokeWidth.toPx()

        if (right != 0f) {
            val lowerEdge = size.height - padding
            drawPath(
                Path().apply {
                    // This mirrors the start border against size.width, so the path spans from
                    // size.width minus the stroke out to the right edge.
                    moveTo(size.width, padding.toFloat())
                    lineTo(size.width - right, if (top != null) right else padding.toFloat())
                    lineTo(size.width - right, if (bottom != null) lowerEdge - right else lowerEdge)
                    lineTo(size.width, lowerEdge)
                    close()
                },
                color = end.color,
            )
        }
    }

    if (bottom != null) {

        val bottomWidth = bottom.strokeWidth.toPx()

        if (bottomWidth != 0f) {
            val rightEdge = size.width - padding
            drawPath(
                Path().apply {
                    moveTo(padding.toFloat(), size.height)
                    // This is the top border's shape reflected onto the bottom edge, with y
                    // measured up from size.height.
                    lineTo(if (start != null) bottomWidth else padding.toFloat(), size.height - bottomWidth)
                    lineTo(if (end != null) rightEdge - bottomWidth else rightEdge, size.height - bottomWidth)
                    lineTo(rightEdge, size.height)
                    close()
                },
                color = bottom.color,
            )
        }
    }}

