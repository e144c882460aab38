/*
 * Builds content for a modal sheet's column. It reads currentModalBottomSheet and, when a screen
 * is set, draws WelcomeModalSheetLayout for it with closeModalSheet. Reading the state's value
 * inside the lambda makes it recompose whenever the chosen screen changes.
 */
package com.syvovan.app.ui.views.welcome

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen

@ExperimentalMaterialApi
@Composable
private fun welcomeScreenModalSheetContent(
    currentModalBottomSheet: MutableState<BottomSheetScreen?>,
    closeModalSheet: () -> Unit

    ): @Composable ColumnScope.() -> Unit = @Composable {

    Box(
        modifier = Modifier.defaultMinSize(minWidth = 1.dp)// min width, real size from content
            .wrapContentSize(),

        contentAlignment = Alignment.TopStart
    ) {
        // A null screen skips the layout and leaves only the empty box, which is at least 1dp
        // wide, so the sheet's content is never zero-wide.
        currentModalBottomSheet.value?.let {
            WelcomeModalSheetLayout(
                it, closeModalSheet
            )
        }

    }
}
