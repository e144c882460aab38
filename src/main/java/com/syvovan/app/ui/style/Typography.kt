package com.syvovan.app.ui.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.syvovan.app.R

object Typography {
    fun creatoDisplayLightFont() = FontFamily(Font(R.font.creato_display_light))

    fun creatoDisplayBoldFont() = FontFamily(Font(R.font.creato_display_bold))

    // A style of one font file at the given size in sp; without a color the text takes the
    // surrounding content color.
    fun textStyle(font: Int, size: Int, color: Color = Color.Unspecified) = TextStyle(
        fontFamily = FontFamily(Font(font)),
        fontSize = size.sp,
        color = color
    )
}
