package com.syvovan.app.models.local

import androidx.compose.ui.graphics.Color
import com.syvovan.app.ui.style.SecondaryBlue

/**
 * Every field is a var with a default, so a screen can override one day state and keep the rest.
 */
data class CalendarStyle (

    var colorTitle: Color = Color.Black,
    var todayDay: DayStyle = DayStyle(borderBg = SecondaryBlue,
                                        borderDate = SecondaryBlue,
                                        textDate = Color.White,
                                        textDay = Color.White),
    var activeDay: DayStyle = DayStyle(borderBg = Color.Black,
                                        borderDate = Color.Black,
                                        textDate = Color.White,
                                        textDay = Color.Black),

    var selectDay: DayStyle = DayStyle(borderBg = Color.White,
                                        borderDate = Color.White,
                                        textDate = Color.Black,
                                        textDay = Color.White),

    var disableDay: DayStyle = DayStyle(borderBg = Color.DarkGray,
                                        borderDate = Color.DarkGray,
                                        textDate = Color.LightGray,
                                        textDay = Color.Gray),

    var emptyCase: DayStyle = DayStyle(Color.White, Color.White, Color.White, Color.White)

)
