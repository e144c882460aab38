/*
 * Renders the tappable input rows of a booking form, each with a light label on the left and a
 * bold summary of the current choice on the right. BlockInput is the entry point. On tap it writes
 * which field was opened into BookingViewModel state (calendarOpen, childBirthdayClicked or
 * babyBirthdayClicked), then hands a BottomSheetScreen to the caller's openSheet callback. For
 * display, it picks one Block* composable by BlockInputType. The Block* composables either read
 * the same view model or take preformatted text. Values are cast to Date, Int, JSONArray or
 * DepartureCityPrice, and absent values show "-" or a prompt string.
 */
package com.syvovan.app.ui.views.booking.productEngine

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.syvovan.app.BlockInputType
import com.syvovan.app.R
import com.syvovan.app.models.local.DepartureCityPrice
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.CustomText
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.style.GrayExtraLight
import com.syvovan.app.ui.style.GraySemiExtraLight
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.border
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.BookingViewModel
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONArray
import org.koin.androidx.compose.koinViewModel

/**
 * Shows the entry at position index of selectedBabiesBirthdays as text, or "-" when the array is
 * null, empty or too short. For example, with a two-entry array, index 2 fails length() > index
 * and shows "-". The model parameter defaults to the view model koinViewModel resolves for the
 * current owner, so these blocks and BlockInput normally share one BookingViewModel.
 */
@Composable
fun BlockBabyBirthday(
    modifier: Modifier,
    index: Int,
    model: BookingViewModel = koinViewModel()
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        (if (model.selectedBabiesBirthdays.value != null && (model.selectedBabiesBirthdays.value as JSONArray).length() > 0
            && (model.selectedBabiesBirthdays.value as JSONArray).length() > index
        ) (model.selectedBabiesBirthdays.value as JSONArray).get(index)
            .toString()
        else "-").let {
            CustomText(
                text = it,
                fontSize = 14f,
                fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                color = colorResource(id = R.color.teal_700),
                modifier = Modifier.padding(end = 10.dp),
                letterSpacing = 2.7f
            )
        }

        // The trailing icon comes after the text because Row lays children out left to right with
        // Arrangement.Start; the calendar, child birthday and date availability rows use the same
        // glyph.
        CustomIcon(
            icon = "\ueaab",
            size = 22,
            color = colorResource(id = R.color.teal_700)
        )
    }
}

/**
 * Shows the chosen departure or return date for this calendar type, or the localized "select
 * dates" prompt when none is set.
 */
@Composable
fun BlockCalendar(
    modifier: Modifier,
    type: BlockInputType,
    model: BookingViewModel = koinViewModel()
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only CALENDAR_D and CALENDAR_R map to a stored date; any other type yields null and
        // therefore the prompt text.
        val selectedDate = when (type) {
            BlockInputType.CALENDAR_D -> model.selectedDeparture.value
            BlockInputType.CALENDAR_R -> model.selectedReturn.value
            else -> null
        }

        if ((type == BlockInputType.CALENDAR_D || type == BlockInputType.CALENDAR_R) && selectedDate != null) {
            // The pattern is read from the R.string.dateToString resource, so the date layout
            // follows the app's translations. SimpleDateFormat also uses the default locale and
            // time zone. The cast throws if the stored value is not a Date.
            SimpleDateFormat(translation(R.string.dateToString)).format(selectedDate as Date).let {
                CustomText(
                    text = it,
                    fontSize = 14f,
                    fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                    color = colorResource(id = R.color.teal_700),
                    modifier = Modifier.padding(end = 10.dp),
                    letterSpacing = 2.7f
                )
            }
        } else {
            CustomText(
                text = translation(R.string.dates_select),
                fontSize = 14f,
                fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                color = colorResource(id = R.color.teal_700),
                modifier = Modifier.padding(end = 10.dp),
                letterSpacing = 2.7f
            )
        }

        CustomIcon(
            icon = "\ueaab",
            size = 22,
            color = colorResource(id = R.color.teal_700)
        )
    }
}

/**
 * Same lookup as BlockBabyBirthday but against selectedChildrenBirthdays: it shows the entry at
 * index, or "-" when the array is null or has no entry at that position.
 */
@Composable
fun BlockChildBirthday(
    modifier: Modifier,
    index: Int,
    model: BookingViewModel = koinViewModel()
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        (if (model.selectedChildrenBirthdays.value != null && (model.selectedChildrenBirthdays.value as JSONArray).length() > 0
            && (model.selectedChildrenBirthdays.value as JSONArray).length() > index
        ) (model.selectedChildrenBirthdays.value as JSONArray).get(index)
            .toString()
        else "-").let {
            CustomText(
                text = it,
                fontSize = 14f,
                fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                color = colorResource(id = R.color.teal_700),
                modifier = Modifier.padding(end = 10.dp),
                letterSpacing = 2.7f
            )
        }

        CustomIcon(
            icon = "\ueaab",
            size = 22,
            color = colorResource(id = R.color.teal_700)
        )
    }
}

/**
 * Displays text already built by the caller (the departure–return range from BlockInput), at 12sp
 * instead of the 14sp used by the other summaries, so a two-date string fits.
 */
