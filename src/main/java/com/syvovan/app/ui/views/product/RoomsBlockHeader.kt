/*
 * Fills a header row with a room icon and a bold, uppercased title. The title is the product's own
 * roomTabTitle when it has non-blank text, otherwise the translated default rooms title.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syvovan.app.R
import com.syvovan.app.models.local.Product
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.utils.translation

import java.util.Locale

@Composable
fun RowScope.roomsBlockHeader(product: Product) {
        // The glyph is the same code the see-all rooms button uses, drawn at size 27 with 12 dp
        // padding on every side but the start.
        CustomIcon(
            "\uea23",
            27,
            Modifier.padding(0.dp, 12.dp, 12.dp, 12.dp).wrapContentSize(),
            fontWeight = FontWeight.ExtraLight
        )
        val roomTabTitle = product.roomTabTitle
        // A null, empty or whitespace-only roomTabTitle falls back to the string resource.
        val title =
            if (roomTabTitle != null && !roomTabTitle.isBlank()) product.roomTabTitle else translation(
                R.string.product_screen_rooms_title
            )
        // Uppercasing follows the device default locale.
        val uppercase: String = title.uppercase(Locale.getDefault())
        Text(
            uppercase,
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(
                Font(
                    R.font.neutra_text_book
                )
            ),
            letterSpacing = 1.1.sp
        )
    }
