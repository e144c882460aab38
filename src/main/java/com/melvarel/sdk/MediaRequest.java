package com.melvarel.sdk;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;

/**
 * A notification waiting for its picture (WebServiceManager.displayNotification, push media of
 * type 3): once downloaded, the picture goes in the notification, which then shows, and the worker
 * that displays it is done. Without the picture the notification shows as it is.
 */
public final class MediaRequest implements AfterDownload {
    private final WebServiceManager webServiceManager;
    private final Bitmap largeIcon;
    private final Context context;
    private final NotificationMessage message;
    private final CallbackToFutureAdapter.Completer completer;

    public MediaRequest(WebServiceManager webServiceManager, Bitmap largeIcon, Context context, NotificationMessage message,
                        int notificationUID, CallbackToFutureAdapter.Completer completer) {
        this.webServiceManager = webServiceManager;
        this.largeIcon = largeIcon;
        this.context = context;
        this.message = message;
        this.completer = completer;
    }

    @Override
    public void onAfterDownload(Bitmap bitmap) {
        // displayNotification keeps the notification's builder there
        NotificationCompat.Builder builder = (NotificationCompat.Builder) webServiceManager.storageManager;
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(largeIcon));
        }
        WebServiceManager.buildAndDisplayNotification(context, builder, message.id);
        if (completer != null) {
            completer.set(ListenableWorker.Result.success());
        }
    }
}
