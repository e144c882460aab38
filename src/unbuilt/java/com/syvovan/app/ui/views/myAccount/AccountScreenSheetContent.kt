/*
 * Holds the composable content for an account bottom sheet. The content lambda reads
 * currentBottomSheet, which the caller owns and changes. It renders MyAccountSheetLayout for that
 * screen with the close action and navigation controller given at construction.
 */
package com.syvovan.app.ui.views.myAccount

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.views.register.RegisterCloseSheet

class AccountScreenSheetContent(
    private val currentBottomSheet: MutableState<BottomSheetScreen?>,
    private val closeSheet: RegisterCloseSheet,
    private val navController: NavHostController
) {

    // Lambda pour le contenu de la bottom sheet
    val guestCheckoutSheetContent: @Composable ColumnScope.() -> Unit = {
        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = 1.dp)
                .wrapContentSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // A null screen leaves the Box empty, and the 1 dp minimum height stops the content
            // from collapsing to zero height in that case.
            currentBottomSheet.value?.let { screen ->
                MyAccountSheetLayout(
                    screen = screen,
                    closeSheet = closeSheet,
                    navController = navController
                )
            }
        }
    }
}
