/*
 * Re-invokes the duration sheet or the departure city sheet composable with the arguments it
 * captured. It matches Compose's (Composer, Int) callback shape, so it can be handed to the
 * runtime and called again with a fresh composer.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags

import com.syvovan.app.models.local.search.SearchResultRoomType

import java.util.Currency

import kotlin.jvm.functions.Function2

// Recomposes the duration sheet (variant 0) or the departure city sheet (any other variant).
class BottomSheetDurationLambda(val onClose: () -> Unit, val onChoose: () -> Unit, val selectedNights: MutableState<SearchResultRoomType?>, val nightsList: List<SearchResultRoomType>, val currency: Currency, val changed: Int, val variant: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (variant) {
            // changed or 1 sets the lowest bit, so 0 becomes 1 and 6 becomes 7, before
            // updateChangedFlags adjusts the flags passed on.
            0 -> BottomSheetDuration(onClose, onChoose, selectedNights, nightsList, currency, composer, updateChangedFlags(changed or 1))
            else -> BottomSheetDepartureCity(onClose, onChoose, selectedNights, nightsList, currency, composer, updateChangedFlags(changed or 1))
        }
    }
}
