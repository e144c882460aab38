/*
 * Renders one lazy-list item holding a single glyph, drawn by passing a one-character string and
 * 44 to CustomIcon with normal font weight.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.syvovan.app.ui.composable.CustomIcon

/**
 * Padding comes before wrapContentSize, so a 12 dp ring surrounds the icon, which then keeps its
 * own measured size instead of stretching.
 */
internal val bottomSheetsProductLambda1: @Composable LazyItemScope.() -> Unit = {
    CustomIcon(
        "\uef71", 44,
        modifier = Modifier
            .padding(12.dp)
            .wrapContentSize(),
        fontWeight = FontWeight.Normal
    )
}
