/*
 * Closes the bottom sheet and then navigates to the all route. With classId 0, the navigation also
 * pops the back stack to explorer while keeping explorer itself.
 */
package com.syvovan.app.ui.views.explore

import androidx.navigation.NavHostController

internal class SheetLayoutNavigation(
    private val onCloseBottomSheet: () -> Unit,
    private val navController: NavHostController,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke() = when (classId) {
        0 -> {
            onCloseBottomSheet.invoke()
            navController.navigate("all") { SheetLayoutCallbacks.POP_UP_TO_EXPLORER(this) }
        }
        else -> {
            onCloseBottomSheet.invoke()
            navController.navigate("all")
        }
    }

}
