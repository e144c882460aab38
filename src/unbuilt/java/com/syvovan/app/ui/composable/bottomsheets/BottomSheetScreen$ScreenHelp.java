package com.syvovan.app.ui.composable.bottomsheets;

/**
 * Every field holds its own instance. equals is not overridden, so each instance equals only
 * itself.
 */
public final class BottomSheetScreen$ScreenHelp extends BottomSheetScreen {
    /**
     * Twenty-nine distinct objects in all. Code that compares by reference can tell each field
     * apart, even though none of them carries any data.
     */
    public static final BottomSheetScreen$ScreenHelp INSTANCE$1 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$2 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$3 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$4 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$5 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$6 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$7 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$8 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$9 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$10 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$11 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$12 = new BottomSheetScreen$ScreenHelp();
    /**
     * Fields are created in declaration order, so INSTANCE is built after INSTANCE$12 and before
     * INSTANCE$13. Its unnumbered name does not mean it comes first.
     */
    public static final BottomSheetScreen$ScreenHelp INSTANCE = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$13 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$14 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$15 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$16 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$17 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$18 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$19 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$20 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$21 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$22 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$23 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$24 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$25 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$26 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$27 = new BottomSheetScreen$ScreenHelp();
    public static final BottomSheetScreen$ScreenHelp INSTANCE$28 = new BottomSheetScreen$ScreenHelp();
}
