/*
 * Opens the bottom sheet scaffold's sheet fully when expanded is true and collapses it otherwise,
 * suspending until the state change ends.
 */
package com.syvovan.app.ui.views.welcome

import androidx.compose.material.BottomSheetScaffoldState

internal suspend fun expandOrCollapseSheet(scaffoldState: BottomSheetScaffoldState, expanded: Boolean) {
    if (expanded) {
        scaffoldState.bottomSheetState.expand()
    } else {
        scaffoldState.bottomSheetState.collapse()
    }
}
