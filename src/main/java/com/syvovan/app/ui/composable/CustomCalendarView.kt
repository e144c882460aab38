/*
 * Shows a scrollable month-by-month calendar in Compose and lets the user pick a single day or a
 * start-to-end range. NewCustomCalendarView fills the shared top-level `days` list with one
 * CustomDate per day, from the caller's list or from today's date, and restores
 * `selectedStart`/`selectedEnd` from its `start`/`end` parameters. A LazyColumn then emits one
 * MonthItem per month. Each MonthItem colors its cells from the flags on each day and sends clicks
 * back to the `selectDay` lambda, which mutates those flags, replaces the contents of `days`
 * through swapList and calls `preaction` or `action`. Loader draws a Lottie animation over the
 * calendar while `isLoading` is true.
 */
package com.syvovan.app.ui.composable

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.LottieConstants
import com.google.accompanist.flowlayout.FlowRow
import com.syvovan.app.R
import com.syvovan.app.models.local.CalendarStyle
import com.syvovan.app.models.local.CustomDate
import com.syvovan.app.ui.style.GrayLight
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.border
import com.syvovan.app.utils.constants.Constants
import com.syvovan.app.utils.convertToString
import com.syvovan.app.utils.toTwoDigitsString
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Top-level state shared by every calendar on screen and kept across recompositions; `days` is
 * created on the first composition of NewCustomCalendarView, and each time that composition runs
 * it refills the list in place.
 */
var days: SnapshotStateList<CustomDate>? = null
val selectedStart = mutableStateOf<CustomDate?>(null)
val selectedEnd = mutableStateOf<CustomDate?>(null)
/**
 * Starts as null, so Loader shows nothing until a range click sets it to true; each pass through
 * NewCustomCalendarView sets it back to false.
 */
val isLoading = mutableStateOf<Boolean?>(null)

/**
 * Reads `isLoading` during composition, so setting it to true or false recomposes this overlay and
 * shows or hides the animation; the animation loops for as long as the overlay is shown.
 */
@SuppressLint("RestrictedApi")
@Composable
fun Loader() {
    val animationSpec1 = LottieCompositionSpec.RawRes(R.raw.loader)
    val composition1 = rememberLottieComposition(spec = animationSpec1)
    val progress1 = animateLottieCompositionAsState(composition = composition1.value, iterations = LottieConstants.IterateForever)

    if (isLoading.value == true) {
        Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
        ) {
        LottieAnimation(
            composition = composition1.value,
            progress = progress1.value
        )
    }
    }


}


/**
 * Draws the title, weekday header and day cells for one month. `month` is zero-based, as from
 * Calendar.MONTH, and indexes the month-name arrays. `listDays` must already hold only the days of
 * that month, in display order.
 */
