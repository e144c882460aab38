package com.syvovan.app.ui.views.product

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.core.text.HtmlCompat
import coil3.compose.AsyncImage
import com.syvovan.app.R
import com.syvovan.app.models.local.product.RoomDetails
import com.syvovan.app.ui.composable.CroppedText
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.SecondaryButton
import com.syvovan.app.ui.style.BlueTitle
import com.syvovan.app.ui.style.White
import com.syvovan.app.ui.style.creato
import com.syvovan.app.ui.style.neutra
import com.syvovan.app.utils.translation

// Shows the room details product section: its title, subtitle, image with icon,
// advantages, description and the button that opens the room details.
@Composable
fun RoomDetailsProduct(
    rooms: RoomDetails,
    openRoomDetails: () -> Unit,
    isAdorraManMaison: Boolean = false,
    onClickImage: (RoomDetails) -> Unit
) {
    // The flag only removes side padding from the text blocks; the image box is never padded
    // horizontally and always spans the full width.
    val padding = if (isAdorraManMaison) 0.dp else 25.dp
    Column {
        Text(
            rooms.title,
            style = creato.body1,
            modifier = Modifier
                .padding(horizontal = padding)
                .padding(bottom = 7.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )

        Text(
            rooms.subtitle,
            style = creato.body1.copy(color = BlueTitle, letterSpacing = 1.5.sp),
            modifier = Modifier.padding(horizontal = padding),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )

        // The 7dp top padding sits inside the 240dp height, leaving 233dp for the image.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(240.dp)
                .padding(top = 7.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Declared before the image, so without zIndex(1F) the later AsyncImage would draw
            // over it; the raised z-index keeps the icon in the bottom-end corner on top of the
            // picture.
            CustomIcon(
                code = "\ueeeb",
                size = 31,
                modifier = Modifier
                    .padding(12.dp)
                    .zIndex(1F)
                    .wrapContentSize()
                    .align(Alignment.BottomEnd),
                tint = White,
                fontWeight = FontWeight.ExtraLight
            )
            AsyncImage(
                model = rooms.picture,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { onClickImage(rooms) },
                contentScale = ContentScale.Crop,
                contentDescription = null
            )
        }

        Column(modifier = Modifier.padding(horizontal = padding)) {
            // A null or empty list skips the row entirely, and the null check lets forEach run
            // without a safe call.
            if (!rooms.advantages.isNullOrEmpty()) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    rooms.advantages.forEach {
                        Text(
                            text = it,
                            style = creato.h1,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.ExtraBold,
                            letterSpacing = 1.2.sp
                        )
                    }
                }
            }

            // Parses the description as HTML and keeps only its plain text, since toString() drops
            // the styling spans; compact mode keeps block breaks tighter than legacy mode.
            val desc = HtmlCompat.fromHtml(
                rooms.description,
                HtmlCompat.FROM_HTML_MODE_COMPACT
            ).toString()

            CroppedText(
                Modifier.padding(top = 10.dp, bottom = 16.dp),
                desc,
                style = creato.body1.copy(lineHeight = 23.sp)
            )

            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Weights 0.6 and 1 split the row width, so the button gets 0.6/1.6 = 37.5% and
                // the second box 62.5%.
                Box(modifier = Modifier.weight(.6f), contentAlignment = Alignment.TopStart) {
                    // Keyed on openRoomDetails, so the same click lambda is reused across
                    // recompositions until the callback itself changes.
                    SecondaryButton(
                        text = translation(R.string.product_view_rooms_details),
                        onClick = remember(openRoomDetails) { { openRoomDetails() } }
                    )
                }
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    Text(text = "", style = neutra.h2)
                }
            }
        }
    }
}
