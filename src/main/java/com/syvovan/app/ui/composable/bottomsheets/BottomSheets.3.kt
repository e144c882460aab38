/*
 * Two independent Compose bottom sheets for the search flow. BottomSheetDatePicker collects the
 * SearchViewModel's search parameters as state and preselects their date in a calendar. A picked
 * day is logged, written back through the model, and the sheet is hidden through setDialogVisible.
 * An optional cancel button clears the date instead. BottomSheetHelp only lays out a header and a
 * help block, and it needs the composition's context to be an Activity. The sheets share no state,
 * and the caller owns their visibility through setDialogVisible and onClose.
 */
package com.syvovan.app.ui.composable.bottomsheets

import android.app.Activity
import android.util.Log
import com.batch.android.Batch
import com.batch.android.BatchEventData
import com.syvovan.app.utils.TrackingUtil
import com.syvovan.app.utils.readBoolean
import com.syvovan.app.utils.toUtcWithoutChangingDay
import kotlinx.coroutines.runBlocking
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.syvovan.app.R
import com.syvovan.app.models.local.CalendarStyle
import com.syvovan.app.models.local.DayStyle
import com.syvovan.app.ui.composable.BlockHelp
import com.syvovan.app.ui.composable.DefaultButton
import com.syvovan.app.ui.composable.HeadCloseTitle
import com.syvovan.app.ui.composable.NewCustomCalendarView
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.ColorSecondary
import com.syvovan.app.ui.style.GraySemiExtraLight
import com.syvovan.app.ui.style.verychicfontfamily
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.SearchViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Date selection and the cancel button both end by calling setDialogVisible(false). The header's
 * close only calls onClose, so hiding the sheet from there is left to the caller. With the default
 * arguments, the model is the Koin-provided SearchViewModel and the cancel button is shown.
 */
@Composable
fun BottomSheetDatePicker(
    showButton: Boolean = true,
    model: SearchViewModel = koinViewModel(),
    setDialogVisible: (Boolean) -> Unit,
    onClose: () -> Unit
) {

    val ctx = LocalContext.current

    // Collecting as state makes the sheet recompose whenever searchParameter changes. The
    // calendar's preselected day therefore follows every setDate or removeDate call.
    val perModel = model.searchParameter.collectAsState()

    // The column takes 96 percent of the height the sheet allows, for example 480dp of 500dp,
    // after its 32dp top padding.
    Column(
        modifier = Modifier
            .padding(top = 32.dp)
            .fillMaxHeight(0.96f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        // The horizontal padding lines the header up at 32dp from the edge, while the calendar
        // below spans the full width.
        Box(
            modifier = Modifier
                .padding(horizontal = 32.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The close action is forwarded unchanged and does not touch setDialogVisible.
            HeadCloseTitle(translation(R.string.private_sales_when_full_text), onClose = {
                onClose()
            })
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The weight gives the calendar row whatever height is left once the unweighted button
            // box is measured. As the only weighted child, its value of 7f has no relative effect.
            Row(
                modifier = Modifier.weight(7f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // All work for a picked day happens in preaction. ctx and the preselected date are
                // passed through unchanged, and the four DayStyle entries set the colors for
                // active, selected, disabled and empty cells.
                NewCustomCalendarView(
                    ctx,
                    preselectDate = perModel.value.date,
                    style = CalendarStyle(
                        activeDay = DayStyle(
                            colorDayNumber = Color.Black,
                            colorDayText = Color.Black,
                            borderColor = Color.White,
                            backgroundColor = Color.White
                        ),
                        selectDay = DayStyle(
                            colorDayNumber = Color.White,
                            colorDayText = Color.White,
                            borderColor = Color.Black,
                            backgroundColor = Color.Black
                        ),
                        disableDay = DayStyle(
                            colorDayNumber = GraySemiExtraLight,
                            colorDayText = GraySemiExtraLight,
                            borderColor = Color.White,
                            backgroundColor = Color.White
                        ),
                        emptyCase = DayStyle(
                            colorDayNumber = Color.White,
                            colorDayText = Color.White,
                            borderColor = Color.White,
                            backgroundColor = Color.White
                        )
                    ), action = { _, _ ->

                    }, preaction = { date ->
                        TrackingUtil.logEventWithAdditionalInfo("selectedDate", mapOf(Pair("date", date.toString())))
                        // The stored "tracking" preference decides whether the Batch event is sent
                        if (runBlocking { readBoolean("tracking") }) {
                            // The Batch event carries the picked day as converted by
                            // toUtcWithoutChangingDay. The null second argument leaves the event
                            // without a label. It is sent only when the preference read above is
                            // true, whereas the TrackingUtil log just before always runs.
                            val eventData = BatchEventData()
                            eventData.put("date_de_depart_selectionnee", date.toUtcWithoutChangingDay())
                            Batch.User.trackEvent("visited_date", null, eventData)
                        }
                        Log.e("SEARCH", "date wanted = ${date.toUtcWithoutChangingDay()}")
                        // Stores the picked day in the search parameters and closes the sheet
                        model.setDate(date)
                        setDialogVisible(false)
                    }
                )
            }

            // When showButton is false, the sheet offers no way to clear the date, and the model
            // keeps whatever date it already holds.
            if (showButton) {
                // align(Alignment.End) pushes the box to the inner column's right edge, and
                // wrapContentWidth keeps it only as wide as the button.
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .align(Alignment.End)
                        .padding(top = 31.dp, end = 10.dp),
                    contentAlignment = Alignment.TopStart
                ) {

                    // Modifier order matters here. The outer 7dp vertical padding sits outside the
                    // background, and the 5dp padding sits between the background and the 1dp
                    // border. The filled area therefore extends 5dp past the border on every side.
                    DefaultButton(
                        onClick = {
                            // Clears the selected date and closes the sheet
                            model.removeDate()
                            setDialogVisible(false)
                        },
                        backgroundColor = ColorSecondary,
                        borderColor = ColorPrimary,
                        modifier = Modifier
                            .padding(top = 7.dp, bottom = 7.dp)
                            .wrapContentWidth()
                            .background(ColorSecondary)
                            .padding(5.dp)
                            .border(1.dp, ColorPrimary)
                            .wrapContentHeight(),
                        content = {
                            Text(
                                translation(R.string.cancel_button),
                                modifier = Modifier,
                                fontSize = 11.sp,
                                style = TextStyle(
                                    platformStyle = PlatformTextStyle(
                                        includeFontPadding = false
                                    ),
                                    color = ColorPrimary,
                                    fontFamily = verychicfontfamily,

                                    )
                            )

                        })


                }
            }
        }
    }
}
/**
 * Help sheet with a header and a help block. onClose may be null, and the header's close then
 * does nothing. text is the help block's return route and subtitle its phone number, passed on
 * as is.
 */
@Composable
fun BottomSheetHelp(
    onClose: (() -> Unit)?,
    navController: NavHostController,
    text: String?,
    subtitle:String=""
) {

    // The 32dp padding applies on all four sides, unlike the date picker, which pads the top and
    // the header separately.
    Column(
        modifier = Modifier
            .padding(32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        HeadCloseTitle(translation(R.string.mod_help_contact), onClose = onClose ?: {})

        // The cast requires LocalContext to be an Activity itself. Any other Context, such as a
        // wrapper around one, makes it throw ClassCastException during composition.
        val ctx = LocalContext.current as Activity
        BlockHelp(ctx, navController, text, subtitle)

    }

}
