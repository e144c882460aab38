/*
 * Renders one lazy-list item that holds only a bold, start-aligned section title, taken from a
 * string resource through translation and drawn with no background.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.syvovan.app.R
import com.syvovan.app.ui.style.Typography
import com.syvovan.app.utils.translation

/**
 * The two padding calls add up to 24 dp above, 2.5 dp below and 20 dp on each side, and all of it
 * sits inside the full width set by fillMaxWidth.
 */
internal val bottomSheetsLambda2: @Composable LazyItemScope.() -> Unit = {
    Text(
        translation(R.string.french_region_title),
        Modifier
            .fillMaxWidth(1f)
            .padding(top = 24.dp, bottom = 2.5.dp)
            .padding(horizontal = 20.dp),
        textAlign = TextAlign.Start,
        style = Typography.textStyle(R.font.creato_display_bold, 18)
    )

}
