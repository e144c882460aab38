/*
 * Renders one calendar month for the given year and month. Dates from days that fall in that month
 * are collected, then padded at the front with empty CustomDate entries so the first date lands in
 * its Monday-based weekday column. The padded list and two selection callbacks are passed to
 * MonthItem. Nothing is drawn when no date falls in the month.
 */
package com.syvovan.app.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syvovan.app.models.local.CalendarStyle
import com.syvovan.app.models.local.CustomDate
import java.util.ArrayList
import java.util.Calendar

class ProductElementContentLambda(
    private val currYear: Int,
    private val currMonth: Int,
    private val calendar: Calendar,
    private val calendarStyle: CalendarStyle,
    private val selectDay: (MutableList<*>) -> Unit,
    private val isOffer: Boolean
) {

    @Composable
    operator fun invoke() {
        val currentMonth: MutableList<CustomDate> = ArrayList()
        // This local Calendar shadows the constructor one and is used only for filtering. The
        // constructor Calendar is mutated further below.
        val calendar = Calendar.getInstance()
        val tempDays = days
        tempDays?.forEach { customDate ->
            val date = customDate.date
            if (date != null) {
                calendar.time = date
                // Fields 2 and 1 are Calendar.MONTH, which is zero-based, and Calendar.YEAR.
                // currMonth must therefore use the zero-based count.
                if (calendar.get(2) == currMonth && calendar.get(1) == currYear) {
                    currentMonth.add(customDate)
                }
            }
        }
        if (currentMonth.isNotEmpty()) {
            // The first matching entry is treated as the start of the month, so the order of days
            // decides the padding.
            val firstDayOfMonth = currentMonth.first().date
            if (firstDayOfMonth != null) {
                this.calendar.time = firstDayOfMonth
                // Sunday (1) is moved after Saturday so the month is padded from Monday on
                var day = this.calendar.get(7)
                if (day == 1) {
                    day = 8
                }
                // Monday (2) gives 0 blanks, Wednesday (4) gives 2, and Sunday (mapped to 8) gives
                // 6. With 0, IntRange(1, 0) is empty and no padding is added.
                val numberOfRows = day - 2
                val tmpMonth: MutableList<CustomDate> = ArrayList()
                val intRange = IntRange(1, numberOfRows)
                for (index in intRange) {
                    tmpMonth.add(CustomDate())
                }
                tmpMonth.addAll(currentMonth)
                // Keying on selectDay keeps the same lambdas across recompositions until selectDay
                // changes. Both lambdas forward to the same selectDay.
                val onSelectedChange = remember(selectDay) {
                    { be: MutableList<Boolean> -> selectDay(be) }
                }
                val onIndexesChange = remember(selectDay) {
                    { indexes: MutableList<Int> -> selectDay(indexes) }
                }
                val i = currYear
                val i2 = currMonth
                MonthItem(calendarStyle, i, i2, tmpMonth, onSelectedChange, onIndexesChange, isOffer)
            }
        }
    }
}
