/*
 * Lists rooms from one of two lists the caller passes, chosen by the shared showAllRooms flag.
 * While the flag is false and the full list has more than two rooms, a see-all button is added
 * below. The caller owns both lists and the flag, and the button only ever sets the flag to true,
 * so nothing here collapses the list again.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syvovan.app.R
import com.syvovan.app.models.local.product.RoomDetails
import com.syvovan.app.ui.composable.SecondaryButton
import com.syvovan.app.ui.style.Light
import com.syvovan.app.ui.style.Transparent
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.border
import com.syvovan.app.utils.translation

/**
 * Draws the product's rooms: the first ones, or all of them once the list is expanded.
 */
@Composable
fun ColumnScope.roomsBlockContent(
    rooms: List<RoomDetails>?,
    partialRooms: List<RoomDetails>?,
    showAllRooms: MutableState<Boolean>,
    onClickImage: (RoomDetails) -> Unit,
    openRoomDetails: (RoomDetails) -> Unit
) {
        Column(modifier = Modifier.padding(bottom = 20.dp)) {
            // Neither list is trimmed here: partialRooms is drawn as given, and a null list draws
            // no rooms.
            val shownRooms = if (showAllRooms.value) rooms else partialRooms
            shownRooms?.forEachIndexed { index, room ->
                // Every room after the first is separated by a thin top border
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 25.dp,
                            top = if (index == 0) 0.dp else 20.dp,
                            end = 25.dp,
                            bottom = if (index == 0) 0.dp else 20.dp
                        )
                        .border(top = if (index == 0) null else Border(0.5.dp, Color.Gray))
                ) {}
                // Keyed on onClickImage, so the wrapper lambda is rebuilt only when the caller
                // passes a new callback.
                val onClick = remember(onClickImage) { { image: RoomDetails -> onClickImage(image) } }
                RoomDetailsProduct(room, { openRoomDetails(room) }, onClickImage = onClick)
            }
        }
        // A null rooms list counts as zero, so it never shows the button.
        if (!showAllRooms.value && (rooms?.size ?: 0) > 2) {
            // rooms is non-null in this branch, so the count is its size minus 2; five rooms give
            // 3.
            val hiddenRoomsCount = (rooms?.size ?: 2) - 2
            Box(modifier = Modifier.padding(horizontal = 25.dp)) {
                val text = translation(R.string.product_screen_see_all_rooms, hiddenRoomsCount)
                // Remembered with no key, so the first lambda is kept; it writes to the
                // showAllRooms object captured at that time.
                val onSeeAll = remember { { showAllRooms.value = true } }
                SecondaryButton(
                    text,
                    "\uea23",
                    onClick = onSeeAll,
                    backgroundColor = Transparent,
                    textColor = Light
                )
            }
        }
    }
