// Stand-in for the Melvarel SDK's push settings (com.melvarel.sdk.PushManager), which the embedded
// melvarel sources lack. Enabling only sets a flag; no push registration is made.
package com.melvarel.sdk;

import android.content.Context;

public class PushManager {
    private boolean notificationEnabled;

    public void setNotificationEnabled(Context context) {
        notificationEnabled = true;
    }
}