@Composable
fun BlockDateAvailability(
    modifier: Modifier,
    s: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CustomText(
            text = s,
            fontSize = 12f,
            fontFamily = FontFamily(Font(R.font.creato_display_bold)),
            color = colorResource(id = R.color.teal_700),
            modifier = Modifier
                .padding(end = 10.dp)
                .align(Alignment.CenterVertically),
            letterSpacing = 2.7f
        )

        CustomIcon(
            icon = "\ueaab",
            size = 22,
            color = colorResource(id = R.color.teal_700)
        )
    }
}

/**
 * Builds one form row: text is the left label and type chooses both the tap action and the
 * right-hand summary. withOptionalFlight is passed to BlockTravelers, and indexChildBirthday
 * identifies which child or baby row this is. When disable is true, the row gets the darker grey
 * background and taps do nothing.
 */
@Composable
fun BlockInput(
    text: String,
    type: BlockInputType,
    withOptionalFlight: Boolean = false,
    indexChildBirthday: Int? = null,
    openSheet: (BottomSheetScreen) -> Unit,
    disable: Boolean = false,
    model: BookingViewModel = koinViewModel()
) {
    // Holds the state objects rather than their values, so the click lambda and the summary
    // branches read .value at the moment they run.
    val calendarOpen = model.calendarOpen
    val selectedReturn = model.selectedReturn
    val selectedDeparture = model.selectedDeparture
    val selectedNightsDuration = model.selectedNightsDuration
    val inputBorder = Border(1.dp, colorResource(id = R.color.gray_darken_dark))
    // Modifier order matters here. The first padding sits outside the background and border as a
    // margin, while clickable after border makes the whole bordered box tappable. The last padding
    // only insets the label and summary inside it.
    Box(modifier = Modifier
        .fillMaxWidth(1f)
        .padding(start = 25.dp, end = 25.dp, bottom = 18.dp, top = 0.dp)
        .background(color = if (disable) GraySemiExtraLight else GrayExtraLight)
        .border(inputBorder, inputBorder, inputBorder, inputBorder)
        .clickable {
            // clickable stays attached even when disabled, so the guard is what keeps a disabled
            // row from writing state or opening a sheet.
            if (!disable) {
                when (type) {
                    // Records which of the two date fields was tapped before opening the sheet;
                    // both date types open the same ScreenHelp sheet.
                    BlockInputType.CALENDAR_D, BlockInputType.CALENDAR_R -> {
                        calendarOpen.value = type
                        openSheet(BottomSheetScreen.ScreenHelp)
                    }

                    BlockInputType.TRAVELER -> openSheet(BottomSheetScreen.ScreenTraveller)
                    BlockInputType.PLACE -> openSheet(BottomSheetScreen.ScreenPlace)
                    BlockInputType.DATE_AVAILABILITY -> openSheet(BottomSheetScreen.ScreenDateAvailability)
                    BlockInputType.NIGHTS_DURATION -> openSheet(BottomSheetScreen.ScreenNightDurationAvailability)
                    // Stores indexChildBirthday, possibly null, so the view model knows which
                    // child row was tapped before the birthday sheet opens.
                    BlockInputType.CHILD_BIRTHDAY -> {
                        model.childBirthdayClicked.value = indexChildBirthday
                        openSheet(BottomSheetScreen.ScreenChildBirthday)
                    }

                    // Baby rows reuse the indexChildBirthday parameter for their position but
                    // write it to babyBirthdayClicked instead.
                    BlockInputType.BABY_BIRTHDAY -> {
                        model.babyBirthdayClicked.value = indexChildBirthday
                        openSheet(BottomSheetScreen.ScreenBabyBirthday)
                    }

                    else -> {}
                }
            }
        }
        .padding(start = 19.dp, end = 13.dp, bottom = 6.dp, top = 6.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The label is pinned to the start and every summary below is aligned to CenterEnd, so
        // both share the same Box line.
        CustomText(
            text = text,
            fontSize = 14f,
            fontFamily = FontFamily(Font(R.font.creato_display_light)),
            color = colorResource(id = R.color.gray_darken),
            modifier = Modifier.align(Alignment.CenterStart),
            letterSpacing = 2.7f
        )

        when (type) {
            BlockInputType.CALENDAR_D, BlockInputType.CALENDAR_R -> BlockCalendar(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(vertical = 4.dp),
                type = type
            )

            BlockInputType.TRAVELER -> BlockTravelers(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(vertical = 4.dp),
                withOptionalFlight = withOptionalFlight
            )

            // Shows the selected departure city's name, or "-" when no city is selected.
            BlockInputType.PLACE -> BlockPlace(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(vertical = 4.dp),
                s = (model.selectedDepartureCity.value as DepartureCityPrice?)?.name ?: "-"
            )

            // Builds the nights label. A null or non-positive value stays "-", 1 gives "1 " plus
            // the singular string, and 3 gives "3 " plus the plural string. The casts throw if the
            // value is not an Int.
            BlockInputType.NIGHTS_DURATION -> {
                var s = "-"
                if (selectedNightsDuration.value != null && (selectedNightsDuration.value as Int) > 0) {
                    s = if (selectedNightsDuration.value as Int? == 1)
                        "1 ${translation(R.string.night)}"
                    else
                        "${selectedNightsDuration.value} ${translation(R.string.nights)}"
                }
                BlockNightsDuration(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(vertical = 4.dp),
                    s = s
                )
            }

            // A range is shown only when both dates are set. With only a departure date, s stays
            // "-"; with both it becomes "<departure> - <return>", each part formatted with the
            // same localized pattern.
            BlockInputType.DATE_AVAILABILITY -> {
                var s = "-"
                if (selectedDeparture.value != null && selectedReturn.value != null) {
                    s =
                        SimpleDateFormat(translation(R.string.dateToString)).format(selectedDeparture.value as Date) + " - " + SimpleDateFormat(
                            translation(
                                R.string.dateToString
                            )
                        ).format(selectedReturn.value as Date)
                }
                BlockDateAvailability(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(vertical = 4.dp),
                    s = s
                )
            }

            // Without an index there is no entry to look up, so the row shows only its label.
            BlockInputType.CHILD_BIRTHDAY -> {
                if (indexChildBirthday != null) BlockChildBirthday(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(vertical = 4.dp),
                    index = indexChildBirthday
                )
            }

            BlockInputType.BABY_BIRTHDAY -> {
                if (indexChildBirthday != null) BlockBabyBirthday(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(vertical = 4.dp),
                    index = indexChildBirthday
                )
            }

            else -> {}
        }
    }
}

/**
 * Displays the nights text prepared by BlockInput next to its own icon glyph.
 */
@Composable
fun BlockNightsDuration(
    modifier: Modifier,
    s: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CustomText(
            text = s,
            fontSize = 14f,
            fontFamily = FontFamily(Font(R.font.creato_display_bold)),
            color = colorResource(id = R.color.teal_700),
            modifier = Modifier.padding(end = 10.dp),
            letterSpacing = 2.7f
        )

        CustomIcon(
            icon = "\uea55",
            size = 22,
            color = colorResource(id = R.color.teal_700)
        )
    }
}

