package com.syvovan.app.ui.composable.bottomsheets;

public final class BottomSheetScreen$SheetRoomsDetails extends BottomSheetScreen {
    /**
     * INSTANCE and INSTANCE$1 are separate objects and are not equal to each other.
     */
    public static final BottomSheetScreen$SheetRoomsDetails INSTANCE = new BottomSheetScreen$SheetRoomsDetails();
    public static final BottomSheetScreen$SheetRoomsDetails INSTANCE$1 = new BottomSheetScreen$SheetRoomsDetails();
}
