/*
 * Confirms a chosen availability entry. It logs the departure and return dates as product tracking
 * events, writes the departure, the return and the entry's day count into the shared selection
 * states, and then reports the entry's price as a Float through onChoose, or null when the entry
 * has no price.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.runtime.MutableState
import com.syvovan.app.models.local.product.Availability
import com.syvovan.app.utils.TrackingUtil
import java.util.Date
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class BottomSheetDateAvailabilitySelectAction(
    val departureParsed: Ref.ObjectRef<Date>,
    val returnDateParsed: Date,
    val selectedDeparture: MutableState<Any?>,
    val selectedReturn: MutableState<Any?>,
    val selectedDaysDuration: MutableState<Any?>,
    val item: Availability,
    val onChoose: (Float?) -> Unit
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        TrackingUtil.logProductAction(
            "arrivalDate",
            "arrivalDate",
            departureParsed.element.toString()
        )
        TrackingUtil.logProductAction(
            "returnDate",
            "returnDate",
            returnDateParsed.toString()
        )

        // The departure is read through its ref when the action runs, so it stores whatever the
        // ref holds at that moment.
        selectedDeparture.value = departureParsed.element
        selectedReturn.value = returnDateParsed
        selectedDaysDuration.value = item.days
        onChoose(item.price?.toFloat())
    }
}
