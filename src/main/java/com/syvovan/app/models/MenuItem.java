/*
 * Models a menu entry that pairs a label and a Type with an optional click callback;
 * performMenuItemClick forwards to that callback when one was given.
 */
package com.syvovan.app.models;

public class MenuItem {

    private String label;
    private Type type;
    private MenuItemClick menuItemClick;

    public interface MenuItemClick {
        void onMenuItemClick();
    }

    public MenuItem(String label, Type type, MenuItemClick menuItemClick) {
        this.label = label;
        this.type = type;
        this.menuItemClick = menuItemClick;
    }

    public String getLabel() {
        return label;
    }

    public void performMenuItemClick() {
        // A null callback makes the click a silent no-op.
        if (menuItemClick != null) {
            menuItemClick.onMenuItemClick();
        }
    }

    public enum Type {
        NORMAL, LINK, LOGOUT
    }

    public Type getType() {
        return type;
    }
}
