/*
 * Draws the room's picture at full width from its URL. When details.picture is null, nothing is
 * drawn, although the list item that holds it still exists.
 */
package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syvovan.app.models.local.booking.Room
import com.syvovan.app.ui.style.NetworkImageComponent

class RoomDetailsImage(private val room: Room) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        room.details.picture?.let {
            NetworkImageComponent(
                imageUrl = it,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
