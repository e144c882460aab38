/*
 * Wraps a one-argument handler as a no-argument callback, where the integer given at construction
 * fixes which constant value every call forwards to that handler.
 */
package com.syvovan.app.ui.views.booking.productEngine

import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen.ScreenHelp

class BlockOptionsCallback(
    private val openDetailsOption: (Any?) -> Unit,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        // One class serves several call sites; classId selects the argument passed on.
        when (classId) {
            // Ids 0, 2 and 3 pass ScreenHelp values, 1 passes null, 4 passes true, and any other
            // id, including negatives, falls through to false.
            0 -> openDetailsOption(
                ScreenHelp.`INSTANCE$15`
            )
            1 -> openDetailsOption(
                null
            )
            2 -> openDetailsOption(
                ScreenHelp.`INSTANCE$13`
            )
            3 -> openDetailsOption(
                ScreenHelp.`INSTANCE$23`
            )
            4 -> openDetailsOption(
                true
            )
            else -> openDetailsOption(
                false
            )
        }
    }
}
