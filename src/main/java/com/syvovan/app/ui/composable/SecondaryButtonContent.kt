/*
 * Renders the inner content of a secondary button as a RowScope lambda object. A top-start row can
 * hold a leading icon, and centered over it sits either a flashing-dots loading indicator or the
 * label with an optional inline icon. The icon is a text glyph (icon) or a drawable resource
 * (image), with icon taking priority, and iconOnText picks where it goes.
 */
package com.syvovan.app.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.ColorSecondary

/**
 * Being a class, each instance keeps its settings as public properties and can still fill a
 * RowScope content slot, like the lambda from PrimaryButtonContent.
 */
class SecondaryButtonContent(
    val modifierRow: Modifier,
    val isLoading: Boolean,
    val iconOnText: Boolean,
    val icon: String?,
    val iconSize: Int,
    val family: FontFamily,
    val image: Int?,
    val letterSpacingButton: Float,
    val text: String,
    val fontWeight: FontWeight
) :
    @Composable
    (RowScope) -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // modifierRow sizes and positions the leading row; because this Row sits outside the
            // isLoading branch, its icon stays visible while loading.
            Row(
                modifier = modifierRow,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // At most one icon is drawn: the leading one here when iconOnText is false, or the
                // inline one below when it is true and not loading.
                if (!iconOnText) {
                    // A non-null icon wins over image; with both null nothing is drawn.
                    if (icon != null) Text(
                        text = icon,
                        color = ColorPrimary,
                        fontSize = iconSize.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = family
                    )
                    else if (image != null) Image(
                        painter = painterResource(image),
                        contentDescription = ""
                    )
                }

            }
            if (isLoading) {
                Column(
                    modifier = Modifier.align(alignment = Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    DotsFlashing(color = ColorSecondary)
                }
            } else {
                Row(
                    modifier = Modifier.align(alignment = Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The inline icon gets 10 dp end padding to separate it from the label, and an
                    // image is also fixed at 15 dp height.
                    if (iconOnText) {
                        if (icon != null) Text(
                            modifier = Modifier.padding(end = 10.dp),
                            text = icon,
                            color = ColorPrimary,
                            fontSize = iconSize.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = family
                        )
                        else if (image != null) Image(
                            painter = painterResource(image),
                            contentDescription = "",
                            modifier = Modifier
                                .height(15.dp)
                                .padding(end = 10.dp)
                        )
                    }
                    // The label's size is fixed at 14 sp and its font at creato_display, so family
                    // styles only the text icon, not the label.
                    Text(
                        text = text,
                        color = ColorPrimary,
                        fontSize = 14.sp,
                        fontWeight = fontWeight,
                        fontFamily = FontFamily(Font(R.font.creato_display)),
                        letterSpacing = letterSpacingButton.sp
                    )
                }
            }
        }
    }
}
