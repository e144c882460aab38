package com.syvovan.app.ui.views.product

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import unnamed.SheetLayoutProduct

/**
 * Bottom sheet body that shows whichever screen currentBottomSheet holds, handing it the
 * navigation, sheet state and close callback.
 */
class ProductDetailSheetContent(private val currentBottomSheet:MutableState<BottomSheetScreen?>,
    private val navController: NavHostController,
    private val scaffoldState: ModalBottomSheetState,
    private val closeSheet: () -> Unit) : (@Composable ColumnScope.() -> Unit) {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Currently active bottom sheet screen
        Box(
            modifier =
            Modifier
                .wrapContentSize()
                .defaultMinSize(minWidth = 1.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // With no screen set the Box stays empty. The 1.dp minimum width keeps it from
            // measuring zero wide.
            currentBottomSheet.value?.let {
                SheetLayoutProduct(
                    bottomSheetScreen = it,
                    navController,
                    scaffoldState,
                    closeSheet
                )
            }
        }
    }
}