@ExperimentalFoundationApi
@RequiresApi(Build.VERSION_CODES.O)
@SuppressLint("SwitchIntDef")
@Composable
fun MonthItem(
    calendarStyle: CalendarStyle,
    year: Int,
    month: Int,
    listDays: ArrayList<CustomDate>,
    selectDay: (CustomDate) -> Unit,
    unselectDay: (CustomDate) -> Unit,
    onlyDate: Boolean
) {
    // Seven equal square cells per row after a 14dp margin, e.g. a 360dp-wide screen gives (360 -
    // 14) / 7 ≈ 49.4dp per cell.
    val maxWidth = (LocalConfiguration.current.screenWidthDp.dp - 14.dp) / 7
    val language: String = PrefsUtils.readString(
        "Locale.Helper.Selected.Language",
        Locale.getDefault().language
    )
    // Only the stored value "en" selects English month names and weekday labels; any other
    // language, including a missing preference that falls back to the device language, gets the
    // French ones.
    val dateFormatMonth = if (language == "en") Constants.MONTHSEN else Constants.MONTHS
    // Formats the day of month with two digits, e.g. the 5th shows as "05".
    val dateFormatDay = SimpleDateFormat("dd")
    val textDays: String = ""
    CustomText(
        text = dateFormatMonth[month] + " " + year.toString(),
        fontSize = 22f,
        fontFamily = FontFamily(Font(R.font.creato_display_light)),
        color = calendarStyle.colorTitle,
        fontWeight = FontWeight.Normal,
        modifier = Modifier
            .padding(top = 40.dp)
            .fillMaxWidth(),
        align = TextAlign.Center
    )
    val englishLabels = listOf("Mon.", "Tue.", "Wed.", "Thu.", "Fri.", "Sat.", "Sun.")
    val frenchLabels = listOf("Lun.", "Mar.", "Mer.", "Jeu.", "Ven.", "Sam.", "Dim.")

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val labels = if (language == "en") englishLabels else frenchLabels
        labels.forEach { label ->
            CustomText(
                text = label,
                fontSize = 12f,
                fontFamily = FontFamily(Font(R.font.creato_display_light)),
                color = GrayLight,
                modifier = Modifier.width(maxWidth),
                align = TextAlign.Center
            )
        }
    }

    FlowRow(
        modifier = Modifier.fillMaxWidth()

    ) {
        // FlowRow wraps cells in list order, so every eighth cell starts a new row under the
        // Monday-first labels.
        for (date in listDays) {
            // Style priority is selected, then today, then active, then disabled, so a selected
            // day that is also today uses the select colors. An entry with a null date always uses
            // the emptyCase style; the same rule is repeated below for border and text color.
            val backgroundColor = date.date?.let {
                if (date.isSelected) calendarStyle.selectDay.backgroundColor
                else if (date.isToday) calendarStyle.todayDay.backgroundColor
                else if (date.isActive) calendarStyle.activeDay.backgroundColor
                else calendarStyle.disableDay.backgroundColor
            } ?: calendarStyle.emptyCase.backgroundColor
            val borderColor = date.date?.let {
                if (date.isSelected) calendarStyle.selectDay.borderColor
                else if (date.isToday) calendarStyle.todayDay.borderColor
                else if (date.isActive) calendarStyle.activeDay.borderColor
                else calendarStyle.disableDay.borderColor
            } ?: calendarStyle.emptyCase.borderColor
            val colorDayNumber = date.date?.let {
                if (date.isSelected) calendarStyle.selectDay.colorDayNumber
                else if (date.isToday) calendarStyle.todayDay.colorDayNumber
                else if (date.isActive) calendarStyle.activeDay.colorDayNumber
                else calendarStyle.disableDay.colorDayNumber
            } ?: calendarStyle.emptyCase.colorDayNumber
            // Clicking a selected cell calls `unselectDay` and any other cell calls `selectDay`,
            // with the same CustomDate object that is in `days`, so the index lookups in
            // NewCustomCalendarView can find it.
            Box(
                modifier = Modifier
                    .clickable(onClick = {
                        if (date.isSelected) unselectDay(date) else selectDay(date)
                    })
                    .size(maxWidth)
                    .background(backgroundColor)
                    .border(
                        Border(1.dp, borderColor),
                        Border(1.dp, borderColor),
                        Border(1.dp, borderColor),
                        Border(1.dp, borderColor)
                    ),
                contentAlignment = Alignment.Center

            ) {

                // Entries without a date show `textDays` in place of a day number.
                val dateText = if (date.date != null) {
                    dateFormatDay.format(date.date!!)
                } else {
                    textDays
                }
                // In full mode the day number sits top-right and the entry's own `text`
                // bottom-right; with `onlyDate` only the centered day number is drawn.
                if (!onlyDate) {
                    CustomText(
                        text = dateText,
                        fontSize = 12f,
                        fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                        color = colorDayNumber,
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .align(Alignment.TopEnd)
                    )
                    CustomText(
                        text = date.text ?: "",
                        fontSize = 14f,
                        fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                        color = colorDayNumber,
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .align(Alignment.BottomEnd)
                    )

                } else
                    CustomText(
                        text = dateText,
                        fontSize = 12f,
                        fontFamily = FontFamily(Font(R.font.creato_display_bold)),
                        color = colorDayNumber,
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .align(Alignment.Center)
                    )
            }
        }
    }
}


