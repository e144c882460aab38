/*
 * Carries the activity, permissions and request code into the tap on the rationale's OK, which
 * hands all three unchanged to the system permission request.
 */
package com.melvarel.sdk;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

/**
 * The OK of the location rationale shown by SMMapActivity: asks for the permissions.
 */
public final class PermissionRationaleListener implements View.OnClickListener {
    private final Activity activity;
    private final String[] permissions;
    private final int requestCode;

    public PermissionRationaleListener(PushManager pushManager, Activity activity, String[] permissions, int requestCode) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View view) {
        // The system's answer comes back to the activity's onRequestPermissionsResult with this
        // same requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
