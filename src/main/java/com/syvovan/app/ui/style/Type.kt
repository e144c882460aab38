/*
 * Declares two Material typography sets that differ only in their bundled font, creato_display or
 * neutra_text_book, plus a separate family for an icon font. Each style builds its own FontFamily
 * from a font resource rather than sharing one instance. Theme passes creato to MaterialTheme, and
 * styles left unset fall back to the Typography defaults.
 */
package com.syvovan.app.ui.style

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.syvovan.app.R

/**
 * h1 at 25sp and h2 at 14sp share 1.2sp letter spacing, while body1 is 16sp and body2 is 12sp. The
 * caption uses the bold cut of the same font at 10sp with a 9sp line height, so wrapped caption
 * lines sit closer than the glyph size.
 */
val creato = Typography(
    h1 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.creato_display, FontWeight.Normal)),
        fontSize = 25.sp,
        letterSpacing = 1.2.sp
    ),
    h2 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.creato_display, FontWeight.Normal)),
        fontSize = 14.sp,
        letterSpacing = 1.2.sp
    ),
    body1 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.creato_display, FontWeight.Normal)),
        fontSize = 16.sp,
    ),
    body2 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.creato_display, FontWeight.Normal)),
        fontSize = 12.sp,
    ),
    caption = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily(Font(R.font.creato_display, FontWeight.Bold)),
        lineHeight = 9.sp,
        letterSpacing = 1.2.sp,
    )
)

/**
 * Uses the same sizes as creato but adds an h3 identical to h2 and defines no caption, so caption
 * keeps the Material default.
 */
val neutra = Typography(
    h1 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.neutra_text_book, FontWeight.Normal)),
        fontSize = 25.sp,
        letterSpacing = 1.2.sp
    ),
    h2 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.neutra_text_book, FontWeight.Normal)),
        fontSize = 14.sp,
        letterSpacing = 1.2.sp
    ),
    h3 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.neutra_text_book, FontWeight.Normal)),
        fontSize = 14.sp,
        letterSpacing = 1.2.sp
    ),
    body1 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.neutra_text_book, FontWeight.Normal)),
        fontSize = 16.sp,
    ),
    body2 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.neutra_text_book, FontWeight.Normal)),
        fontSize = 12.sp,
    )
)

/**
 * No weight is given, so the Font uses its default normal weight.
 */
val verychicfontfamily = FontFamily(Font(R.font.very_chic_icons))
