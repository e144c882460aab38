/*
 * Renders the accommodation section of the booking options. BlockRooms takes the rooms state from
 * the booking view model and wires the add and remove callbacks. Each callback builds a
 * RoomConfigTotalChange, with 0 for add and 1 for remove, and calls it with the config index, the
 * room's position and the room. BlockRoomsContent draws a header and then one of two views:
 * collapsed, it shows only the recommended room and a button to expand; expanded, it shows every
 * room with add and remove controls. Tapping a room stores it in roomClicked before openDetails
 * runs.
 */
package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syvovan.app.R
import com.syvovan.app.models.local.booking.BookingOptions
import com.syvovan.app.models.local.booking.Room
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.CustomText
import com.syvovan.app.ui.style.BlueBackground
import com.syvovan.app.ui.style.BlueTitle
import com.syvovan.app.ui.style.Gray
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.border
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.readBoolean
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.BookingViewModel
import java.util.Currency
import kotlinx.coroutines.runBlocking
import org.koin.androidx.compose.koinViewModel

/**
 * Rooms block of the booking options. Adding or removing a room configuration updates the rooms
 * of the booking and recalculates the total through onChangeTotal.
 */
@Composable
fun BlockRooms(
    bookingOptions: BookingOptions,
    onChangeTotal: () -> Unit,
    openDetails: () -> Unit,
    bookingViewModel: BookingViewModel = koinViewModel()
) {
    // This same MutableState goes both to the content for display and to each
    // RoomConfigTotalChange.
    val rooms = bookingViewModel.rooms
    // Each lambda copies the current list with toMutableList when it fires, not when it is
    // composed. rooms.value must be non-null at that moment or the !! throws, and indexOf gives -1
    // for a room that is not in the list.
    BlockRoomsContent(
        bookingViewModel,
        bookingOptions,
        rooms,
        Currency.getInstance(bookingOptions.currency),
        { room, configIndex -> RoomConfigTotalChange(rooms.value?.toMutableList(), onChangeTotal, rooms, 0)(configIndex, rooms.value!!.indexOf(room), room) },
        { room, configIndex -> RoomConfigTotalChange(rooms.value?.toMutableList(), onChangeTotal, rooms, 1)(configIndex, rooms.value!!.indexOf(room), room) },
        openDetails
    )
}

/**
 * Holds no room data of its own and only reads rooms. Every change goes through addAction or
 * removeAction, which receive the room and the config index reported by RoomItem.
 */
@Composable
fun BlockRoomsContent(
    bookingViewModel: BookingViewModel,
    bookingOptions: BookingOptions,
    rooms: MutableState<MutableList<Room>?>,
    currency: Currency?,
    addAction: (Room, Int) -> Unit,
    removeAction: (Room, Int) -> Unit,
    openDetails: () -> Unit
) {
    // Starts false, so the collapsed recommended view shows first. Nothing here sets it back to
    // false, so the list stays expanded while this composable stays in composition.
    val showMore = remember { mutableStateOf(false) }

    fun onShowMore() {
        // runBlocking blocks the calling thread until the stored tracking flag is read. The event
        // is logged only when the flag is true, but the list expands either way.
        if (runBlocking { readBoolean("tracking") }) {
            mFirebaseAnalytics.logEvent("moreRooms", null)
        }
        showMore.value = true
    }

    // The header is drawn in both the collapsed and expanded states.
    Column(Modifier.padding(top = 10.dp, bottom= 10.dp).border(top = Border(1.dp, Color.LightGray)), Arrangement.Top, Alignment.Start) {
        CustomText(
            text = translation(R.string.accommodation).uppercase(),
            fontSize = 19f,
            color = colorResource(R.color.gray_darken),
            modifier = Modifier.align(Alignment.Start).padding(start = 25.dp, top = 25.dp, end = 25.dp, bottom = 15.dp).fillMaxWidth(1f),
            fontFamily = FontFamily(Font(R.font.neutra_text_book)),
            fontWeight = FontWeight.Bold,
            lineHeight = 1.4f,
            letterSpacing = 2.7f
        )
    }
    if (showMore.value) {
        // For example, with three rooms, index 0 gets a 0.dp top border and indexes 1 and 2 get
        // 1.dp, so the lines appear only between rooms.
        rooms.value?.forEachIndexed { i: Int, r: Room ->
            Column(Modifier.background(colorResource(R.color.white_darken)).border(top = Border(if(i!=0)1.dp else 0.dp, colorResource(R.color.gray_lighten))).padding(start = 25.dp, top = 15.dp, end = 25.dp, bottom = 15.dp), Arrangement.Top, Alignment.Start)
            {
                // currency must be non-null here. BlockRooms always passes Currency.getInstance of
                // the booking currency.
                RoomItem(r, showMore.value, currency!!, { addAction(r, it) }, { removeAction(r, it) }, { room ->
                    bookingViewModel.roomClicked.value = room
                    openDetails()
                })
            }
        }
    }
    else {
        // Falls back to the first room when none is recommended
        val recommended = bookingViewModel.rooms.value?.let { it.firstOrNull { r -> r.isRecommended } ?: it.firstOrNull() }
        // The recommended room count is read even when no recommended room is found below.
        val totalRooms = bookingOptions.getTotalRecommendedRoom()
        // When the room list is null or empty, nothing appears under the header, not even the
        // see-more button, so the expanded list cannot be reached.
        if(recommended!=null) {
            Column(Modifier, Arrangement.Top, Alignment.Start)
            {
                Column(Modifier
                    .background(BlueBackground)
                    .padding(start = 19.dp, top = 15.dp, end = 24.dp, bottom = 15.dp), Arrangement.Top, Alignment.Start)
                {
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        CustomIcon("\uef69", 16, BlueTitle, Modifier.padding(end = 6.dp))
                        CustomText(text = translation(R.string.recommended_option).uppercase(), color = BlueTitle, fontSize = 13f, fontFamily = FontFamily(Font(R.font.neutra_text_tf_light_demi_32151)), lineHeight = 1.3f, letterSpacing = 1.2f)
                    }
                    // Passing null for both actions leaves the recommended room without add or
                    // remove handlers. totalRooms goes in as the last argument.
                    RoomItem(recommended, showMore.value, currency!!, null, null, { room ->
                        bookingViewModel.roomClicked.value = room
                        openDetails()
                    }, totalRooms)
                }
                // clickable comes after the outer padding, so the tap area is the bordered box
                // with its inner 10.dp padding and not the outer margin.
                Row(Modifier.fillMaxWidth(1f).padding(start = 27.dp, top = 18.dp, end = 27.dp, bottom = 26.dp).clickable { onShowMore() }.border(
                        Border(1.dp, Gray), Border(1.dp, Gray), Border(1.dp, Gray), Border(1.dp, Gray)
                    ).padding(10.dp), Arrangement.Center, Alignment.Top)
                {
                    CustomIcon("\uef36", 16, BlueTitle, Modifier.padding(end = 6.dp))
                    CustomText(text = translation(R.string.see_more_rooms), color = Gray, fontSize = 13f, fontFamily = FontFamily(Font(R.font.creato_display_light)), lineHeight = 1.3f, letterSpacing = 1.2f)
                }
            }
        }
    }
}
