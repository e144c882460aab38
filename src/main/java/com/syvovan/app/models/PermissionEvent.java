package com.syvovan.app.models;

/**
 * Posted on a PermissionHelper's bus with the user's answer to a permission request.
 */
public class PermissionEvent {
    private final String permission;
    private final boolean granted;

    public PermissionEvent(String permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isGranted() {
        return granted;
    }
}
