package com.syvovan.app.ui.views.privateSales

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController
import kotlinx.coroutines.CoroutineScope

/**
 * Chooses the status bar color of the product list
 * depending on whether the sticky header is visible.
 *
 * @param systemUiController the interface used to change UI color
 * @param visibleStickyHeader whether the sticky header is visible
 */
class ProductListStatusBarColor(
    private val systemUiController: SystemUiController,
    private val visibleStickyHeader: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Sets the status bar to transparent with light icons while the
     * sticky header is visible, to white with dark icons otherwise.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The state is read once per call and not observed, so this must run again whenever
        // visibleStickyHeader changes.
        if (visibleStickyHeader.value) {
            // Light icons stay readable on the transparent bar; dark icons are needed on white.
            systemUiController.setStatusBarColor(color = Color.Transparent, darkIcons = false)
        } else {
            systemUiController.setStatusBarColor(color = Color.White, darkIcons = true)
        }
    }
}
