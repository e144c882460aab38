/*
 * Draws a rounded button card inside a ConstraintLayoutScope, with an optional circular count
 * badge attached to its top-end corner. The scope is reset and fresh references are made on every
 * invocation. The card content comes from a separate composable object that receives the button's
 * styling, text and click handler.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Badge
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.syvovan.app.ui.style.PrimaryMedium
import com.syvovan.app.ui.style.White

class ButtonIconTextBadgeNumberConstraintLayout2(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val badgeNumber: Int,
    private val modifier: Modifier,
    private val backgroundColor: Color,
    private val leftPart: @Composable () -> Unit,
    private val textColor: Color,
    private val onClose: Boolean,
    private val paddingHorizontal: Int,
    private val text: String,
    private val onClick: () -> Unit
) : @Composable () -> Unit{
    @Composable
    override fun invoke() {
        // Clears the references and constraints left from the previous composition so the refs
        // created below start fresh each time this runs.
        scope.reset()
        // container anchors the card to the parent's top-start corner; badgeRef is created even
        // when no badge ends up being drawn.
        val container = scope.createRef()
        val badgeRef = scope.createRef()

        with(scope) {
        // The card adds only a 60 dp rounded shape with zero elevation around the content object.
        Card(
            modifier = Modifier.
                constrainAs(container) { top.linkTo(parent.top); start.linkTo(parent.start) },
            shape = RoundedCornerShape(60.dp),
            elevation = 0.dp,
            content = ButtonIconTextBadgeNumber12(
                modifier = modifier,
                backgroundColor = backgroundColor,
                leftPart = leftPart,
                textColor = textColor,
                onClose = onClose,
                paddingHorizontal = paddingHorizontal,
                text = text,
                onClick = onClick
            )
        )
        // The badge appears only for positive counts; zero or a negative number draws nothing and
        // leaves badgeRef without constraints.
        if(badgeNumber > 0) {
            Box(
                modifier = Modifier
                    .padding(end = 6.dp)
                    .background(color = PrimaryMedium, shape = CircleShape)
                    .constrainAs(badgeRef) {
                        // Places the badge 1 dp inside the card's top and end edges. The end
                        // padding comes before the background, so the circle sits 6 dp further in
                        // from that edge.
                        top.linkTo(container.top, margin = 1.dp)
                        end.linkTo(container.end, margin = 1.dp)
                    },
                contentAlignment = Alignment.Center
            ) { Badge(
                backgroundColor = PrimaryMedium, contentColor = White,
                content = ButtonIconTextBadgeNumber141(badgeNumber))
        }
        }
        }
    }
}
