/*
 * Holds five fixed navigation items as static constants, each with a one-character icon and the
 * same string for both title and route.
 */
package com.syvovan.app.ui.navigationAppBar.item;

public final class BottomNavItem$Account extends BottomNavItem {
    /**
     * Each icon is a single escaped character kept as a String, and title equals screenRoute, so
     * one key serves as label and route.
     */
    public static final BottomNavItem$Account INSTANCE = new BottomNavItem$Account("my_informations", "\uea71", "my_informations");
    public static final BottomNavItem$Account INSTANCE$1 = new BottomNavItem$Account("explorer", "\uef7a", "explorer");
    public static final BottomNavItem$Account INSTANCE$2 = new BottomNavItem$Account("favoris", "\uea6c", "favoris");
    public static final BottomNavItem$Account INSTANCE$3 = new BottomNavItem$Account("all", "\uea05", "all");
    public static final BottomNavItem$Account INSTANCE$4 = new BottomNavItem$Account("mes_resas", "\ueb0d", "mes_resas");

    /**
     * The constructor is public, so items beyond the five constants can also be built; arguments
     * go unchanged to the base fields.
     */
    public BottomNavItem$Account(String title, String icon, String screenRoute) {
        super(title,icon,screenRoute);

    }
}
