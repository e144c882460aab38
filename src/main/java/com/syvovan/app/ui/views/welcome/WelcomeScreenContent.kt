/*
 * Builds the welcome screen's scaffold. The sheet slot shows whichever screen currentBottomSheet
 * names, and the body hands navigation and both sheet openers to the main content. Whether the
 * sheet is expanded follows the bottomSheetScaffoldState passed in, not the user's touch.
 */
package com.syvovan.app.ui.views.welcome

import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.style.RounderBottomSheet

@ExperimentalMaterialApi
@Composable
internal fun welcomeScreenContent(
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    currentBottomSheet: MutableState<BottomSheetScreen?>,
    closeSheet: () -> Unit,
    navController: NavHostController,
    openModalSheet: () -> Unit,
    openSheet: () -> Unit


): @Composable () -> Unit = @Composable {

        BottomSheetScaffold(
            sheetContent = welcomeScreenSheetContent(currentBottomSheet, closeSheet),
            scaffoldState = bottomSheetScaffoldState,
            sheetGesturesEnabled = false,
            sheetShape = RounderBottomSheet,
            sheetPeekHeight = 0.dp,
            content = welcomeScreenMainContent(
                navController = navController, openModalSheet = openModalSheet, openSheet = openSheet
            )
        )



}
