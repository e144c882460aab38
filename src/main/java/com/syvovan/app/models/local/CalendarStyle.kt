/*
 * Groups the colors for drawing a calendar: one title color plus a DayStyle for each day state
 * (today, active, selected, disabled, and empty cells). Every field has a default, so a caller can
 * build one with no arguments and override only the states it needs. Because the fields are var,
 * an instance can also be changed after it is built.
 */
package com.syvovan.app.models.local

import androidx.compose.ui.graphics.Color
import com.syvovan.app.ui.style.SecondaryBlue

/**
 * Unlike the other defaults, emptyCase passes its four colors by position, so their order must
 * match the order of the DayStyle constructor parameters.
 */
data class CalendarStyle (

    var colorTitle: Color = Color.Black,
    var todayDay: DayStyle = DayStyle(backgroundColor = SecondaryBlue,
                                        borderColor = SecondaryBlue,
                                        colorDayNumber = Color.White,
                                        colorDayText = Color.White),
    var activeDay: DayStyle = DayStyle(backgroundColor = Color.Black,
                                        borderColor = Color.Black,
                                        colorDayNumber = Color.White,
                                        colorDayText = Color.Black),

    var selectDay: DayStyle = DayStyle(backgroundColor = Color.White,
                                        borderColor = Color.White,
                                        colorDayNumber = Color.Black,
                                        colorDayText = Color.White),

    var disableDay: DayStyle = DayStyle(backgroundColor = Color.DarkGray,
                                        borderColor = Color.DarkGray,
                                        colorDayNumber = Color.LightGray,
                                        colorDayText = Color.Gray),

    var emptyCase: DayStyle = DayStyle(Color.White, Color.White, Color.White, Color.White)

)
