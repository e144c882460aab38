/*
 * Builds ConstraintLayout constraint blocks that place an element against the top and end edges of
 * a given image reference.
 */
package com.syvovan.app.ui.composable

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

fun IconTextConstraints(image: ConstrainedLayoutReference): Function1<androidx.constraintlayout.compose.ConstrainScope, Unit> {
    return { c: ConstrainScope ->
        c.top.linkTo(image.top, 10.dp)
        c.end.linkTo(image.end)
        // Start and end both link to the image's end edge, so the element is centered horizontally
        // on that edge.
        c.start.linkTo(image.end)
    }
}

fun IconBadgeConstraints(image: ConstrainedLayoutReference): Function1<androidx.constraintlayout.compose.ConstrainScope, Unit> {
    return { c: ConstrainScope ->
        c.top.linkTo(image.top)
        c.end.linkTo(image.end)
        // Top and bottom both link to image.top, which centers the badge vertically on the image's
        // top edge.
        c.bottom.linkTo(image.top)
    }
}
