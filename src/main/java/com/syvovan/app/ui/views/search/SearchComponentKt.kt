/*
 * Renders a vertical, lazily built grid of thematic cards, two per row, from a list that may
 * contain nulls. Each card shows the thematic's tall image, falls back to its regular image and
 * then to a grey icon, and overlays a darkening strip at the bottom holding the upper-cased title
 * and an optional count looked up by the thematic's id. Taps go straight to the caller's callback
 * with the tapped thematic, and the composable keeps no state of its own.
 */
package com.syvovan.app.ui.views.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syvovan.app.models.local.Thematic
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.style.ColorSecondary
import com.syvovan.app.ui.style.NetworkImageComponent
import com.syvovan.app.ui.style.neutra
import java.util.Locale

/**
 * A null counter hides every count, while a non-null map with no entry for an id shows an empty
 * count text on that card.
 */
@Composable
fun ThematicCard(
    thematics: List<Thematic?>,
    counter: Map<String?, Int?>?,
    onClickAction: (Thematic) -> Unit
) {
    // Nulls are dropped before chunking, so they leave no gap. With five thematics, windowed(2, 2,
    // partialWindows = true) gives [a, b], [c, d], [e], and the last row holds one left-aligned
    // card.
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {

        // Two thematics per row
        items(thematics.filterNotNull().windowed(2, 2, partialWindows = true)) { row ->
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each card takes half the list's width through fillParentMaxWidth and has a 9:12
                // shape, so a card 180dp wide is 240dp tall. Only the second card in a row gets a
                // 2dp start gap, and every card gets a 2dp top gap.
                row.forEachIndexed { index, item ->
                    Box(
                        modifier = Modifier
                            .fillParentMaxWidth(.5f)
                            .aspectRatio(9f / 12f)
                            .padding(start = if (index == 1) 2.dp else 0.dp, top = 2.dp)
                            .clickable {
                                onClickAction(item)
                            }
                    ) {
                        // A non-blank tall image always wins. A blank or null tall image falls
                        // through to the regular image, and the centred icon appears only when
                        // both are blank.
                        if (
                            !item.getDefaultImgTall().isNullOrBlank()
                        ) {
                            NetworkImageComponent(
                                imageUrl = item.getDefaultImgTall().orEmpty(),
                                modifier = Modifier.fillMaxSize()
                            )
                        } else if (!item.getDefaultImg().isNullOrBlank()) {
                            NetworkImageComponent(
                                imageUrl = item.getDefaultImg().orEmpty(),
                                modifier = Modifier.fillMaxSize()
                            )
                        } else {
                            CustomIcon(
                                icon = "\uef2d",
                                size = 30,
                                color = Color.Gray,
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }
                        // This strip is declared after the image so it draws on top of it. The
                        // gradient runs from fully transparent to 42% black, which keeps the light
                        // text readable over the picture.
                        Row(
                            modifier = Modifier
                                .background(
                                    Brush.verticalGradient(
                                        listOf(
                                            Color.Black.copy(alpha = 0f),
                                            Color.Black.copy(alpha = 0.42f)
                                        )
                                    )
                                )
                                .padding(15.dp)
                                .align(Alignment.BottomStart),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Weight 1 lets the title take the width left over after the count,
                            // wrapping to at most two lines before the ellipsis. With no title,
                            // the count sits alone at the start.
                            item.attributes.title?.let {
                                Text(
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(end = 8.dp),
                                    text = it.uppercase(Locale.ROOT),
                                    color = ColorSecondary,
                                    fontWeight = FontWeight.ExtraBold,
                                    style = neutra.h2,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2
                                )
                            }

                            counter?.let {
                                // The count is looked up in counter directly, not through the let
                                // parameter, and a null value or missing key yields an empty
                                // string.
                                Text(
                                    text = counter[item.attributes.id]?.toString().orEmpty(),
                                    color = ColorSecondary.copy(alpha = 0.7f),
                                    fontWeight = FontWeight.SemiBold,
                                    style = neutra.h2
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
