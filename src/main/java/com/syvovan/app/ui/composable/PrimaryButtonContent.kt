/*
 * Builds the inner content of a primary button as a RowScope lambda that shows either a
 * flashing-dots loading indicator or the label, centered inside a Box.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import com.syvovan.app.R
import com.syvovan.app.ui.style.ColorSecondary
import com.syvovan.app.ui.style.White

/**
 * Button content as a composable RowScope lambda, so it can fill a RowScope content slot.
 */
fun PrimaryButtonContent(isLoading:Boolean, text:String, fontSize:TextUnit, family: FontFamily):@Composable
    /**
     * The lambda captures isLoading, text and fontSize when PrimaryButtonContent is called, so a
     * new lambda is needed to show a different label or loading state.
     */
    RowScope.() -> Unit = {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // This Row fills the available width and draws nothing, which widens the Box so that
            // Alignment.Center below centers across that full width.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

            }
            // Loading replaces the label rather than overlaying it, so the button's text is hidden
            // while the dots show.
            if (isLoading) {
                Column(
                    modifier = Modifier.align(alignment = Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    DotsFlashing(color = ColorSecondary)
                }
            } else {

                Text(
                    modifier = Modifier.align(alignment = Alignment.Center),
                    text = text,
                    color = White,
                    fontSize = fontSize,
                    fontFamily = FontFamily(Font(R.font.creato_display)),
                )
            }
        }
}
