/*
 * Renders a text label for button content, called from inside a Row since it is declared on
 * RowScope. A Box holds the label and centres it while applying equal start and end padding, with
 * a fixed 14sp normal-weight font and caller-supplied colour and font family.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * internalPadding is read as dp and applied to both sides, so 8 adds 16dp to the label's width.
 */
@Composable
fun RowScope.TransparentButtonContent(
    internalPadding: Int,
    text: String,
    textColor: Color,
    fontFamily: FontFamily,
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
        }

        // Alignment.Center here comes from the enclosing Box scope and overrides the Box's
        // TopStart default for this child only.
        Text(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(start = internalPadding.dp, end = internalPadding.dp),
            text = text,
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily
        )
    }
}
