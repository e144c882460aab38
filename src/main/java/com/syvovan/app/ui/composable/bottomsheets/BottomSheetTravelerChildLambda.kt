/*
 * Applies one add to the booking view model's child or baby counter, chosen by variant, and caps
 * it by maxAllowedChildren. Both branches log the count held in child to Firebase Analytics when
 * the tracking preference is on. They then increment the view model counter only while child is
 * below the cap.
 */
package com.syvovan.app.ui.composable.bottomsheets

import android.os.Bundle

import androidx.compose.runtime.MutableState

import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.viewmodels.BookingViewModel


// Variant 0 adds a child, any other variant adds a baby; child holds the count that the variant works on.
class BottomSheetTravelerChildLambda(val child: MutableState<Int>, val maxAllowedChildren: Int, val bookingViewModel: BookingViewModel, val variant: Int) : Function0<Unit> {
    override fun invoke() {
        when (variant) {
            0 -> {
                val childGuests = (child.value).toString()
                if (PrefsUtils.readBoolean("tracking")) {
                    mFirebaseAnalytics.logEvent("childrenGuests", Bundle().apply { putString("childrenGuests", childGuests) })
                }
                // With maxAllowedChildren 4, a child value of 3 allows one more add and 4 blocks
                // it; a cap of 0 or less blocks every add.
                if (child.value < maxAllowedChildren) {
                    bookingViewModel.selectedTravelerChild.value = bookingViewModel.selectedTravelerChild.value + 1
                }
            }
            else -> {
                val babyGuests = (child.value).toString()
                if (PrefsUtils.readBoolean("tracking")) {
                    mFirebaseAnalytics.logEvent("babyGuests", Bundle().apply { putString("babyGuests", babyGuests) })
                }
                // Babies are checked against the same maxAllowedChildren cap as children.
                if (child.value < maxAllowedChildren) {
                    bookingViewModel.selectedTravelerBaby.value = bookingViewModel.selectedTravelerBaby.value + 1
                }
            }
        }
    }
}
