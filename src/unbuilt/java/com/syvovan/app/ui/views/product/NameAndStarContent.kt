/*
 * Renders a product name in upper case followed by a row of icons, as a composable body that the
 * Compose runtime calls with a Composer and change flags. A star count above two switches the text
 * to the star-free name and puts one icon per count in the row; otherwise the full name is shown
 * and the row stays empty.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.style.neutra

import java.util.Locale

internal class NameAndStarContent(private val numberStars: Int, private val name: String, private val nameWithoutStars: String) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing to redraw when the inputs are unchanged
        if ((changed and 0xb) == 2 && composer.skipping) {
            // Reuses the output this group produced last time instead of emitting Text and Row
            // again.
            composer.skipToGroupEnd()
        } else {
            Text(

                text = (if (numberStars <= 2) name else nameWithoutStars).uppercase(Locale.FRENCH),
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 1.4.sp,
                style = neutra.h3
            )
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (numberStars > 2) {
                    for (i in 1..numberStars) {
                        CustomIcon(
                            "\uef69",
                            20,
                            modifier = Modifier.padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 0.dp,
                                bottom = 4.dp
                            )
                        )
                    }
                }
            }
        }
    }
}
