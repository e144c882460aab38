/*
 * Immutable base class that holds a navigation item's title, icon and screen route as public final
 * strings.
 */
package com.syvovan.app.ui.navigationAppBar.item;

public abstract class BottomNavItem {
    public final String icon;
    public final String screen_route;
    public final String title;

    /**
     * Stores the arguments as given, with no null or empty checks.
     */
    public BottomNavItem(String title, String icon, String screen_route) {
        this.title = title;
        this.icon = icon;
        this.screen_route = screen_route;
    }
}
