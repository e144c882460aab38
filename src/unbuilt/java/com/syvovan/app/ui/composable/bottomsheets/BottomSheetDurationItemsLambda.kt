/*
 * Fills a lazy list with one item per entry of nightsList: night-duration rows for variant 0 and
 * BottomSheetDepartureCityItem entries for any other variant. A tap on a duration row stores the
 * entry in selectedNights, then calls onChoose and onClose in that order. Each duration row shows
 * a check icon when its night count equals the selected one, then the count with a singular or
 * plural label. At the row's far end it shows the entry's price formatted in the given currency.
 * Both variants pass the same selection state and callbacks along.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syvovan.app.R
import com.syvovan.app.models.local.search.SearchResultRoomType
import com.syvovan.app.utils.getFormattedPrice
import com.syvovan.app.utils.translation

import java.util.Currency

import kotlin.jvm.functions.Function1

// Variant 0 lists the night durations, any other variant lists the departure cities.
class BottomSheetDurationItemsLambda(val nightsList: List<SearchResultRoomType>, val selectedNights: MutableState<SearchResultRoomType?>, val currency: Currency, val onChoose: () -> Unit, val onClose: () -> Unit, val variant: Int) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        when (variant) {
            0 -> lazyListScope.items(nightsList) { item ->
                Row(
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .clickable {
                            // The selection is written first, so onChoose already sees the tapped
                            // entry, and onClose runs last.
                            selectedNights.value = item
                            onChoose()
                            onClose()
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Matching is by night count rather than by entry, so any row with the same
                    // number of nights as the selection shows the check. The Unspecified tint
                    // keeps the drawable's own colors.
                    Icon(
                        painter = painterResource(
                            id = if (item.night == selectedNights.value?.night) {
                                R.drawable.ic_check
                            } else R.drawable.ic_checkbox_gray_unchecked
                        ),
                        tint = Color.Unspecified,
                        contentDescription = null
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Only exactly 1 night takes the singular label. Any other count, including 0,
                    // takes the plural, giving the count followed by the plural text, as with 7.
                    val text = when (item.night) {
                        1 -> translation(id = R.string.search_duration_dialog_night)
                        else -> translation(id = R.string.search_duration_dialog_nights)
                    }
                    Text(
                        text = "${item.night} $text",
                        style = TextStyle(
                            color = Color.Black,
                            fontWeight = FontWeight.Normal,
                            fontSize = 15.sp,
                            letterSpacing = 0.8.sp,
                        )
                    )
                    // The weighted spacer takes the width that is left, which pushes the price
                    // text to the row's end.
                    Spacer(Modifier.weight(1f))
                    // The price uses the sheet's single currency for every row.
                    Text(
                        text = getFormattedPrice(item.price, currency),
                        style = TextStyle(
                            color = Color.Black,
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp,
                            letterSpacing = 0.8.sp,
                        )
                    )
                }
            }
            else -> lazyListScope.items(nightsList) { item ->
                BottomSheetDepartureCityItem(item, selectedNights, currency, onChoose, onClose)
            }
        }
    }
}
