package com.syvovan.app.ui.style;

/**
 * Each constant is a packed Compose Color held as a long. Each literal is a 32-bit ARGB value
 * passed to a Color factory.
 */
public abstract class ColorKt {

    /**
     * The literal is above Int.MAX_VALUE, so the Long overload of Color is used.
     */
    public static final long Black = androidx.compose.ui.graphics.ColorKt.Color(4278190080L);
    public static final long Blacky = androidx.compose.ui.graphics.ColorKt.Color(4280690214L);

    public static final long Brown = androidx.compose.ui.graphics.ColorKt.Color(4280688929L);
    /**
     * These four finals have no initializer here, so the static block must assign each exactly
     * once.
     */
    public static final long Clear;
    public static final long Clear_2;
    public static final long LightGreen = androidx.compose.ui.graphics.ColorKt.Color(4279673989L);
    public static final long Neutral10 = androidx.compose.ui.graphics.ColorKt.Color(4293322470L);
    public static final long ColorPrimary;
    public static final long ColorSecondary;
    public static final long LightYellow = androidx.compose.ui.graphics.ColorKt.Color(4294765761L);
    public static final long Orange = androidx.compose.ui.graphics.ColorKt.Color(4294947718L);
    public static final long BlueBackground = androidx.compose.ui.graphics.ColorKt.Color(4293521654L);
    public static final long GrayLight = androidx.compose.ui.graphics.ColorKt.Color(4286743170L);
    public static final long GrayLight2 = androidx.compose.ui.graphics.ColorKt.Color(4285887861L);
    public static final long Gray = androidx.compose.ui.graphics.ColorKt.Color(4281742902L);
    public static final long GrayGallery = androidx.compose.ui.graphics.ColorKt.Color(4283716692L);
    public static final long GrayExtraLight = androidx.compose.ui.graphics.ColorKt.Color(4294638330L);
    public static final long GrayExtraLight2 = androidx.compose.ui.graphics.ColorKt.Color(4294506744L);
    public static final long GraySemiExtraLight = androidx.compose.ui.graphics.ColorKt.Color(4290098613L);
    public static final long Light = androidx.compose.ui.graphics.ColorKt.Color(4291282887L);
    /**
     * A value of 0 has zero alpha, so this color draws nothing.
     */
    public static final long Transparent = androidx.compose.ui.graphics.ColorKt.Color(0);
    public static final long Yellow = androidx.compose.ui.graphics.ColorKt.Color(4292520040L);
    public static final long PrimaryBlue = androidx.compose.ui.graphics.ColorKt.Color(4279973438L);
    public static final long PrimaryMedium = androidx.compose.ui.graphics.ColorKt.Color(4282347137L);
    public static final long SecondaryBlue = androidx.compose.ui.graphics.ColorKt.Color(4282478209L);
    public static final long White = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);
    public static final long ErrorLight = androidx.compose.ui.graphics.ColorKt.Color(4294436577L);
    public static final long ErrorDark = androidx.compose.ui.graphics.ColorKt.Color(4290071604L);
    /**
     * Same value as PrimaryMedium, but a separate constant, so changing one does not change the
     * other.
     */
    public static final long BlueTitle = androidx.compose.ui.graphics.ColorKt.Color(4282347137L);
    /**
     * This is an Int literal, so it goes through the Color(Int) overload and is read as ARGB in
     * the same way.
     */
    public static final long AnotherNewColor2 = androidx.compose.ui.graphics.ColorKt.Color(1547451459);
    public static final long AnotherNewColor = androidx.compose.ui.graphics.ColorKt.Color(4288256409L);
    public static final long BlueGreenBackground = androidx.compose.ui.graphics.ColorKt.Color(4293719027L);
    public static final long HeavyGreen = androidx.compose.ui.graphics.ColorKt.Color(4281369876L);
    public static final long LightOrange = androidx.compose.ui.graphics.ColorKt.Color(4294947462L);
    public static final long BlueLight = androidx.compose.ui.graphics.ColorKt.Color(4293982719L);
    public static final long OrangePumpkin = androidx.compose.ui.graphics.ColorKt.Color(4294944000L);
    /**
     * Same value as Yellow, kept as its own constant.
     */
    public static final long Gold = androidx.compose.ui.graphics.ColorKt.Color(4292520040L);
    public static final long Neutral5 = androidx.compose.ui.graphics.ColorKt.Color(4294111986L);

    static {
        androidx.compose.ui.graphics.ColorKt.Color(4294964455L);
        Clear = androidx.compose.ui.graphics.ColorKt.Color(4294440951L);
        Clear_2 = androidx.compose.ui.graphics.ColorKt.Color(4294046455L);
        // Assigned here so that Black and White are already initialized
        ColorPrimary = Black;
        ColorSecondary = White;
    }

    /**
     * Only some colors have getters. The rest are read directly from their fields.
     */
    public static final long getBlack() {
        return Black;
    }

    public static final long getBlueTitle() {
        return BlueTitle;
    }

    public static final long getColorPrimary() {
        return ColorPrimary;
    }

    public static final long getColorSecondary() {
        return ColorSecondary;
    }

    public static final long getGray() {
        return Gray;
    }

    public static final long getGrayExtraLight() {
        return GrayExtraLight;
    }

    public static final long getGrayLight() {
        return GrayLight;
    }

    public static final long getLightYellow() {
        return LightYellow;
    }

    public static final long getOrange() {
        return Orange;
    }

    public static final long getWhite() {
        return White;
    }
}
