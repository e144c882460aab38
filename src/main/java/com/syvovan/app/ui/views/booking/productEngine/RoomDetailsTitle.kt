/*
 * Renders the room title in bold Creato Display at size 18 in Gray. Its padding of 20 dp start, 35
 * dp end and 17 dp bottom is the same as the subtitle's, so the two stay aligned.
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
import com.syvovan.app.ui.style.Gray

class RoomDetailsTitle(private val room: Room) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The 1.3 line height is tighter than the 1.7 used by the subtitle and description, and
        // the bold weight is set both by the font file and by fontWeight.
        CustomText(
            text = room.details.title,
            modifier = Modifier.padding(
                start = 20.dp,
                end = 35.dp,
                bottom = 17.dp
            ),
            fontSize = 18f,
            fontFamily = FontFamily(
                Font(R.font.creato_display_bold)
            ),
            fontWeight = FontWeight.Bold,
            color = Gray,
            lineHeight = 1.3f
        )
    }
}
