/*
 * Handles a picked check-in date by making it the new start, dropping any end date, and asking the
 * booking view model for checkout availability for this product. The request carries the check-in
 * date, formatted with a translated date template, and a comma-separated list of three month/year
 * keys.
 */
package com.syvovan.app.ui.composable.bottomsheets

import android.content.Context
import com.syvovan.app.R
import com.syvovan.app.models.local.Product
import com.syvovan.app.utils.addDays
import com.syvovan.app.utils.toTwoDigitsString
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.BookingViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class BottomSheetCalendarDateSelected(
    val startRef: Ref.ObjectRef<Date?>,
    val endRef: Ref.ObjectRef<Date?>,
    val context: Context,
    val bookingViewModel: BookingViewModel,
    val product: Product,
) : Lambda<Unit>(1), Function1<Date, Unit> {
    override fun invoke(date: Date) {
        startRef.element = date
        // The end is reset on every pick, so a new check-in always starts a fresh range and the
        // checkout has to be chosen again.
        endRef.element = null

        val calendar = Calendar.getInstance()

        val checkInFormat = SimpleDateFormat(translation(context, R.string.dateTemplateSlash))
        val checkInDate = checkInFormat.format(date)

        // Month/year list ("MM/yyyy,") for the three months starting the day after check-in
        val checkOutDateDate = addDays(1, date)
        var checkOutDate = ""
        // For example, a check-in on the last day of a December gives a base day in January, so
        // the keys are 01, 02 and 03 of the next year, each followed by a comma, including the
        // last.
        for (index in 0..2) {
            calendar.time = checkOutDateDate
            calendar.add(Calendar.MONTH, index)
            val month = calendar.get(Calendar.MONTH)
            val year = calendar.get(Calendar.YEAR)
            checkOutDate += "${(month + 1).toTwoDigitsString()}/$year,"
        }

        // Source and currency are force-unwrapped, so a product missing either one throws here
        // before any request is made.
        bookingViewModel.getCheckoutDisponibilities(
            product.source!!,
            product.product_id,
            checkInDate,
            product.currency!!,
            checkOutDate
        )
    }
}
