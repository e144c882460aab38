/*
 * Draws a bold error glyph from a bundled icon font in the error colour, only when the error flag
 * is set. When the flag is false nothing is emitted and no space is taken.
 */
package com.syvovan.app.ui.composable

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.ui.style.ErrorDark

/**
 * Function to display Error Icon
 */
@Composable
private fun BasicPhoneFieldErrorIcon(has_error: Boolean) {
      // The glyph is a Text in a custom font family, so the symbol shown depends on that font's
      // character mapping; the horizontal padding applies only when the icon is emitted.
      if(has_error)Text(
          text = "\uEA5B",
          modifier = Modifier.padding(horizontal = 7.dp),
          color = ErrorDark,
          fontSize = 20.sp,
          fontWeight = FontWeight.Bold,
          fontFamily = FontFamily(Font(R.font.very_chic_icons))
      )
}
