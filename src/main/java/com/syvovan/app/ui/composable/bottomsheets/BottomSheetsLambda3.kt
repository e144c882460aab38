/*
 * Renders one lazy-list item with a single bold section title from a translated string resource;
 * its layout matches bottomSheetsLambda2 and only the string resource differs.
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
 * Start alignment takes effect across the whole row because fillMaxWidth gives the Text box the
 * full item width to align within.
 */
internal val bottomSheetsLambda3: @Composable LazyItemScope.() -> Unit = {
    Text(
        translation(R.string.country_offer_title),
        Modifier
            .fillMaxWidth(1f)
            .padding(top = 24.dp, bottom = 2.5.dp)
            .padding(horizontal = 20.dp),
        textAlign = TextAlign.Start,
        style = Typography.textStyle(R.font.creato_display_bold, 18)
    )
}
