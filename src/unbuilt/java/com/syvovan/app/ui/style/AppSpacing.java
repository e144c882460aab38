package com.syvovan.app.ui.style;

import androidx.compose.ui.unit.Dp;

/**
 * Each Dp is stored as a raw float in dp units. Apart from one, the values step in multiples of 4:
 * 4, 8, 12, 16, 24, 32, 48, 64.
 */
public abstract class AppSpacing {
    public static final float extraLarge = Dp.constructor_impl(32);
    public static final float extraLarge2x = Dp.constructor_impl(48);
    public static final float extraLarge3x = Dp.constructor_impl(64);
    public static final float large = Dp.constructor_impl(24);
    public static final float medium = Dp.constructor_impl(16);
    public static final float one = Dp.constructor_impl(1);
    public static final float small = Dp.constructor_impl(8);
    public static final float smallMedium = Dp.constructor_impl(12);
    public static final float tiny = Dp.constructor_impl(4);
}
