package com.syvovan.app.ui.views.explore

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import com.syvovan.app.App
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen

class ExplorerSheetReset(
    private val scaffoldState: ModalBottomSheetState,
    private val currentBottomSheet: MutableState<BottomSheetScreen?>
){

    // Once the sheet is hidden, bring the nav bar back and forget the current sheet
    suspend operator fun invoke() {
        // Does nothing unless the sheet is hidden. A call while it is still shown leaves both
        // values untouched.
        if (scaffoldState.currentValue == ModalBottomSheetValue.Hidden) {
            App.showNavBar.value = true
            currentBottomSheet.value = null
        }
    }

}
