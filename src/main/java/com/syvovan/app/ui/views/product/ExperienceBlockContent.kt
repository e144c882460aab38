/*
 * Renders a product's experience section inside a column. It shows the product name, then the
 * optional italic subtitle, the author and the HTML intro, each skipped when null. It ends with a
 * button that calls onClickShowMore when a full body exists. It reads only from the given Product
 * and Experience and keeps no state of its own.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.product.Experience
import com.syvovan.app.ui.composable.SecondaryButton
import com.syvovan.app.ui.composable.SmallTextHtmlComposable
import com.syvovan.app.ui.composable.SmallTextHtmlComposableInline
import com.syvovan.app.ui.style.creato
import com.syvovan.app.ui.style.GraySemiExtraLight
import com.syvovan.app.utils.translation

/**
 * Body of the experience block, drawn in the block's expandable column.
 */
@Composable
fun ColumnScope.ExperienceBlockContent(
    product: Product,
    experience: Experience,
    onClickShowMore:() -> Unit) {

        // A null product name is passed on as an empty string, so the name row is still drawn.
        NameAndStar(name = product.name ?: "")

        // The subtitle is wrapped in i tags, so the HTML renderer draws it in italics.
        experience.subtitle?.let {
            SmallTextHtmlComposableInline(
                "<i>$it</i>",
                Modifier.padding(vertical = 15.dp),
                size = 23,
                color = "#757575",
                fontWeight = "200",
                lineHeight = "31"
            )
        }

        experience.author?.let {
            Text(
                text = it,
                style = creato.body1.copy(fontSize = 16.sp),
                color = GraySemiExtraLight,
                lineHeight = 24.sp
            )
        }

        experience.intro?.let {
            // The top padding is 0dp when the author is null or blank and 15dp otherwise.
            SmallTextHtmlComposable(
                it,
                Modifier.padding(
                    start = 0.dp,
                    top = if (experience.author.isNullOrBlank()) 0.dp else 15.dp,
                    end = 0.dp,
                    bottom = 15.dp
                )
            )
        }

        // The button appears only when the body has non-whitespace text. The body itself is not
        // drawn here and is left to onClickShowMore.
        if (!experience.body.isNullOrBlank())
            Box(modifier = Modifier.padding(horizontal = 30.dp)) {
                SecondaryButton(translation(R.string.product_screen_more_experience), onClick = onClickShowMore)
            }
    }
