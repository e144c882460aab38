/*
 * Chooses which bottom sheet composable to show from an integer id. Id 0 shows the change-password
 * sheet, id 1 the added-value sheet, and any other id the discount sheet, and all three receive
 * the same close callback.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.runtime.Composable

private class BottomSheetChangePassword3(
    private val classId: Int,
    private val onClose: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        when (this.classId) {
            0 -> {
                com.syvovan.app.ui.composable.bottomsheets.BottomSheetChangePassword(setDialogVisible = this.onClose)
            }
            1 -> {
                com.syvovan.app.ui.composable.bottomsheets.BottomSheetAddedValueElite(onClose = this.onClose)
            }
            else -> {
                com.syvovan.app.ui.composable.bottomsheets.BottomSheetAskDiscount(onClose = this.onClose)
            }
        }
    }
}
