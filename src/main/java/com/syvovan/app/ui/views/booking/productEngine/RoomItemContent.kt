/*
 * Holds a room, its display options and the row callbacks, and renders RoomItem with them when
 * invoked, so the whole row can be passed around as one object.
 */
package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.runtime.Composable
import com.syvovan.app.models.local.booking.Room
import java.util.Currency

class RoomItemContent(
    private val room: Room,
    private val showMore: Boolean,
    private val currency: Currency,
    private val addRoomAction: (Int) -> Unit,
    private val removeRoomAction: (Int) -> Unit,
    private val openDetails: (Room) -> Unit,
    private val totalRoomsRecommended: Int?
) {

    @Composable
    operator fun invoke() {
        // Arguments pass through in constructor order.
        return RoomItem(
            room,
            showMore, currency,
            addRoomAction, removeRoomAction, openDetails, totalRoomsRecommended
        )
    }

}
