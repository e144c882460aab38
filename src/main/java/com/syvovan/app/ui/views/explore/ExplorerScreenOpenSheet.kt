/*
 * Opens the explorer's modal bottom sheet on a given screen. invoke first writes the screen into
 * the shared currentBottomSheet state, then launches a coroutine that animates the sheet open with
 * show. The state is written first so the sheet content already has a non-null screen to draw as
 * the sheet appears. Every classId branch, including else, performs the same two steps, so the id
 * chosen does not change the behaviour.
 */
package com.syvovan.app.ui.views.explore

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * coroutineScope must outlive the call, because show is a suspending animation that finishes after
 * invoke returns.
 */
internal class ExplorerScreenOpenSheet(
    private val coroutineScope: CoroutineScope,
    private val currentBottomSheet: MutableState<BottomSheetScreen?>,
    private val scaffoldState: ModalBottomSheetState,
    private val classId: Int
) : Function1<BottomSheetScreen, Unit> {
    override fun invoke(screen: BottomSheetScreen) {
        when (classId) {
            0 -> {
                currentBottomSheet.value = screen
                coroutineScope.launch { scaffoldState.show() }
            }
            1 -> {
                currentBottomSheet.value = screen
                coroutineScope.launch { scaffoldState.show() }
            }
            2 -> {
                currentBottomSheet.value = screen
                coroutineScope.launch { scaffoldState.show() }
            }
            3 -> {
                currentBottomSheet.value = screen
                coroutineScope.launch { scaffoldState.show() }
            }
            4 -> {
                currentBottomSheet.value = screen
                coroutineScope.launch { scaffoldState.show() }
            }
            5 -> {
                currentBottomSheet.value = screen
                coroutineScope.launch { scaffoldState.show() }
            }
            6 -> {
                currentBottomSheet.value = screen
                coroutineScope.launch { scaffoldState.show() }
            }
            7 -> {
                currentBottomSheet.value = screen
                coroutineScope.launch { scaffoldState.show() }
            }
            else -> {
                currentBottomSheet.value = screen
                coroutineScope.launch { scaffoldState.show() }
            }
        }
    }

}
