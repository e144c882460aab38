package com.syvovan.app.ui.composable

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * One shared map for the whole process. Iteration follows insertion order.
 */
val SaveMap = LinkedHashMap<String, KeyParams>()

/**
 * A LazyListState that keeps its scroll position under key for the whole process, so a list
 * that leaves the composition comes back where it was.
 */
@Composable
fun rememberForeverLazyListState(
    key: String,
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0
): LazyListState {
    val scrollState = rememberSaveable(saver = LazyListState.Saver) {
        val savedValue = SaveMap[key]
        LazyListState(
            savedValue?.index ?: initialFirstVisibleItemIndex,
            savedValue?.scrollOffset ?: initialFirstVisibleItemScrollOffset
        )
    }
    DisposableEffect(Unit) {
        onDispose {
            SaveMap[key] = KeyParams(scrollState.firstVisibleItemIndex, scrollState.firstVisibleItemScrollOffset)
        }
    }
    return scrollState
}
