/*
 * Opens the help bottom sheet through the given ExploreOpenSheet: classId 0 passes ScreenHelp
 * itself, 1 its SECONDARY value and any other id its TERTIARY value.
 */
package com.syvovan.app.ui.views.myAccount

import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.views.explore.ExploreOpenSheet

class MainContentHelpLambda(val openSheet: ExploreOpenSheet, val classId: Int) : Function0<Unit> {
    override fun invoke() {
        when (this.classId) {
            0 -> this.openSheet.invoke(BottomSheetScreen.ScreenHelp)
            1 -> this.openSheet.invoke(BottomSheetScreen.ScreenHelp.SECONDARY)
            else -> this.openSheet.invoke(BottomSheetScreen.ScreenHelp.TERTIARY)
        }
    }
}
