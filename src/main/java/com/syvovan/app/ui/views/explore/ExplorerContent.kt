/*
 * Lays out the explorer screen as a full-size white column whose only child is
 * CollapsingEffectScreen, passing the context, navigation controller and sheet-opening callback
 * straight through.
 */
package com.syvovan.app.ui.views.explore

import android.content.Context
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen

@Composable
@ExperimentalMaterialApi
@OptIn(ExperimentalAnimationApi::class)
fun ExplorerContent(
    context: Context,
    navController: NavHostController,
    openSheet: (BottomSheetScreen) -> Unit,
) {
    // Because wrapContentSize comes after fillMaxSize, the content is measured at its own size and
    // pinned to the top centre, while the white background still covers the whole area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .wrapContentSize(Alignment.TopCenter),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CollapsingEffectScreen(
            context = context,
            navController = navController,
            openSheet = openSheet
        )
    }
}
