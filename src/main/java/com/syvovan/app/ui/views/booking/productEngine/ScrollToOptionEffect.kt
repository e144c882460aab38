/*
 * Scrolls the list to its first item, offset by the option position minus the column position.
 * Both values must be non-null Numbers, so 900 and 300 give an offset of 600.
 */
package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

class ScrollToOptionEffect(
    private val scrollState: LazyListState,
    private val optionPosition: MutableState<Any?>,
    private val columnPosition: MutableState<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pos =  ((optionPosition.value!! as Number).toFloat() - (columnPosition.value!! as Number).toFloat()).toInt()

        scrollState.scrollToItem(0, pos)
    }


}
