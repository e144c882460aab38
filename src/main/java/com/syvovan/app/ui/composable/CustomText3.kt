package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * Carries every CustomText argument so the call can be passed as a composable lambda. text and
 * fontWeight may be null: a null text is shown empty, a null fontWeight is handed on; the float
 * sizes are forwarded as given.
 */
class CustomText3(
    private val text: String?,
    private val fontSize: Float,
    private val fontFamily: FontFamily,
    private val color: Color,
    private val overflow: TextOverflow,
    private val fontWeight: FontWeight?,
    private val modifier: Modifier,
    private val letterSpacing: Float,
    private val lineHeight: Float,
    private val textAlign: TextAlign,
    private val maxLines: Int
): @Composable () -> Unit{
    @Composable
    override fun invoke() {
        CustomText(
            text = text.orEmpty(),
            fontSize = fontSize,
            fontFamily = fontFamily,
            color = color,
            overflow = overflow,
            fontWeight = fontWeight,
            modifier = modifier,
            letterSpacing = letterSpacing,
            lineHeight = lineHeight,
            align = textAlign,
            maxLines = maxLines
            )
    }
}
