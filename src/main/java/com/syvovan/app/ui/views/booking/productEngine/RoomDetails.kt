/*
 * Shows one room's details as a vertical list of picture, title, subtitle and an HTML description
 * rendered as plain text. RoomDetailsContent adds these four entries to any LazyListScope, so they
 * can be placed inside another list, and RoomDetailsScreen hosts them in a LazyColumn of its own.
 */
package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.syvovan.app.R
import com.syvovan.app.models.local.booking.Room
import com.syvovan.app.ui.composable.CustomText
import com.syvovan.app.viewmodels.BookingViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Sets the description in light Creato Display at size 14, with the same 20/35 side padding used
 * by the title and subtitle.
 */
@Composable
fun BlockDescriptionDetails(description: String) {
    Column(
        modifier = Modifier
            .padding(
                start = 20.dp,
                top = 17.dp,
                end = 35.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Parsing in compact mode and then calling toString drops all tags and styling spans, so
        // only the text is shown.
        CustomText(
            text = HtmlCompat.fromHtml(
                description,
                HtmlCompat.FROM_HTML_MODE_COMPACT
            ).toString(),
            fontSize = 14f,
            fontFamily = FontFamily(
                Font(R.font.creato_display_light)
            ),
            color = Color.Black,
            fontWeight = FontWeight.Light,
            lineHeight = 1.7f
        )
    }
}

/**
 * Each part is a separate item, so the list composes them lazily; the title, subtitle and image
 * are classes that are constructed and then invoked with the item scope.
 */
fun LazyListScope.RoomDetailsContent(room: Room) {
    // When the room has no picture, this item still exists but draws nothing.
    item { RoomDetailsImage(room)(this) }
    item { RoomDetailsTitle(room)(this) }
    item { RoomDetailsSubtitle(room)(this) }
    item { BlockDescriptionDetails(room.details.description) }
}

@Composable
fun RoomDetailsScreen(
    room: Room,
) {
    val bookingViewModel: BookingViewModel = koinViewModel()

    LazyColumn(modifier = Modifier) {
        RoomDetailsContent(
            room = room,
        )
    }
}
