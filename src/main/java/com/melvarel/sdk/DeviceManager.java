package com.melvarel.sdk;

import android.app.NotificationChannel;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.core.app.NotificationManagerCompat;

/**
 * What the SDK asks of the device: the connection, whether the system lets the app notify, and the
 * browser and store for a message button.
 */
public class DeviceManager {

    public DeviceManager(int classId) {
    }

    public DeviceManager(int classId, Object unused) {
        this(classId);
    }

    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * False when notifications are off for the app, or the SDK's channel is blocked.
     */
    public boolean areNotificationsAllowedByOS(Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (!notificationManager.areNotificationsEnabled()) return false;
        NotificationChannel channel = notificationManager.getNotificationChannel("SMChannel001");
        return channel == null || channel.getImportance() != 0;
    }

    /**
     * Opens the address in the app that takes it (browser, store), if any.
     */
    public void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no browser
        }
    }

    /**
     * The store's page of the package.
     */
    public void openStore(Context context, String packageName) {
        openBrowser(context, "market://details?id=" + packageName);
    }
}
