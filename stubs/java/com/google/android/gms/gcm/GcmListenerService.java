// Stand-in for Google Cloud Messaging's listener service (com.google.android.gms.gcm.GcmListenerService),
// which Maven Central does not serve. It hands each intent it is started with to onMessageReceived
// on a thread of its own, with the sender ("from") and the intent's extras, as GCM delivers a message.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras();
        new Thread(() -> onMessageReceived(data.getString("from"), data)).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
