package com.syvovan.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry

/**
 * One captured value serves two roles. Each overload casts it to the type it needs, so it must
 * match the overload being called or a ClassCastException is thrown.
 */
class NavigationGraphViewModelContent(
    private val viewModelStoreOwner: Any
) {

    // The "launch" destination draws nothing: MainScreenView moves on from it at once.
    private val viewModelStoreOwnerContent: @Composable () -> Unit = {}

    // Destination content: provides the captured owner as the local ViewModelStoreOwner.
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // ViewModels resolved inside this content are scoped to the captured owner, not to entry.
        CompositionLocalProvider(
            LocalViewModelStoreOwner provides (viewModelStoreOwner as ViewModelStoreOwner),
            content = viewModelStoreOwnerContent
        )
    }

    // Lazy list item content: runs the captured item lambda in the item scope.
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        @Suppress("UNCHECKED_CAST")
        val content = viewModelStoreOwner as @Composable LazyItemScope.() -> Unit
        scope.content()
    }

}
