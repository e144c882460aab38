/*
 * Draws the rating block's header row: an icon glyph, the translated title uppercased in the block
 * title style, then the product's general grade in a bubble pushed to the row's end.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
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
import com.syvovan.app.models.local.Opinion
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.utils.translation

import java.util.Locale

@Composable
internal fun RowScope.ratingBlockHeader(productOpinion: Opinion) {
            // Captured so that the weight modifier, which only RowScope offers, is built on this
            // row's scope.
            val rowScope = this
            CustomIcon(
                "\uea2f",
                27,
                modifier = Modifier
                    .padding(start = 0.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
                    .wrapContentSize(),
                fontWeight = FontWeight.ExtraLight
            )
            Text(

                text = translation(R.string.product_rating).uppercase(Locale.getDefault()),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.neutra_text_book)),
                letterSpacing = 1.1.sp,
            )
            // Weight 1 takes all the width left in the row, so the grade sits at the end however
            // long the title is.
            Spacer(with(rowScope) { Modifier.weight(1f) })
            val generalGrade = productOpinion.generalGrade
            // Without a general grade the header shows no bubble; when there is one, the grade is
            // converted to Double for NoteInfoBubble.
            if (generalGrade != null) {
                NoteInfoBubble(generalGrade.toDouble())
            }
}
