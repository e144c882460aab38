/*
 * Renders whichever bottom sheet is currently selected in the shared state, passing the close
 * callback and navigation controller to its layout.
 */
package com.syvovan.app.ui.views.register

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

class RegisterScreenSheetContent(
    private val currentBottomSheet: MutableState<BottomSheetScreen?>,
    private val closeSheet: () -> Unit,
    private val navController: NavHostController,
) {

    @Composable
    fun ColumnScope.Content() {
        // Reading the state's value during composition makes this content recompose whenever a
        // different sheet is selected.
        val currentSelectedSheet = currentBottomSheet.value

        // The minimum width of 1dp keeps the box from collapsing to zero size when no sheet is
        // selected.
        Box(
            modifier = Modifier
                .defaultMinSize(minWidth = 1.dp)
                .wrapContentSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // A null selection leaves the box empty.
            if (currentSelectedSheet != null) {
                SheetLayout(currentSelectedSheet, closeSheet, navController)
            }
        }
    }
}