/**
 * Builds the day list, restores the selection from `start`/`end`, and renders the months from the
 * earliest to the latest shown year. `action` receives a completed start–end pair; `preaction`
 * receives the start date each time a new start is chosen.
 */
@OptIn(ExperimentalFoundationApi::class)
@RequiresApi(Build.VERSION_CODES.O)
@SuppressLint("NewApi", "SimpleDateFormat")
@Composable
fun NewCustomCalendarView(
    context: Context,
    list: List<CustomDate>? = null,
    isRangeSelection: Boolean = false,
    style: CalendarStyle,
    action: (Date, Date) -> Unit,
    preaction: (Date) -> Unit,
    start: Date? = null,
    end: Date? = null,
    onlyDate: Boolean = false,
    preselectDate: Date? = null

) {
   Log.d("VC", "New Custom Calendar View")
    val state = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Created once and then reused by every later composition and every other instance, because
    // the list is top-level.
    if (days == null) {
        days = mutableStateListOf()
    }


    // Handles every cell click; both MonthItem callbacks are wired to this lambda. A click on a
    // day that is not found in `days` (index -1) is ignored.
    val selectDay: (CustomDate) -> Unit = { day ->
        val daysCopy = days?.toMutableList()
        val index =  days?.indexOf(day)
        if (daysCopy != null && index != null && index >= 0) {

                // The click closes a range when a start exists, an end is still open (or no `end`
                // was passed in), and the clicked day is not earlier than the start. Any other
                // click goes to the else branch and begins a new selection.
                if (selectedStart.value != null && (selectedEnd.value == null || end == null) &&
                    !(selectedEnd.value == null && selectedStart.value?.date != null && day.date != null && selectedStart.value?.date!!.after(day.date!!))
                ) {

                        if (selectedStart.value != null) {
                            selectedEnd.value = day
                            val firstVal = selectedStart.value!!
                            val lastVal = selectedEnd.value!!
                            days?.let { days ->
                                val updatedDays = days.toMutableList()
                                val firstIndex = days.indexOf(firstVal)
                                val lastIndex = days.indexOf(lastVal)

                                // Marks every day from start to end inclusive. Clicking the start
                                // day again gives firstIndex == lastIndex, so nothing is
                                // re-marked, yet `action` still runs with identical start and end
                                // dates.
                                if (firstIndex >= 0 && lastIndex >= 0 && firstIndex < lastIndex) {
                                    for (i in firstIndex..lastIndex) {
                                        val updatedDay = days[i]
                                        if (!updatedDay.isSelected) {
                                            updatedDay.isSelected = true
                                            updatedDays[i] = updatedDay
                                        }
                                    }
                                    // A copy of the list is passed in, because swapList clears the
                                    // receiver before adding, and passing `days` itself would
                                    // empty it.
                                    days.swapList(updatedDays.toList())
                                }
                            }

                            // Both dates must be non-null here, otherwise the `!!` throws.
                            action(selectedStart.value?.date!!, selectedEnd.value?.date!!)

                        }
                } else {
                // Before a new start is taken, the old selection is cleared. A finished range is
                // looked up by date rather than by object and cleared from its first to its last
                // index; a lone start is cleared by itself.
                if (selectedStart.value != null && selectedEnd.value != null) {
                    val firstVal = selectedStart.value!!
                    val lastVal = selectedEnd.value!!
                    days?.let { days ->
                        val firstDayItem  = days.firstOrNull { it.date == firstVal.date }
                        val lastDayItem  = days.firstOrNull { it.date == lastVal.date }
                        val updatedDays = days.toMutableList()
                        val firstIndex = firstDayItem?.let { days.indexOf(it) } ?: -1
                        val lastIndex = lastDayItem?.let { days.indexOf(it) } ?: -1

                        if (firstIndex >= 0 && lastIndex >= 0) {
                            for (i in firstIndex..lastIndex) {
                                val updatedDay = days[i]
                                if (updatedDay.isSelected) {
                                    updatedDay.isSelected = false
                                    updatedDays[i] = updatedDay
                                }
                            }
                            days.swapList(updatedDays.toList())
                        }
                    }

                } else if (selectedStart.value != null && selectedEnd.value == null) {
                    val firstVal = selectedStart.value!!
                    days?.let { days ->
                        val updatedDays = days.toMutableList()
                        val firstIndex = days.indexOf(firstVal)
                        if (firstIndex >= 0) {
                            val updatedDay = firstVal
                            updatedDay.isSelected = false
                            updatedDays[firstIndex] = updatedDay
                            days.swapList(updatedDays.toList())
                        }
                    }
                }
                // `daysCopy` was taken before the clearing above, but it holds the same CustomDate
                // objects, so the flags cleared there stay cleared when the copy is swapped in.
                selectedStart.value = day
                selectedEnd.value = null
                day.isSelected = true
                daysCopy[index] = day
                days?.let { it.swapList(daysCopy.toList()) }

                // In range mode the loader is shown before `preaction` runs; it is hidden again
                // the next time this composable is composed.
                if (isRangeSelection) {
                    Log.d("VC", "before preaction")
                    isLoading.value = true
                    preaction(selectedStart.value?.date!!)
                } else {
                    preaction(selectedStart.value?.date!!)
                }
                }
            }


    }

    // Runs on every composition, so a recomposition puts the shared selection back to the
    // `start`/`end` parameters. With `start` null both are cleared; with only `start` given,
    // `selectedEnd` keeps its previous value.
    val selectedDate1 = if (start!= null) {
       CustomDate(start, "", true, true, 0, 0,false)
    } else {
        null
    }
    val selectedDate2 = if (start != null && end != null) {
        CustomDate(end, "", true, true, 0, 0,false)
    } else {
        null
    }
    if (start != null) {
        selectedStart.value = selectedDate1
        if (end != null) {
            selectedEnd.value = selectedDate2
        }
    } else {
        selectedStart.value = null
        selectedEnd.value = null
    }
    // `lastYear`/`lastMonth` end up as the first year and month displayed, and `firstYear` as the
    // last year displayed; the LazyColumn ranges and the scroll index are built from them.
    val calendar = Calendar.getInstance()
    var lastMonth = 0
    var firstYear = 0
    var lastYear = 0

    // With no list, the calendar runs from the first day of the current month through 31 December
    // of next year.
    if (list == null || list.isEmpty()) {

        isLoading.value = false
        calendar.time = Date()
        lastMonth = calendar.get(Calendar.MONTH)
        val yearValue1 = calendar.get(Calendar.YEAR)
        val yearValue = yearValue1 + 1

        lastYear = yearValue1
        firstYear = yearValue
        val dateList: MutableList<CustomDate> = mutableListOf()
        val calendar_ = Calendar.getInstance()
        calendar_.time = Date()
        val month = calendar_.get(Calendar.MONTH)
        val monthFirstYear = calendar_.get(Calendar.YEAR)
        val monthDayFirst = calendar_.get(Calendar.DAY_OF_MONTH)
        val monthTwoDigtFirst = (month + 1).toTwoDigitsString()
        // Days of the current month before today are added with the `color` and `supported` flags
        // false. For example, on the 15th, days 1–14 are added that way and the 15th starts the
        // main loop.
        if (monthDayFirst > 1) {
            for (index in 1..(monthDayFirst - 1)) {
                val day = index.toTwoDigitsString()
                val date =
                    SimpleDateFormat("dd.MM.yyyy").parse("${day}.${monthTwoDigtFirst}.${monthFirstYear}")
                val color = false
                val supported = false
                dateList.add(
                    CustomDate(
                        date,
                        "",
                        color,
                        supported,
                        0,
                        0,
                        false
                    )
                )
            }
        }
        // Covers the current year from the current month onward, then every month of next year.
        // `month` is zero-based, hence the +1 to get calendar month numbers 1–12.
        for (indexYear in monthFirstYear..yearValue) {
            val startMonth = if (indexYear == monthFirstYear) {
                (month + 1)
            } else {
                1
            }
            for (i in startMonth..12) {
                var indexDay = Constants.TOTAL_DAYS_MONTH[i - 1]
                // Gregorian leap-year rule: 2024 and 2000 give February 29 days, while 1900 and
                // 2023 keep the table value from Constants.
                if (i == 2 && ((indexYear % 4) == 0 && (indexYear % 100) > 0 || (indexYear % 400) == 0))
                    indexDay = 29
                // Only the starting month begins at today's day; every other month starts at day
                // 1.
                val startDay = if (indexYear == monthFirstYear && i == (month + 1)) {
                    monthDayFirst
                } else {
                    1
                }
                for (index in startDay..indexDay) {
                    val day = index.toTwoDigitsString()
                    val month = i.toTwoDigitsString()
                    val date =
                        SimpleDateFormat("dd.MM.yyyy").parse("${day}.${month}.${indexYear.toString()}")
                    val color = true
                    // Marks `preselectDate` only when it equals the parsed date exactly, i.e.
                    // local midnight of that day; a preselect date that carries a time of day
                    // never matches.
                    val supported = preselectDate != null && preselectDate == date
                    dateList.add(
                        CustomDate(
                            date,
                            "",
                            color,
                            supported,
                            0,
                            0,
                            monthDayFirst == index && monthTwoDigtFirst == month && indexYear == monthFirstYear
                        )
                    )
                }
            }
        }

        // Replaces the contents of the shared list in place, so existing readers of `days` see the
        // new days.
        days?.let { it.swapList(dateList) }

    } else {
        isLoading.value = false

        val dateFormat = SimpleDateFormat("dd.MM.yyyy")
        // Assumes `list` is sorted ascending and that its first and last entries have dates; a
        // null date there makes `!!` throw.
        calendar.time = list.first().date!!
        lastMonth = calendar.get(Calendar.MONTH)
        lastYear = calendar.get(Calendar.YEAR)
        calendar.time = list.last().date!!
        firstYear = calendar.get(Calendar.YEAR)

        val dateList: MutableList<CustomDate> = mutableListOf()
        val calendar_ = Calendar.getInstance()
        calendar_.time = list.first().date!!
        val today = Date()
        // Today is compared as formatted "dd", "MM" and "yyyy" strings against the strings used to
        // build each date.
        var todayDayString = convertToString("dd", today).toString()
        var todayMonthString = convertToString("MM", today).toString()
        val month = calendar_.get(Calendar.MONTH)
        val monthFirstYear = calendar_.get(Calendar.YEAR)
        val monthDayFirst = calendar_.get(Calendar.DAY_OF_MONTH)
        val monthTwoDigtFirst = (month + 1).toTwoDigitsString()


        // The loop below runs to 31 December of the last entry's year, even if that entry falls
        // earlier in the year.
        calendar_.time = list.last().date!!
        val monthFirstYear2 = calendar_.get(Calendar.YEAR)
        // As in the no-list branch, the days before the first entry's day in its month are filled
        // in with both flags false, and the today flag is still computed for them.
        if (monthDayFirst > 1) {
            for (index in 1..(monthDayFirst - 1)) {
                val day = index.toTwoDigitsString()
                val date =
                    dateFormat.parse("${day}.${monthTwoDigtFirst}.${monthFirstYear}")
                val color = false
                val supported = false
                dateList.add(
                    CustomDate(
                        date,
                        "",
                        color,
                        supported,
                        0,
                        0,
                        todayDayString == day && todayMonthString == monthTwoDigtFirst &&
                            convertToString("yyyy", today).toString() == monthFirstYear.toString()
                    )
                )
            }
        }

        // Stays set from the selected start day until the selected end day is reached.
        var inRange = false
        for (indexYear in monthFirstYear..monthFirstYear2) {
            val startMonth = if (indexYear == monthFirstYear) {
                (month + 1)
            } else {
                1
            }
            for (i in startMonth..12) {
                var indexDay = Constants.TOTAL_DAYS_MONTH[i - 1]
                if (i == 2 && ((indexYear % 4) == 0 && (indexYear % 100) > 0 || (indexYear % 400) == 0))
                    indexDay = 29
                val startDay = if (indexYear == monthFirstYear && i == (month + 1)) {
                    monthDayFirst
                } else {
                    1
                }
                for (index in startDay..indexDay) {
                    val day = index.toTwoDigitsString()
                    val month = i.toTwoDigitsString()
                    val date =
                        dateFormat.parse("${day}.${month}.${indexYear.toString()}")
                    var supported = false
                    // With both ends set, every date from start through end is marked. For
                    // example, start 10 May and end 12 May mark 10, 11 and 12; the flag clears
                    // after the 12th, so the 13th is not marked. If the end date never appears,
                    // every later date stays marked.
                    if (selectedDate1 != null && selectedDate2 != null) {
                        if (selectedDate1.date == date && !inRange)
                            inRange = true
                        supported = inRange
                        if (selectedDate2.date == date && inRange)
                            inRange = false
                    } else if (selectedDate1 != null) {
                        if (selectedDate1.date == date)
                            supported = true
                    }
                    // Reuses the caller's own CustomDate when its date equals the generated
                    // midnight date exactly; otherwise a fresh entry is created.
                    val color = list.find { customDate: CustomDate ->
                        customDate.date == date
                    }
                    if (color != null) {
                        // Overwrites `isSelected` on the caller's object, so the selection
                        // computed here replaces whatever the entry held before.
                        color.isSelected = supported
                        dateList.add(
                            color
                        )
                    } else dateList.add(
                        CustomDate(
                            date,
                            "",
                            false,
                            supported,
                            0,
                            0,
                            todayDayString == day && todayMonthString == month &&
                                convertToString("yyyy", today).toString() == indexYear.toString()
                        )
                    )
                }
            }
        }
        days?.let { it.swapList(dateList) }
    }
    // The first year shows months from `lastMonth` to December; later years show all twelve
    // months. This gives one LazyColumn item per month, in order.
    val listYear = IntRange(lastYear, firstYear)
    val listMonth = IntRange(lastMonth, 11)
    if (days == null)
        return
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Box stacks later children on top, so this Loader sits beneath the list and the one after
        // the list covers it.
        Loader()
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state
        ) {
            listYear.forEach { year ->
                val list = if (year == lastYear) listMonth else IntRange(0, 11)
                list.forEach { month ->
                    item {
                        FlowRow {
                            // Picks this month's days out of the full list on each composition of
                            // the item, using the shared `calendar` instance as scratch.
                            val monthDays = ArrayList<CustomDate>()
                            days?.forEach { day ->
                                day.date?.let {
                                    calendar.time = it
                                    if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == month) {
                                        monthDays.add(day)
                                    }
                                }
                            }
                            MonthItem(
                                calendarStyle = style,
                                year = year,
                                month = month,
                                listDays = monthDays,
                                selectDay = { selectDay(it) },
                                unselectDay = { selectDay(it) },
                                onlyDate = onlyDate
                            )

                        }
                    }
                }
            }
        }
        Loader()
        if (start!= null && end != null) {
            val today2 = Calendar.getInstance()
            today2.time = start
            val lastMonth2 = today2.get(Calendar.MONTH)
            LaunchedEffect(start, end) {
                // Converts the start date into the item index of its month. For example, with
                // March 2024 shown first (lastMonth = 2) and start in January 2025: (2025 - 2024)
                // * 12 + 0 - 2 = 10, since items 0–9 are March–December 2024. A start before the
                // first shown month gives a negative index, which is clamped to 0.
                var monthIndex: Int = (today2.get(Calendar.YEAR) - lastYear) * 12 + lastMonth2 - lastMonth
                if (monthIndex < 0) {
                    monthIndex = 0
                }
                state.scrollToItem(monthIndex, 0)
            }
        }
    }

}

/**
 * Empties the list and then adds every new entry. The argument must be a different list from the
 * receiver, or clear() empties it before it is copied.
 */
fun SnapshotStateList<CustomDate>.swapList(newList: List<CustomDate>) {
    clear()
    addAll(newList)
}
