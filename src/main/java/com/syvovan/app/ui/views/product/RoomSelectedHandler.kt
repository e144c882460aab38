/*
 * Handles a room being picked: it logs an analytics event when tracking is on, stores the room in
 * the view model, then opens the room details sheet.
 */
package com.syvovan.app.ui.views.product

import com.syvovan.app.App
import com.syvovan.app.models.local.product.RoomDetails
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.viewmodels.ProductViewModel

 class RoomSelectedHandler(
    private val productViewModel: ProductViewModel,
    private val openSheet: (BottomSheetScreen) -> Unit
) : (RoomDetails) -> Unit {

  override fun invoke(roomDetails: RoomDetails) {
    if(App.tracking) mFirebaseAnalytics.logEvent("moreContent", null)
    // Set before opening the sheet, so the room is already in the view model when the sheet
    // appears.
    productViewModel.roomSelected.value = roomDetails
    openSheet(BottomSheetScreen.SheetRoomsDetails)
  }
}
