/*
 * Builds the search-bar actions for the toggle state. It keeps the help-sheet opener and
 * SearchBarAction callbacks 1 and 2 in the composition, and each is rebuilt only when openSheet
 * changes. It then calls SearchActions with true as the seventh argument and the Boolean as the
 * eighth.
 */
package com.syvovan.app.ui.views.privateSales

import androidx.compose.runtime.Composer
import com.syvovan.app.ui.views.privateSales.composable.SearchActions
import com.syvovan.app.ui.views.privateSales.composable.SearchBarAction
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PrivateSalesSearchToggleContent(private val openSheet: (BottomSheetScreen) -> Unit, private val booleanFocusMap: Ref.BooleanRef) : Lambda<Unit>(3), Function3<Boolean, Composer, Int, Unit> {
    override fun invoke(value: Boolean, composer: Composer, changedFlags: Int) {
        var dirty = changedFlags
        if ((dirty and 14) == 0) { dirty = changedFlags or if (composer.changed(value)) 4 else 2 }
        if ((dirty and 91) == 18 && composer.skipping) { composer.skipToGroupEnd() }
        else {
            // Each fixed group key keeps its remembered slot apart from the other two, and every
            // startReplaceGroup must be matched by endReplaceGroup before the next group starts.
            composer.startReplaceGroup(-1561947944)
            val sheetOpener = openSheet
            val changed = composer.changed(sheetOpener)
            var rememberValue = composer.rememberedValue()
            if (changed || rememberValue == Composer.Empty) { rememberValue = PrivateSalesOpenSheetLambda(sheetOpener).also { composer.updateRememberedValue(it) } }
            composer.endReplaceGroup()
            // The toggle callback is created anew on every run rather than remembered; it reads
            // the shared BooleanRef only when invoked.
            val focusToggle = PrivateSalesFocusToggleLambda(booleanFocusMap)
            // INSTANCE sets the app-wide focus flag to false.
            val focusReset = PrivateSalesFocusResetLambda.INSTANCE
            composer.startReplaceGroup(-1561947617)
            val changed2 = composer.changed(sheetOpener)
            var rememberValue2 = composer.rememberedValue()
            if (changed2 || rememberValue2 == Composer.Empty) { rememberValue2 = SearchBarAction(sheetOpener, 1).also { composer.updateRememberedValue(it) } }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-1561948118)
            val changed3 = composer.changed(sheetOpener)
            var rememberValue3 = composer.rememberedValue()
            if (changed3 || rememberValue3 == Composer.Empty) { rememberValue3 = SearchBarAction(sheetOpener, 2).also { composer.updateRememberedValue(it) } }
            composer.endReplaceGroup()
            // Shifting by 21 places the value's flag bits in the eighth argument's slot: 4 shl 21
            // is 0x800000, which lies inside the 0x1c00000 mask.
            SearchActions(sheetOpener, rememberValue as (Boolean) -> Unit, focusToggle, focusReset, rememberValue2 as () -> Unit, rememberValue3 as () -> Unit, true, value, composer, (dirty shl 21 and 0x1c00000) or 0x180c00)
        }
    }
}
