/*
 * Wraps a bottom-sheet-opening lambda in a class that is itself a function, forwarding each
 * requested screen to it unchanged.
 */
package com.syvovan.app.ui.views.booking.productEngine

import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen

class BottomSheetOpener(
    private val openSheet: (BottomSheetScreen) -> Unit
) : (BottomSheetScreen) -> Unit {
    override fun invoke(screen: BottomSheetScreen) {
        openSheet(
            screen
        )
    }
}