/**
 * Displays the departure city name, or "-", as prepared by BlockInput, next to its own icon glyph.
 */
@Composable
fun BlockPlace(
    modifier: Modifier,
    s: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CustomText(
            text = s,
            fontSize = 14f,
            fontFamily = FontFamily(Font(R.font.creato_display_bold)),
            color = colorResource(id = R.color.teal_700),
            modifier = Modifier.padding(end = 10.dp),
            letterSpacing = 2.7f
        )

        CustomIcon(
            icon = "\uea98",
            size = 22,
            color = colorResource(id = R.color.teal_700)
        )
    }
}

/**
 * Summarizes traveller counts: the adult count always appears, showing "-" when it is 0. The child
 * and baby counts with their icons appear only when greater than 0. Each value must be a non-null
 * Int, or the cast throws during composition.
 */
@Composable
fun BlockTravelers(
    modifier: Modifier,
    withOptionalFlight: Boolean,
    model: BookingViewModel = koinViewModel()
) {
    val selectedTravelerAdult = model.selectedTravelerAdult
    val selectedTravelerBaby = model.selectedTravelerBaby
    val selectedTravelerChild = model.selectedTravelerChild
    // Runs on every composition of this block, not only when the counts change.
    Log.d("VC", "travelers : ${withOptionalFlight}")
    Log.d("VC", "travelers : false")
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        (selectedTravelerAdult.value as Int).let {
            CustomText(
                text = if (it == 0) "-" else (selectedTravelerAdult.value as Int).toString(),
                fontSize = 14f,
                fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                color = colorResource(id = R.color.teal_700),
                modifier = Modifier.padding(start = 14.dp, end = 4.dp),
                letterSpacing = 2.7f
            )
        }

        CustomIcon(
            icon = "\uea71",
            size = 22,
            color = colorResource(id = R.color.teal_700)
        )

        // Child and baby counts are aligned to the bottom of the row and use smaller icons (16 and
        // 18) than the adult icon (22), which marks them as secondary to the adult count.
        if (selectedTravelerChild.value as Int > 0) {
            CustomText(
                text = (selectedTravelerChild.value as Int).toString(),
                fontSize = 14f,
                fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                color = colorResource(id = R.color.teal_700),
                modifier = Modifier
                    .padding(start = 14.dp, end = 4.dp)
                    .align(Alignment.Bottom),
                letterSpacing = 2.7f
            )

            CustomIcon(
                icon = "\uea71",
                size = 16,
                color = colorResource(id = R.color.teal_700)
            )
        }

        if (selectedTravelerBaby.value as Int > 0) {
            CustomText(
                text = (selectedTravelerBaby.value as Int).toString(),
                fontSize = 14f,
                fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                color = colorResource(id = R.color.teal_700),
                modifier = Modifier
                    .padding(start = 14.dp, end = 4.dp)
                    .align(Alignment.Bottom),
                letterSpacing = 2.7f
            )

            CustomIcon(
                icon = "\uef3d",
                size = 18,
                color = colorResource(id = R.color.teal_700)
            )
        }
    }
}
