/*
 * Runs one scroll action on a LazyListState from a suspend call. The action is picked by classId:
 * an instant jump to the first item, a spring that settles the list's internal between-pass scroll
 * delta to zero, or an animated scroll to the second item. The file-level suppression lets the
 * code reach that internal delta.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syvovan.app.ui.views.privateSales

import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.LazyListState

class SheetLayoutPrivateSalesAction(
    private val listState: LazyListState,
    private val classId: Int
) {
    suspend fun run() {
        when (this.classId) {
            0 -> {
                this.listState.scrollToItem(0, 0)
            }

            // Settles the scroll delta left between layout passes back to zero.
            1 -> {
                this.listState._scrollDeltaBetweenPasses.animateTo(
                    0.0f,
                    spring(visibilityThreshold = 0.5f),
                    true
                )
            }

            2 -> {
                this.listState._scrollDeltaBetweenPasses.animateTo(
                    0.0f,
                    spring(visibilityThreshold = 0.5f),
                    true
                )
            }

            3 -> {
                this.listState.animateScrollToItem(1, 0)
            }

            else -> {
                // Any classId outside 0 to 3 gets the same instant jump as case 0.
                this.listState.scrollToItem(0, 0)
            }
        }
    }
}
