/*
 * Started service that does no work and cannot be bound. onBind returns null, and onStartCommand
 * only returns START_STICKY so the system restarts it after killing it.
 */
package com.melvarel.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Internal use only
 */
public class SMMediaPlayerService extends Service {

    @Override
    public final IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {

       return START_STICKY;
    }

    @Override
    public final void onCreate() {}

    @Override
    public final void onDestroy() {}

}
