package com.syvovan.app.ui.views.product

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import java.util.Locale

/**
 * Row content slot. The RowScope receiver is not used.
 */
internal class CustomBlockTitle(private val title:String):Function3<RowScope,Composer?,Int,Unit>{
    @Composable
    override fun invoke(p1: RowScope, p2: Composer?, p3: Int){
        // Uppercasing follows the device locale, so letters like the Turkish dotted i can come out
        // differently.
        Text(title.uppercase(Locale.getDefault()),Modifier,Color.Black,18.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily(
            Font(R.font.neutra_text_book)),
            letterSpacing=1.1.sp)
    }
}
