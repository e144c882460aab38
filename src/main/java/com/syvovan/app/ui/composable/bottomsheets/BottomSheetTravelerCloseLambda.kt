package com.syvovan.app.ui.composable.bottomsheets

import kotlin.jvm.functions.Function0

// Every variant just closes the sheet.
class BottomSheetTravelerCloseLambda(val onClose: () -> Unit, val variant: Int) : Function0<Unit> {
    override fun invoke() {
        // Only forwards to onClose; the variant has no effect.
        onClose()
    }
}
