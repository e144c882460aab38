package com.syvovan.app.ui.views.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.product.Experience
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.CustomizableExpandableContainer
import com.syvovan.app.ui.style.Blacky
import com.syvovan.app.ui.style.Gold
import com.syvovan.app.ui.style.GraySemiExtraLight
import com.syvovan.app.ui.style.White
import com.syvovan.app.ui.style.creato
import com.syvovan.app.ui.style.neutra
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.border
import com.syvovan.app.utils.translation
import java.util.Locale

/**
 * The discount text is followed by a full-width divider.
 */
@Composable
fun DiscountExplicationBlock() {
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {

        // Stacked paddings add up: 20+5 = 25dp at start and end, 10dp on top, and 10+5 = 15dp at
        // the bottom.
        Column(
            modifier = Modifier
                .padding(20.dp, 10.dp, 20.dp, 10.dp)
                .padding(start = 5.dp, end = 5.dp, bottom = 5.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The explicit color, fontSize and fontWeight arguments take precedence over the same
            // fields in the style, so this text renders in Blacky at 16sp.
            Text(
                text = translation(R.string.discount_text),
                modifier = Modifier.padding(start = 20.dp),
                style = neutra.h2.copy(color = GraySemiExtraLight),
                color = Blacky,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp,
                lineHeight = 24.sp
            )
        }

        // Divider line below the discount text
        Spacer(
            modifier = Modifier
                .border(
                    null, null, null,
                    Border(
                        width = 1.dp, color = Color.Gray
                    )
                )
                .fillMaxWidth(1f)
                .padding(vertical = 20.dp)
        )
    }
}

@Composable
fun DontMisssBlock(product: Product, list: List<String>) {
    Column(
        modifier = Modifier.padding(horizontal = 25.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The header shows the title and product content, while the list is passed only to the
        // expandable body.
        CustomizableExpandableContainer(descriptionHeader = {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // A line height of 0.8em is tighter than the font size, which keeps the title
                    // close to the bar beside it.
                    Text(
                        text = translation(R.string.dont_miss_block_title),
                        modifier = Modifier,
                        lineHeight = .8.em,
                        style = creato.h4,
                        color = Gold,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start
                    )

                    // Padding is applied before width, so the gold background covers only the 1dp
                    // bar. The 10dp on each side stays clear, taking 21dp of row width in total.
                    Spacer(
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .width(1.dp)
                            .background(Gold)
                            .height(15.dp)
                    )

                }

                DontMisssBlockContent(product = product)
            }
        }, expandTrailing = false, ingredientBody = {
            ToKnowBlockContent(list)
        })
    }
}

@Composable
fun ExclusiveBanner() {

    // With no size modifier, the gold background is only as large as the icon, text and their 6dp
    // padding.
    Box(
        modifier = Modifier
            .background(Gold),
        contentAlignment = Alignment.TopStart
    ) {

        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            CustomIcon(
                name = "\uEF69",
                size = 12,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = 6.dp),
                color = White,
                fontWeight = FontWeight.Normal,
            )

            // Uppercasing follows the device locale's case rules, so the result can differ between
            // languages.
            Text(
                text = translation(R.string.exclusif_title).uppercase(Locale.getDefault()),
                color = White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 19.sp,
                style = creato.body1
            )


        }

    }
}

/**
 * The show-more callback is passed through unchanged to the body content.
 */
@Composable
fun ExperienceBlock(product: Product, experience: Experience, onClickShowMore: () -> Unit) {
    Column(
        modifier = Modifier.padding(horizontal = 25.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        CustomizableExpandableContainer(descriptionHeader = experienceHeader,
            expandTrailing = false,
            ingredientBody = {
                ExperienceBlockContent(product, experience, onClickShowMore)
            })
    }
}
