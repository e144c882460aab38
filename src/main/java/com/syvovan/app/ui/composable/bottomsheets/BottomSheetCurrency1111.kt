/*
 * Wraps a close callback as a no-argument function. Both branches of the id check call
 * onCloseBottomSheet, so the id does not change the result.
 */
package com.syvovan.app.ui.composable.bottomsheets

private class BottomSheetCurrency1111(
    private val classId: Int,
    private val onCloseBottomSheet: () -> Unit,
): () -> Unit {
    override fun invoke() {
        when (this.classId) {
            0 -> {
                onCloseBottomSheet()
            }
            else -> {
                onCloseBottomSheet()
            }
        }
    }
}
