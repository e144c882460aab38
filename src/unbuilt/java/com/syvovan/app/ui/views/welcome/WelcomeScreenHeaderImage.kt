/*
 * Wraps HeaderImageExplore in a LazyItemScope lambda so a lazy list's item builder can take it,
 * passing the list state, a modal-sheet opener and the title.
 */
package com.syvovan.app.ui.views.welcome

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.syvovan.app.ui.composable.explore.HeaderImageExplore

@Composable
private fun welcomeScreenHeaderImage(
    listState: LazyListState, openModalSheet: () -> Unit, title: String

    ): @Composable LazyItemScope.() -> Unit = @Composable {

    // Named arguments keep this call correct even if HeaderImageExplore reorders its parameters.
    HeaderImageExplore(
        listState = listState, openModalSheet = openModalSheet, title = title
    )
    }
