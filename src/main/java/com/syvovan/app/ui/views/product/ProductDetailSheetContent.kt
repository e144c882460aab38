/*
 * Renders the body of the product page's modal bottom sheet. ProductDetailSheet reads the current
 * screen from the shared MutableState and, when it is non-null, hands it to SheetLayoutProduct.
 * SheetLayoutProduct matches it to one concrete sheet and passes the close callback down. Setting
 * itemDisplaySocial to another value swaps the sheet, and setting it to null empties it.
 */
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
import com.syvovan.app.models.local.product.CMSContent
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetAddedValue
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetAddedValueElite
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetAskDiscount
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetCustomShowMore
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetRoomsDetails

/**
 * Bottom sheet body that shows whichever screen itemDisplaySocial holds, handing it the
 * navigation, sheet state and close callback.
 */
@Composable
fun ProductDetailSheet(
    itemDisplaySocial: MutableState<Any?>,
    navController: NavHostController,
    bottomSheetState: ModalBottomSheetState,
    screenAction: () -> Unit) {
        // Currently active bottom sheet screen
        Box(
            modifier =
            Modifier
                .wrapContentSize()
                .defaultMinSize(minWidth = 1.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Reading value here subscribes this composable, so a new screen recomposes it. Null
            // draws nothing, but the box keeps its 1dp minimum width.
            itemDisplaySocial.value?.let {
                SheetLayoutProduct(
                    bottomSheetScreen = it,
                    navController,
                    bottomSheetState,
                    screenAction
                )
            }
        }
}

/**
 * The product page's sheets: the item the page opened the sheet with picks the sheet. Any other
 * item leaves the sheet empty.
 */
@Composable
fun SheetLayoutProduct(
    bottomSheetScreen: Any,
    navController: NavHostController,
    scaffoldState: ModalBottomSheetState,
    closeSheet: () -> Unit
) {
    // The when is a statement on Any, so no else branch is needed. The four BottomSheetScreen
    // cases match by equality and CMSContent matches by type.
    when (bottomSheetScreen) {
        // Wrapping closeSheet in a lambda behaves the same as passing it directly, as the other
        // branches do.
        BottomSheetScreen.SheetRoomsDetails -> BottomSheetRoomsDetails(onClose = { closeSheet() })
        BottomSheetScreen.ScreenHelpActionPackEdit -> BottomSheetAddedValue(onClose = closeSheet)
        BottomSheetScreen.ScreenHelpActionPackElite -> BottomSheetAddedValueElite(onClose = closeSheet)
        BottomSheetScreen.ScreenAddAsk -> BottomSheetAskDiscount(onClose = closeSheet)
        is CMSContent -> BottomSheetCustomShowMore(onClose = closeSheet)
    }
}
