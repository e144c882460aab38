/*
 * Builds the search-bar actions for the focus state. It keeps the help-sheet opener and two
 * SearchBarAction callbacks in the composition, and each is rebuilt only when openSheet changes.
 * It then calls SearchActions with the Boolean as the seventh argument and false as the eighth.
 * The reset callback is INSTANCE_1, which does nothing.
 */
package com.syvovan.app.ui.views.privateSales

import androidx.compose.runtime.Composer
import com.syvovan.app.ui.views.privateSales.composable.SearchActions
import com.syvovan.app.ui.views.privateSales.composable.SearchBarAction
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PrivateSalesSearchFocusContent(private val openSheet: (BottomSheetScreen) -> Unit, private val booleanFocusMap: Ref.BooleanRef) : Lambda<Unit>(3), Function3<Boolean, Composer, Int, Unit> {
    override fun invoke(value: Boolean, composer: Composer, changedFlags: Int) {
        var dirty = changedFlags
        // If the caller left the value's bits (mask 14) unset, ask the composer: 4 means the value
        // changed, 2 means it is unchanged.
        if ((dirty and 14) == 0) { dirty = changedFlags or if (composer.changed(value)) 4 else 2 }
        // Skip only when the masked flags equal 18, which marks the value unchanged, and the
        // composer allows skipping.
        if ((dirty and 91) == 18 && composer.skipping) { composer.skipToGroupEnd() }
        else {
            composer.startReplaceGroup(-1561946564)
            val sheetOpener = openSheet
            val changed = composer.changed(sheetOpener)
            var rememberValue = composer.rememberedValue()
            if (changed || rememberValue == Composer.Empty) { rememberValue = PrivateSalesOpenSheetLambda(sheetOpener).also { composer.updateRememberedValue(it) } }
            composer.endReplaceGroup()
            val focusToggle = PrivateSalesFocusToggleLambda(booleanFocusMap)
            val focusReset = PrivateSalesFocusResetLambda.INSTANCE_1
            composer.startReplaceGroup(-1561946396)
            val changed2 = composer.changed(sheetOpener)
            var rememberValue2 = composer.rememberedValue()
            if (changed2 || rememberValue2 == Composer.Empty) { rememberValue2 = SearchBarAction(sheetOpener, 3).also { composer.updateRememberedValue(it) } }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-1561946738)
            val changed3 = composer.changed(sheetOpener)
            var rememberValue3 = composer.rememberedValue()
            if (changed3 || rememberValue3 == Composer.Empty) { rememberValue3 = SearchBarAction(sheetOpener, 4).also { composer.updateRememberedValue(it) } }
            composer.endReplaceGroup()
            // Shifting by 18 moves the value's flag bits into the seventh argument's slot: 4 shl
            // 18 is 0x100000, which lies inside the 0x380000 mask.
            SearchActions(sheetOpener, rememberValue as (Boolean) -> Unit, focusToggle, focusReset, rememberValue2 as () -> Unit, rememberValue3 as () -> Unit, value, false, composer, ((dirty shl 18) and 0x380000) or 0xc00c00)
        }
    }
}
