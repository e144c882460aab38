/*
 * Listens for connectivity changes and acts only while SMManager has marked the device as having
 * no connectivity. Once DeviceManager reports a connection, it clears that mark. It then either
 * calls retry on WebServiceManager, when the first set-info has been sent, or runs the first
 * set-info now. Both managers are created on first need and kept for later broadcasts.
 */
package com.melvarel.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public final class SMForegroundGcmBroadcastReceiver extends BroadcastReceiver {

    /**
     * Holds the application context of the given activity; onReceive uses the context passed with
     * each broadcast instead.
     */
    public final Context context;
    public DeviceManager deviceManager;
    public WebServiceManager webServiceManager;

    public SMForegroundGcmBroadcastReceiver(SMBaseActivity smBaseActivity) {
        this.context = smBaseActivity.getApplicationContext();


    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION) &&
                SMManager.INSTANCE.noConnectivity) {
            if (deviceManager == null) {
                deviceManager = new DeviceManager(0, false);
            }
            if (deviceManager.isConnected(context)) {
                // Cleared before any work, so later connectivity broadcasts are ignored until the
                // flag is set again.
                SMManager.INSTANCE.noConnectivity = false;
                //we have connectivity
                //retry pending calls if the first set-info was already sent, otherwise send it now
                if (SMManager.firstSetInfoSent) {
                    if (webServiceManager == null) {
                        webServiceManager = new WebServiceManager(0);
                    }
                    webServiceManager.retry(context);
                } else {
                    SMManager.INSTANCE.executeFirstSetInfo();
                }

            }
        }
    }
}
