package com.syvovan.app.ui.views.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.creato
import com.syvovan.app.utils.translation
import java.util.Locale

// One included-value row: a leading icon followed by the trimmed text.
@Composable
fun AddedValueLine(
    info: String,
    icon: String?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Every row shows the same fixed glyph. The two end paddings add up, so the icon has 8dp
        // before it and 10dp (8 + 2) between it and the text.
        CustomIcon(
            "\ueabb",
            16,
            Modifier
                .padding(start = 8.dp, top = 0.dp, end = 8.dp)
                .padding(end = 2.dp)
                .wrapContentSize(),
            Black,
            FontWeight.ExtraLight
        )
        Text(
            text = info.trim(),
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraLight,
            letterSpacing = 1.2.sp,
            style = creato.h1.copy(color = Black)
        )
    }
}

// Lists what the price includes and what it does not include.
@Composable
fun AdvantageIncludedBlock(
    value: List<String>?,
    price: List<String>?
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each section appears only when its list is non-null. A null list hides the heading as
        // well, while an empty list still shows the heading with no rows under it.
        if(value != null) {
            // The 7dp spacing also applies between the heading and the first row. The bottom
            // padding adds 5dp after the last row.
            Column (
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = 24.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                    .padding(bottom = 5.dp),
                verticalArrangement = Arrangement.spacedBy(7.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The heading row fills the width and starts its content at the left, so it stays
                // left-aligned even though the column centres its children.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Upper-casing follows the device's default locale, so the heading's letters
                    // can differ by locale.
                    Text(
                        text = translation(R.string.product_screen_price_include).uppercase(Locale.getDefault()),
                        color = Color.Black,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.neutra_text_book)),
                        letterSpacing = 1.2.sp
                    )
                }
                // Rows keep the list order, and duplicate entries are shown as separate rows.
                value.forEach { info ->
                    AddedValueLine(info, null)
                }
            }
        }
        if(price != null) {
            Column(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = 24.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                    .padding(bottom = 5.dp),
                verticalArrangement = Arrangement.spacedBy(7.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = translation(R.string.product_screen_price_not_include).uppercase(Locale.getDefault()),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.neutra_text_book)),
                        letterSpacing = 1.2.sp
                    )
                }
                // Excluded items use InfoValueLine rather than AddedValueLine, so they render
                // without the leading glyph row.
                price.forEach { info ->
                    InfoValueLine(info)
                }
            }
        }
    }
}
