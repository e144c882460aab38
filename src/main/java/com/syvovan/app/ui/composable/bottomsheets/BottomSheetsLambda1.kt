/*
 * Renders one lazy-list item that shows a section title as a header band: a Column with a light
 * gray background wraps a single bold, start-aligned Text. The title comes from a string resource
 * passed through translation, and its style comes from Typography.textStyle with the bold font
 * resource and 18.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.syvovan.app.R
import com.syvovan.app.ui.style.GrayExtraLight2
import com.syvovan.app.ui.style.Typography
import com.syvovan.app.utils.translation

/**
 * Vertical padding comes after background in the chain, so the gray fill also covers the 24 dp
 * above and the 13 dp below the title.
 */
internal val bottomSheetsLambda1: @Composable LazyItemScope.() -> Unit = {
    Column(
        Modifier
            .background(GrayExtraLight2)
            .padding(top = 24.dp, bottom = 13.dp),
        Arrangement.Top,
        Alignment.Start
    ) {
        // fillMaxWidth makes the Column, and with it the gray band, as wide as the item allows,
        // while the 20 dp horizontal padding insets only the text.
        Text(
            translation(R.string.mod_desti_top_desti_title),
            Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 20.dp),
            textAlign = TextAlign.Start,
            style = Typography.textStyle(R.font.creato_display_bold, 18),
        )
    }
}
