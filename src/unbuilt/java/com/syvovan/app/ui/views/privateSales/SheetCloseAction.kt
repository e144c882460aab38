/*
 * Callback that closes an action sheet and scrolls a list, with the order and the scroll target
 * set by which constructor built it. The two constructors take the same three arguments and differ
 * only in parameter order: scope first selects SCROLL, callback first selects NAVIGATE_SCROLL. The
 * scroll runs in a coroutine launched in the stored scope, so in neither mode does the callback
 * wait for the scroll to finish.
 */
package com.syvovan.app.ui.views.privateSales

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SheetCloseAction: () -> Unit {
    private var onCloseActionSheet: (() -> Unit)? = null
    private var coroutineScope: CoroutineScope? = null
    private var listState: LazyListState? = null

    // Decides whether the sheet is closed before or after the scroll is launched
    private var inMode: SheetCloseActionMode

    constructor(
        inModeCoroutine : CoroutineScope,
        inModeNavigation: () -> Unit,
        inListState: LazyListState
    ){
        // Only argument order tells these overloads apart, so swapping the first two arguments at
        // a call site switches the mode.
        inMode = SheetCloseActionMode.SCROLL
        coroutineScope = inModeCoroutine
        onCloseActionSheet = inModeNavigation
        listState = inListState
    }
    constructor(
        inModeNavigation: () -> Unit,
        inModeCoroutine : CoroutineScope,
        inListState: LazyListState
    ){
        inMode = SheetCloseActionMode.NAVIGATE_SCROLL
        coroutineScope = inModeCoroutine
        onCloseActionSheet = inModeNavigation
        listState = inListState
    }

    override fun invoke() {
        when (inMode) {
            // Calls the close callback first, then launches a scroll that uses trigger index 5.
            SheetCloseActionMode.NAVIGATE_SCROLL -> {
                onCloseActionSheet?.let {
                    it()
                }
                coroutineScope?.launch {
                    listState?.let {
                        scrollListPosition(
                            listState = it,
                            triggerScrollIndex = 5,
                        )
                    }
                }
            } SheetCloseActionMode.SCROLL -> {
                // Uses trigger index 0. Launch only schedules the scroll, so the callback below is
                // called as soon as the scroll is scheduled, not after it completes.
                coroutineScope?.launch {
                    listState?.let {
                        scrollListPosition(
                            listState = it,
                            triggerScrollIndex = 0,
                        )
                    }
                }
                onCloseActionSheet?.let {
                    it()
                }
            }
        }
    }

}
