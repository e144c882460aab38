/*
 * Bundles three sheet-related callbacks behind one Function1, with classId picking the behaviour
 * and the companion exposing one shared instance per id. Each branch casts its argument to the
 * type it expects, so passing the wrong instance throws ClassCastException.
 */
package com.syvovan.app.ui.views.explore

import androidx.compose.material.ModalBottomSheetValue
import androidx.navigation.NavOptionsBuilder
import com.syvovan.app.App

class SheetLayoutCallbacks private constructor(private val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> {
            val builder = p1 as NavOptionsBuilder
            builder.popUpTo("explorer") {
                inclusive = false
            }
        }
        // EMPTY ignores its argument and returns null.
        1 -> null
        else -> {
            // The nav bar is hidden while the sheet is fully expanded; the half-expanded state is refused.
            val state = p1 as ModalBottomSheetValue
            if (state == ModalBottomSheetValue.Expanded) {
                App.showNavBar.value = false
            } else if (state == ModalBottomSheetValue.Hidden) {
                App.showNavBar.value = true
            }

            // HalfExpanded leaves showNavBar untouched above and returns false, while Expanded and
            // Hidden return true.
            if (state == ModalBottomSheetValue.HalfExpanded) {
                false
            } else {
                true
            }
        }
    }

    companion object {
        val POP_UP_TO_EXPLORER = SheetLayoutCallbacks(0)
        val EMPTY = SheetLayoutCallbacks(1)
        val CONFIRM_SHEET_STATE = SheetLayoutCallbacks(2)
    }

}
