package com.syvovan.app.ui.composable.bottomsheets;

/**
 * Declares no members. Only its final subclasses are created, as static instances.
 */
public abstract class BottomSheetScreen {
}
