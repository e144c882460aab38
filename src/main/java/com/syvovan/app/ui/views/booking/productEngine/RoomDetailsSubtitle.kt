/*
 * Renders the room subtitle as regular Creato Display text at size 14 in GrayLight, with 20 dp
 * start, 35 dp end and 17 dp bottom padding. The line height of 1.7 matches the description block,
 * so the subtitle and the body text share the same spacing.
 */
package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syvovan.app.R
import com.syvovan.app.models.local.booking.Room
import com.syvovan.app.ui.composable.CustomText
import com.syvovan.app.ui.style.GrayLight

class RoomDetailsSubtitle(private val room: Room) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The subtitle is read straight from room.details, without any HTML parsing, unlike the
        // description.
        CustomText(
            text = room.details.subtitle,
            modifier = Modifier.padding(
                start = 20.dp,
                end = 35.dp,
                bottom = 17.dp
            ),
            fontSize = 14f,
            fontFamily = FontFamily(
                Font(R.font.creato_display)
            ),
            fontWeight = FontWeight.Normal,
            color = GrayLight,
            lineHeight = 1.7f
        )
    }
}
