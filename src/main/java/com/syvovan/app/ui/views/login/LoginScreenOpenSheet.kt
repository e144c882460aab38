/*
 * Implements the sheet-opening callback as a function object. It records the requested sheet in
 * shared state, then hides the keyboard and shows the sheet on the supplied scope.
 */
package com.syvovan.app.ui.views.login

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Selects the bottom sheet to display, then opens it from a coroutine
class LoginScreenOpenSheet(
    private val coroutineScope: CoroutineScope,
    private val currentBottomSheet: MutableState<BottomSheetScreen>,
    private val keyboardController: SoftwareKeyboardController?,
    private val scaffoldState: ModalBottomSheetState
) : Function1<BottomSheetScreen, Unit> {
  override fun invoke(bottomSheet: BottomSheetScreen) {
    // The selection is set before the coroutine starts, so the sheet's content is already chosen
    // when show() begins.
    currentBottomSheet.value = bottomSheet
    coroutineScope.launch {
      keyboardController?.hide()
      scaffoldState.show()
    }
  }
}
