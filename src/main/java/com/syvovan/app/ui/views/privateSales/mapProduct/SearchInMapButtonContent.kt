/*
 * Returns the inner content of a search-in-map button, chosen by ready. When ready, it shows the
 * refresh glyph beside a translated refresh label. Otherwise it shows the glyph alone, turned by
 * the current angle. The angle arrives as State, so a running animation can drive the rotation
 * while this content stays the same.
 */
package com.syvovan.app.ui.views.privateSales.mapProduct

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syvovan.app.R
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.utils.translation

// Button content: refresh label when ready, otherwise a rotating refresh icon.
fun SearchInMapButtonContent(
    ready: Boolean,
    angleDelegate: State<Float>
): @Composable RowScope.() -> Unit = {
    if (ready)
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .padding(
                    start = 19.dp,
                    top = 18.dp,
                    end = 18.dp,
                    bottom = 14.dp
                )
                .wrapContentSize()
        ) {
            // The 11dp end padding is the only gap between the glyph and the label; both branches
            // draw this same glyph at size 20.
            CustomIcon(
                icon = "\uea99",
                size = 20,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = 11.dp)

            )
            // The label text comes from the search_map_refresh resource through translation, drawn
            // at 13sp in the primary color.
            Text(
                translation(R.string.search_map_refresh),
                color = ColorPrimary,
                fontSize = 13.sp,
                letterSpacing = 0.sp,
                lineHeight = 1.2.sp
            )
        }
    else
        CustomIcon(
            icon = "\uea99",
            size = 20,
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .padding(18.dp)
                .wrapContentSize()
                .graphicsLayer {
                    // Reading the state inside the graphicsLayer block moves the read to the
                    // layer's draw phase, so each new angle redraws the icon without recomposing
                    // this content.
                    rotationZ = angleDelegate.value
                }
        )
}
