/*
 * Turns onCloseBottomSheet into a no-argument function object tagged with a classId.
 */
package com.syvovan.app.ui.views.booking.productEngine

class SheetCloseAction(
    private val onCloseBottomSheet: () -> Unit,
    private val classId: Int
) : Function0<Unit> {

    override fun invoke() {
        // Each branch, including else, calls onCloseBottomSheet once, so classId does not change
        // the outcome.
        when (classId) {
            0 -> {
                onCloseBottomSheet()
            }
            1 -> {
                onCloseBottomSheet()
            }
            2 -> {
                onCloseBottomSheet()
            }
            3 -> {
                onCloseBottomSheet()
            }
            else -> {
                onCloseBottomSheet()
            }
        }
    }


}
