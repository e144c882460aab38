/*
 * Applies one traveler-count change from the booking sheet to the booking view model's adult,
 * child or baby counter, chosen by variant. Each branch first reads the count held in adult and,
 * when the tracking preference is on, logs that pre-change value to Firebase Analytics, and then
 * changes the view model's own counter. The guard checks adult, but the write goes to the view
 * model state. Removing a child or baby also drops the last entry of the matching birthdays list,
 * so one tap removes one birthday.
 */
package com.syvovan.app.ui.composable.bottomsheets

import android.os.Bundle

import androidx.compose.runtime.MutableState

import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.viewmodels.BookingViewModel


// Variant 0 adds an adult, 1 removes an adult, 2 removes a child and any other variant removes a baby;
// adult holds the count that the variant works on.
class BottomSheetTravelerAdultLambda(val adult: MutableState<Int>, val bookingViewModel: BookingViewModel, val variant: Int) : Function0<Unit> {
    override fun invoke() {
        when (variant) {
            0 -> {
                val adultGuests = (adult.value).toString()
                // Logs only when the "tracking" setting is true.
                if (PrefsUtils.readBoolean("tracking")) {
                    mFirebaseAnalytics.logEvent("adultGuests", Bundle().apply { putString("adultGuests", adultGuests) })
                }
                // Adding an adult has no upper-bound check, unlike the child and baby adds in the
                // child lambda.
                bookingViewModel.selectedTravelerAdult.value = bookingViewModel.selectedTravelerAdult.value + 1
            }
            1 -> {
                val adultGuests = (adult.value).toString()
                if (PrefsUtils.readBoolean("tracking")) {
                    mFirebaseAnalytics.logEvent("adultGuests", Bundle().apply { putString("adultGuests", adultGuests) })
                }
                // Keeps at least one adult on this path: with adult at 1 the counter is left as it
                // is, and with adult at 3 the counter goes down by one.
                if (adult.value > 1) {
                    bookingViewModel.selectedTravelerAdult.value = bookingViewModel.selectedTravelerAdult.value - 1
                }
            }
            2 -> {
                val childGuests = (adult.value).toString()
                if (PrefsUtils.readBoolean("tracking")) {
                    mFirebaseAnalytics.logEvent("childrenGuests", Bundle().apply { putString("childrenGuests", childGuests) })
                }
                // Removal needs a positive count, so at 0 neither the counter nor the birthdays
                // list changes.
                if (adult.value > 0) {
                    bookingViewModel.selectedTravelerChild.value = bookingViewModel.selectedTravelerChild.value - 1
                    val birthdays = bookingViewModel.selectedChildrenBirthdays.value
                    // A missing or empty list is left alone; with three birthdays, index 2 is
                    // removed and two remain.
                    if (birthdays != null && birthdays.length() > 0) {
                        birthdays.remove(birthdays.length() - 1)
                    }
                }
            }
            else -> {
                val babyGuests = (adult.value).toString()
                if (PrefsUtils.readBoolean("tracking")) {
                    mFirebaseAnalytics.logEvent("babyGuests", Bundle().apply { putString("babyGuests", babyGuests) })
                }
                if (adult.value > 0) {
                    bookingViewModel.selectedTravelerBaby.value = bookingViewModel.selectedTravelerBaby.value - 1
                    // The baby birthdays list follows the same rule as the child one, removing
                    // only its last entry.
                    val birthdays = bookingViewModel.selectedBabiesBirthdays.value
                    if (birthdays != null && birthdays.length() > 0) {
                        birthdays.remove(birthdays.length() - 1)
                    }
                }
            }
        }
    }
}
