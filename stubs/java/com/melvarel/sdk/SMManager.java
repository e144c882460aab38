// Stand-in for the Melvarel push/in-app SDK's entry point (com.melvarel.sdk.SMManager), which the
// embedded melvarel sources lack. Only the calls the app makes. Nothing starts the SDK (there is no
// start call in the app), so isCorrectlyStarted() is false and getApplication() null; no in-app
// message is ever shown and no request is made.
package com.melvarel.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public class SMManager {
    private static final SMManager instance = new SMManager();

    private Application application;
    private boolean richMediaEnabled;
    private final StorageManager storageManager = new StorageManager();
    private final WebServiceManager webServiceManager = new WebServiceManager();
    private final PushManager pushManager = new PushManager();

    private SMManager() {
    }

    public static SMManager getInstance() {
        return instance;
    }

    public boolean isCorrectlyStarted() {
        return application != null;
    }

    public Application getApplication() {
        return application;
    }

    public StorageManager getStorageManager() {
        return storageManager;
    }

    public WebServiceManager getWebServiceManager() {
        return webServiceManager;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public void checkAndDisplayMessage(Context context, Intent intent) {
    }

    public static void enableRichMedia(Context context) {
        instance.richMediaEnabled = true;
    }

    public static void stop() {
        instance.richMediaEnabled = false;
        instance.application = null;
    }

    public static void sendSMEvent(SMEvent event) {
        instance.webServiceManager.sendEvent(instance.application, event, false);
    }
}
