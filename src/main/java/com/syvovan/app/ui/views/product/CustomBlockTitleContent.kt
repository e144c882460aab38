/*
 * Draws an expandable block's header title as bold 18 sp uppercase text in the neutra_text_book
 * font, with 1.1 sp letter spacing.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import java.util.Locale

/**
 * Title of an expandable block, drawn in its header row.
 */
@Composable
internal fun CustomBlockTitleContent(title:String){
        // Uppercasing follows the device's default locale, so the same title can come out with
        // different letters in different locales.
        Text(title.uppercase(Locale.getDefault()),Modifier,Color.Black,18.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily(
            Font(R.font.neutra_text_book)),
            letterSpacing=1.1.sp)
    }
