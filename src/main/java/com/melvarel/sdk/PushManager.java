package com.melvarel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Push notifications: the opt-in, the Firebase token, and what a received push becomes. The
 * instances the SDK makes with a classId are its small helpers: the listeners of the Google Play
 * services check (23, 24), the button factory of SMDialogFragment (25), the map's permission
 * request (27).
 */
public class PushManager implements OnCanceledListener, OnFailureListener {
    public final int classId;

    public PushManager(int classId) {
        this.classId = classId;
    }

    /**
     * The user left Google Play services as they are: pushes can't reach the device.
     */
    @Override
    public void onCanceled() {
    }

    @Override
    public void onFailure(Exception exception) {
    }

    /**
     * Turns push notifications on and tells the web service (SetInfo).
     */
    public void setNotificationEnabled(Context context) {
        SMManager.INSTANCE.getStorageManager().write(context, "NotificationEnabled", "true");
        SMManager.INSTANCE.getWebServiceManager().sendEvent(context, new SMEventSetInfo(), false);
    }

    /**
     * A new Firebase token: kept, and sent to the web service once the device is registered.
     */
    public static void storeRegistrationId(Context context, String token) {
        SMManager.googleToken = token;
        SMManager.INSTANCE.getStorageManager().write(context, "SMRegistrationId", token);
        if (SMManager.firstSetInfoSent) {
            SMManager.INSTANCE.getWebServiceManager().sendEvent(context, new SMEventSetInfo(), false);
        }
    }

    /**
     * Keeps the push as the latest notification and tells the app with the local broadcast
     * "SMEventReceivedRemoteNotification" (the message under "Notification").
     */
    public static void storeNotificationAndSendBroadcast(Context context, NotificationMessage message) {
        SMManager.INSTANCE.getCacheManager().latestNotification = message;
        new StorageManager.FileWriter().execute(context, "SMNotificationsCache", message);
        Intent intent = new Intent("SMEventReceivedRemoteNotification");
        intent.putExtra("Notification", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * A push that asks for a dialog shows at once as a message when an activity of the app is in
     * front. Otherwise it becomes a notification (but a Hidden one), which
     * SMNotificationListenableWorker displays from the push's data.
     */
    public static void displayMessageOrNotificationDependingOnContext(Context context, NotificationMessage message, Bundle data) {
        Activity activity = SMManager.INSTANCE.applicationStateHandler.currentActivity;
        if (activity != null && message.displayType == NotificationMessage.DisplayType.ShowDialog) {
            new Handler(Looper.getMainLooper()).post(() -> new BitmapHelper(0).displayMessage(activity, message));
        } else if (message.displayType != NotificationMessage.DisplayType.Hidden) {
            WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(SMNotificationListenableWorker.class)
                    .setInputData(NotificationMessage.transformIntoDataBuilder(data).build())
                    .build());
        }
    }
}
