/*
 * Adapts the sheet opener to a Boolean callback; the Boolean is ignored and the help screen always
 * opens.
 */
package com.syvovan.app.ui.views.privateSales

import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import kotlin.jvm.internal.Lambda

class PrivateSalesOpenSheetLambda(private val openSheet: (BottomSheetScreen) -> Unit) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) { openSheet(BottomSheetScreen.ScreenHelp) }
}
