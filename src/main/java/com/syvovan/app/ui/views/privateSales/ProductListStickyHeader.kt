/*
 * Shows the given navigation bar as an animated sticky header only after the list item keyed
 * "header" has scrolled out of view. The result is written into the shared visibility flag so
 * callers can read it.
 */
package com.syvovan.app.ui.views.privateSales

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

@SuppressLint("FrequentlyChangedStateReadInComposition")
@Composable
internal fun LazyItemScope.ProductListStickyHeader(
    listState: LazyListState,
    density: Density,
    visibleStickyHeader: MutableState<Boolean>,
    navBar: @Composable () -> Unit
) {

    // === View Init ===
    val productsListKeys = listState.layoutInfo.visibleItemsInfo.map { it.key }
    // For example, visible keys [p3, p4] set the flag to true and [header, p1] set it to false,
    // while an empty viewport before the first layout also leaves it false.
    val headerItem = "header"

    // === Sticky Header ===
    visibleStickyHeader.value =
        !productsListKeys.contains(headerItem) && listState.layoutInfo.visibleItemsInfo.isNotEmpty()

    // Slide-in offset depends on the screen density, so it is recomputed when the density changes
    val initialOffsetY = remember(density) {
        { _: Int -> with(density) { -40.dp.roundToPx() } }
    }

    // On entering, the header slides down from 40dp above (-80px at density 2), expands from the
    // top and fades in; on exiting, it slides up, shrinks and fades out.
    AnimatedVisibility(
        visible = visibleStickyHeader.value,
        enter = slideInVertically(initialOffsetY = initialOffsetY) + expandVertically(
            expandFrom = Alignment.Top
        ) + fadeIn(),
        exit = slideOutVertically() + shrinkVertically() + fadeOut()
    ) {
        navBar()
    }
}
