/*
 * Supplies a date-picker field's trailing content as a composable function object: one error glyph
 * in the error colour from a bundled icon font, and nothing at all when has_error is false.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.ui.style.ErrorDark

/**
 * has_error is fixed at construction, so a changed error state needs a new instance.
 */
class ComposableFieldBasicDatePickerContent(has_error :Boolean) :
    @Composable () -> Unit {

    private val has_error = has_error

    @Composable
    override fun invoke() {
        if (has_error)
            Text(
                text = "\uea5b",
                color = ErrorDark,
                modifier =
                Modifier.padding(horizontal = 7.dp),
                fontSize = 20.sp, fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(
                    Font(R.font.very_chic_icons),
                )
            )
    }
}
