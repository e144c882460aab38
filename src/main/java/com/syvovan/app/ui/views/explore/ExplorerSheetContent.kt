/*
 * Fills the modal sheet with whatever screen currentBottomSheet holds, and hands
 * SheetLayoutExplore the activity, the close callback and the navigation controller.
 */
package com.syvovan.app.ui.views.explore

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen

// Sheet content of the explorer's modal bottom sheet layout.
@Composable
internal fun ColumnScope.ExplorerSheetContent(
    currentBottomSheet: MutableState<BottomSheetScreen?>,
    activity: Activity,
    closeSheet: () -> Unit,
    navController: NavHostController
) {
    // The one-dp minimum width gives the sheet a non-zero width even when the state is null and
    // the box is empty.
    Box(
        Modifier
            .defaultMinSize(minWidth = 1.dp)
            .wrapContentSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // A null screen draws nothing, and reading the state here recomposes the box whenever a
        // new screen is stored.
        currentBottomSheet.value?.let {
            SheetLayoutExplore(
                currentScreen = it,
                activity = activity,
                onCloseBottomSheet = closeSheet,
                navController = navController
            )
        }
    }
}
