package com.syvovan.app.ui.views.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.models.local.Product
import com.syvovan.app.models.local.product.PictoPngAddedValue
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.CustomizableExpandableContainer
import com.syvovan.app.ui.composable.SecondaryButton
import com.syvovan.app.ui.composable.SmallTextHtmlComposableInline
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.creato
import com.syvovan.app.ui.style.neutra
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.border
import com.syvovan.app.utils.translation
import java.util.Locale

/**
 * A null list still draws the title and the bottom divider. maxItems caps the index range rather
 * than the number of lines drawn.
 */
@Composable
fun HotelServicesBlock(
    product: Product,
    list: List<PictoPngAddedValue>?,
    onMoreClick: (() -> Unit)? = null,
    maxItems: Int? = null,
    showTitle: Boolean = true
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 25.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Uses servicesTitle when present, otherwise the translated default. Either is upper-cased
        // with the device's default locale.
        if (showTitle) {
            Row(
                modifier = Modifier
                    .padding(vertical = 15.dp)
                    .padding(top = 5.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // ICON
                CustomIcon(
                    char = "\uebb3",
                    fontSize = 27,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
                        .wrapContentSize(),
                    weight = FontWeight.ExtraLight
                )

                // TITLE
                Text(
                    text = (product.servicesTitle ?: translation(R.string.product_screen_hotel_services)).uppercase(Locale.getDefault()),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.neutra_text_book)),
                    letterSpacing = 1.1.sp
                )
            }
        }

        // ITEMS
        list?.forEachIndexed { index, value ->
            val limit = maxItems?.let { minOf(it, list.size) } ?: list.size

            // Blank entries still use up an index slot before the limit, so fewer than maxItems
            // lines can appear: with maxItems = 3 and the second of five entries blank, only two
            // lines show.
            if (index < limit &&
                value.text?.isNotBlank() == true &&
                value.picto?.isNotBlank() == true) {

                // The non-blank checks above rule out null, so these assertions cannot throw.
                PictoPngValueLine(
                    text = value.text!!,
                    picto = value.picto!!
                )
            }
        }

        // BUTTON
        if (maxItems != null
            && maxItems < (list?.size ?: 0)
            && onMoreClick != null) {

            // Shown only when maxItems is below the raw list size, blank entries included, and a
            // callback exists. With maxItems unset, or a null list, the button never appears.
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp)
            ) {
                SecondaryButton(
                    text = translation(R.string.product_screen_more_services),
                    icon = "\uef37",
                    onClick = onMoreClick,
                    isFullWidth = true,
                    iconSize = 18,
                    alpha = 1f
                )
            }
        }

        // LINE
        Spacer(
            modifier = Modifier
                .border(bottom = Border(1.dp, Color.Gray))
                .fillMaxWidth()
                .padding(vertical = 20.dp)
        )
    }
}

/**
 * Plain-text bullet line. The text is trimmed, so surrounding whitespace never shifts it away from
 * the bullet.
 */
@Composable
fun InfoValueLine(
    text : String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // BULLET
        Text(
            text = "-",
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraLight,
            letterSpacing = 1.2.sp,
            style = creato.h1.copy(color = Black),
            modifier = Modifier
                .padding(horizontal = 8.dp)
        )

        // TEXT
        Text(
            text = text.trim(),
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraLight,
            letterSpacing = 1.2.sp,
            style = creato.h1.copy(color = Black)
        )
    }
}

/**
 * HTML bullet line. The text is passed on untrimmed, and the line height is handed over as the
 * string "18".
 */
@Composable
fun InfoValueLineHtml(
    text : String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 18.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // BULLET
        Text(
            text = "-",
            fontWeight = FontWeight.ExtraLight,
            letterSpacing = 1.2.sp,
            style = neutra.h2.copy(color = Black),
            modifier = Modifier
                .padding(horizontal = 8.dp)
        )

        // TEXT
        SmallTextHtmlComposableInline(
            text = text,
            lineHeight = 18.toString()
        )
    }
}

/**
 * Expandable location section. The header's caret follows the toggled state the container
 * supplies, and the body is drawn by LocationBlock1 with the map callback.
 */
@Composable
fun LocationBlock(
    onClickMap: () -> Unit,
    product: Product
) {

    Column(
        horizontalAlignment = Alignment.Start
    ) {
        CustomizableExpandableContainer(
            modifier = Modifier
                .padding(horizontal = 25.dp),
            isDivider = false,
            block= {
                LocationBlock1(product, onClickMap)
            },
            customHeader = {
                ProductPageCustomizableHeader(
                    text = translation(R.string.product_screen_location),
                    shouldShowCaret = true,
                    toggled = it
                )
            }
        )
    }
}
