/*
 * Starts an ExplorerScreenSheetAction on the modal bottom sheet state within the given coroutine
 * scope. The numeric variant passed to that action is picked by classId: ids 0 to 4 pass 14, 1, 5,
 * 7 and 10, and any other id passes 16.
 */
package com.syvovan.app.ui.views.register

import androidx.compose.material.ModalBottomSheetState

import com.syvovan.app.ui.views.explore.ExplorerScreenSheetAction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RegisterScreenCloseSheet(
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ModalBottomSheetState,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Each variant launches a different sheet action on the scaffold state
        when (classId) {
            // launch returns immediately, so invoke never waits for the sheet change; every
            // variant passes null as the second argument.
            0 -> coroutineScope.launch(block = ExplorerScreenSheetAction(scaffoldState, null, 14))
            1 -> coroutineScope.launch(block = ExplorerScreenSheetAction(scaffoldState, null, 1))
            2 -> coroutineScope.launch(block = ExplorerScreenSheetAction(scaffoldState, null, 5))
            3 -> coroutineScope.launch(block = ExplorerScreenSheetAction(scaffoldState, null, 7))
            4 -> coroutineScope.launch(block = ExplorerScreenSheetAction(scaffoldState, null, 10))
            else -> coroutineScope.launch(block = ExplorerScreenSheetAction(scaffoldState, null, 16))
        }
    }
}
