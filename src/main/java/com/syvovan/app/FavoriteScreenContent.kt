/*
 * Hosts the favorites screen in a full-size box, aligned top-start, whose top padding keeps the
 * content below the status bar.
 */
package com.syvovan.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syvovan.app.ui.views.favorites.FavoriteScreen

@Composable
fun favoriteScreenContent(navHostController: NavHostController)
{
    // App.statusBarHeight.value is used directly as a dp count, so a value of 24 gives 24.dp of
    // top padding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = App.statusBarHeight.value.dp),
        contentAlignment = Alignment.TopStart
    )
    {
        FavoriteScreen(navHostController)
    }
}
