/*
 * WorkManager worker whose startWork returns a CallbackToFutureAdapter future driven by a
 * WorkResolver built from this worker. The work result is whatever that resolver sets on the
 * future's completer.
 */
package com.melvarel.sdk;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Internal use only
 */
public class SMNotificationListenableWorker extends ListenableWorker {

    public SMNotificationListenableWorker(final Context appContext, final WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public final ListenableFuture<ListenableWorker.Result> startWork() {
        return CallbackToFutureAdapter.getFuture(new WorkResolver(this));
    }
}
