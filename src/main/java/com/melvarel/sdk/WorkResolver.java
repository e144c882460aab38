package com.melvarel.sdk;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;

/**
 * The work of SMNotificationListenableWorker: the push in its input data becomes a notification.
 * The work is done once the notification shows, after its picture's download when it has one.
 */
public final class WorkResolver implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    private final ListenableWorker worker;

    public WorkResolver(ListenableWorker worker) {
        this.worker = worker;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        Data data = worker.getInputData();
        NotificationMessage message = new NotificationMessage(data);
        if (new WebServiceManager(1).displayNotification(worker.getApplicationContext(), message, NotificationMessage.transformIntoBundle(data), completer) == null) {
            completer.set(ListenableWorker.Result.success());
        }
        return "SMNotificationListenableWorker";
    }
}
