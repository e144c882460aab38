/*
 * Draws one room of the booking options and the occupancy row used by each of its configurations.
 * RoomItem walks the room's configurations in list order and, for every one it shows, calls
 * MaximumTravelers with summed adult and child counts, then shows the price and either a counter
 * or a fixed amount. The add and remove callbacks receive the configuration's position in
 * room.roomConfigs, so the caller indexes the same list.
 */
package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syvovan.app.R
import com.syvovan.app.models.local.booking.Room
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.CustomText
import com.syvovan.app.ui.style.Gray
import com.syvovan.app.ui.style.GrayLight
import com.syvovan.app.utils.toPriceString
import java.util.Currency

/**
 * One room of the booking options: its title with a details button, the included meal, then its
 * configurations with their occupancy and price. With add and remove actions each configuration
 * gets a counter; without them the recommended amount is shown. Collapsed (showMore false), only
 * the recommended configurations are listed.
 */
@Composable
fun RoomItem(
    room: Room,
    showMore: Boolean,
    currency: Currency,
    addRoomAction: ((Int) -> Unit)?,
    removeRoomAction: ((Int) -> Unit)?,
    openDetails: (Room) -> Unit,
    totalRoomsRecommended: Int? = null
) {
    // The title row comes first, then the optional meal line, then one row per shown
    // configuration.
    Column(Modifier.fillMaxWidth(), Arrangement.Top, Alignment.Start) {
        Row(Modifier.fillMaxWidth(), Arrangement.Start, Alignment.CenterVertically) {
            // Weight 1f lets the title take all width left over by the icon, so a long title wraps
            // instead of pushing the icon off the row.
            CustomText(
                text = room.details.title,
                fontSize = 16f,
                fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                color = Gray,
                modifier = Modifier.weight(1f),
                lineHeight = 1.3f
            )
            // clickable comes before padding, so the 8dp start padding is part of the tappable
            // area; the tap hands the whole room to openDetails.
            CustomIcon(
                icon = "\uea2c",
                size = 16,
                color = colorResource(id = R.color.teal_700),
                modifier = Modifier
                    .clickable { openDetails(room) }
                    .padding(start = 8.dp)
            )
        }
        // Without an included meal this line is skipped and the configurations follow the title
        // directly.
        room.mealIncluded?.let {
            CustomText(
                text = it.name,
                fontSize = 13f,
                fontFamily = FontFamily(Font(R.font.creato_display_light)),
                color = GrayLight,
                fontWeight = FontWeight.Light,
                lineHeight = 1.3f
            )
        }
        // index counts every configuration, hidden ones included. When collapsed with configs [A,
        // B(recommended)], only B is drawn, but its buttons still pass 1, its position in
        // roomConfigs.
        room.roomConfigs.forEachIndexed { index, config ->
            if (showMore || config.isRecommended) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    Arrangement.Start,
                    Alignment.CenterVertically
                ) {
                    Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                        // Guests in extra beds are added to the regular slots. For example 2 adult
                        // slots plus 1 adult in an extra bed shows 3; baby cots are passed on
                        // unchanged.
                        MaximumTravelers(
                            config.adultsSlots + config.adultsInExtraBed,
                            config.childrenOnlySlots + config.childrenInExtraBed,
                            config.babyCots,
                            Modifier
                        )
                        // The price is formatted in the currency passed in for the whole room, not
                        // per configuration.
                        CustomText(
                            text = config.price.toPriceString(currency),
                            fontSize = 14f,
                            fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                            color = Gray,
                            lineHeight = 1.7f
                        )
                    }
                    // The counter needs both callbacks. If only one is given, the row falls
                    // through to the fixed amount below.
                    if (addRoomAction != null && removeRoomAction != null) {
                        // As with the details icon, the 12dp horizontal padding sits inside the
                        // clickable area, widening the tap target around the narrow sign.
                        CustomText(
                            text = "-",
                            fontSize = 20f,
                            fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                            color = Gray,
                            modifier = Modifier
                                .clickable { removeRoomAction(index) }
                                .padding(horizontal = 12.dp)
                        )
                        // Shows config.total as it stands; this composable never changes it and
                        // relies on the callbacks updating the room and recomposing.
                        CustomText(
                            text = "${config.total}",
                            fontSize = 16f,
                            fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                            color = Gray
                        )
                        CustomText(
                            text = "+",
                            fontSize = 20f,
                            fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                            color = Gray,
                            modifier = Modifier
                                .clickable { addRoomAction(index) }
                                .padding(horizontal = 12.dp)
                        )
                    } else {
                        // totalRoomsRecommended, when given, replaces every configuration's own
                        // total. With totalRoomsRecommended = 2 and config.total = 1 the row reads
                        // "x2"; with null it reads "x1".
                        CustomText(
                            text = "x${totalRoomsRecommended ?: config.total}",
                            fontSize = 16f,
                            fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                            color = Gray
                        )
                    }
                }
            }
        }
    }
}

/**
 * Occupancy of a room configuration: adults, then children and babies when there are any.
 */
@Composable
fun MaximumTravelers(
    adults: Int,
    children: Int,
    babies: Int,
    modifier: Modifier
) {
    // Bottom alignment lines up the 13sp numbers with icons of different sizes along their lower
    // edge.
    Row(modifier, Arrangement.Start, Alignment.Bottom) {
        CustomText(
            text = "$adults",
            fontSize = 13f,
            fontFamily = FontFamily(Font(R.font.creato_display)),
            color = Gray,
            fontWeight = FontWeight.Normal,
            modifier = Modifier.padding(end = 2.dp)
        )
        // The adult count and its icon are always drawn, even when the count is 0.
        CustomIcon(icon = "\uea71", size = 18, color = Gray)
        // Children appear only for a positive count, with the same glyph as adults at 14 instead
        // of 18.
        if (children > 0) {
            CustomText(
                text = "$children",
                fontSize = 13f,
                fontFamily = FontFamily(Font(R.font.creato_display)),
                color = Gray,
                fontWeight = FontWeight.Normal,
                modifier = Modifier.padding(start = 8.dp, end = 2.dp)
            )
            CustomIcon(icon = "\uea71", size = 14, color = Gray)
        }
        // Baby cots follow the same rule: nothing is drawn for 0 or a negative count.
        if (babies > 0) {
            CustomText(
                text = "$babies",
                fontSize = 13f,
                fontFamily = FontFamily(Font(R.font.creato_display)),
                color = Gray,
                fontWeight = FontWeight.Normal,
                modifier = Modifier.padding(start = 8.dp, end = 2.dp)
            )
            CustomIcon(icon = "\uef3d", size = 14, color = Gray)
        }
    }
}
