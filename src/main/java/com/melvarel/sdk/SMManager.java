package com.melvarel.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDexApplication;

import java.util.UUID;

/**
 * The SDK's entry point. The app starts it once (start); it keeps the SDK's managers, registers
 * the device with the web service (the first SetInfo), follows the app's activities to fetch and
 * show in-app messages, and handles the notifications that the user opens.
 */
public class SMManager {
    public static final SMManager INSTANCE = new SMManager();

    /**
     * Base address of the SDK's web service: the setting syvovan.melvarel.url, read at start.
     */
    public static String WEB_SERVICE_URL;
    public static Class NOTIFICATION_ACTIVITY;
    public static Class MAIN_ACTIVITY;
    public static boolean useHMS;
    public static String googleToken;
    public static boolean firstSetInfoSent;
    public static String SECURITY_DECRYPTION_KEY;
    /**
     * Least time (ms) between two fetches of in-app contents and messages; with 0 they are fetched
     * each time the app comes to the front.
     */
    public static long IN_APP_CONTENT_REFRESH_TYPE = 0;
    public static long IN_APP_MESSAGES_REFRESH_TYPE = 0;

    public boolean correctlyStarted;
    public boolean noConnectivity;
    public ApplicationStateHandler applicationStateHandler;
    public int notificationSmallIconResource;
    public int notificationColorIconResource;

    private MultiDexApplication application;
    private StorageManager storageManager;
    private PushManager pushManager;
    private WebServiceManager webServiceManager;
    private CacheManager cacheManager;
    private SMObserverManager observerManager;

    public static SMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the SDK: reads its caches, gives the device its id on first start, follows the app's
     * activities and registers the device.
     */
    public void start(MultiDexApplication application) {
        this.application = application;
        WEB_SERVICE_URL = System.getProperty("syvovan.melvarel.url", "https://push.travel-deals.example/api");
        storageManager = new StorageManager();
        pushManager = new PushManager(0);
        webServiceManager = new WebServiceManager(0);
        observerManager = new SMObserverManager();
        cacheManager = new CacheManager();
        cacheManager.itemLifeSpan = SMClearCache.Week;
        cacheManager.loadCache(application);
        if (storageManager.read(application, "SMUniqueID").isEmpty()) {
            storageManager.write(application, "SMUniqueID", UUID.randomUUID().toString());
        }
        googleToken = storageManager.read(application, "SMRegistrationId");
        notificationSmallIconResource = application.getApplicationInfo().icon;
        WebServiceManager.createDefaultNotificationChannel(application);
        applicationStateHandler = new ApplicationStateHandler();
        application.registerActivityLifecycleCallbacks(applicationStateHandler);
        correctlyStarted = true;
        executeFirstSetInfo();
    }

    public boolean isCorrectlyStarted() {
        return correctlyStarted;
    }

    public Application getApplication() {
        return application;
    }

    public StorageManager getStorageManager() {
        return storageManager;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public WebServiceManager getWebServiceManager() {
        return webServiceManager;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public SMObserverManager getObserverManager() {
        return observerManager;
    }

    /**
     * Registers the device: the SetInfo marked first, which the web service takes before any other
     * call.
     */
    public void executeFirstSetInfo() {
        SMEventSetInfo setInfo = new SMEventSetInfo();
        setInfo.first = true;
        webServiceManager.sendEvent(application, setInfo, false);
    }

    /**
     * Handles an intent that opens a notification (WebServiceManager.getPendingIntent): the
     * message shows when the intent asks for it, else the opening is reported; a tapped button, or
     * the main action, then runs. The intent is handled once.
     */
    public void checkAndDisplayMessage(Context context, Intent intent) {
        if (intent == null || intent.getStringExtra("NotificationId") == null) {
            return;
        }
        NotificationMessage message = new NotificationMessage(intent.getExtras());
        intent.removeExtra("NotificationId");
        SMNotificationButton button = message.mainAction;
        String buttonId = intent.getStringExtra("buttonId");
        if (buttonId != null && message.notificationButtons != null) {
            for (SMNotificationButton notificationButton : message.notificationButtons) {
                if (buttonId.equals(notificationButton.id)) button = notificationButton;
            }
        }
        Activity activity = context instanceof Activity ? (Activity) context : applicationStateHandler.currentActivity;
        if (intent.getBooleanExtra("DisplayMessage", false) && activity != null) {
            new BitmapHelper(0).displayMessage(activity, message);
        } else {
            webServiceManager.sendEvent(context, new SMEventPushOpened(message.id, message.logicalType, message.data), false);
        }
        if (button != null) {
            new BitmapHelper(0).onButtonClick(context, button, message);
        }
    }

    /**
     * Allows rich media, the in-app messages: sent with the next SetInfo.
     */
    public static void enableRichMedia(Context context) {
        INSTANCE.storageManager.write(context, "InAppMessageEnabled", "true");
    }

    /**
     * Stops the push notifications of the device.
     */
    public static void stop() {
        INSTANCE.disableNotifications();
    }

    public static void sendSMEvent(SMEvent event) {
        INSTANCE.webServiceManager.sendEvent(INSTANCE.application, event, false);
    }

    public boolean areNotificationEnabled() {
        return "true".equals(storageManager.read(application, "NotificationEnabled"));
    }

    public void enableNotifications() {
        pushManager.setNotificationEnabled(application);
    }

    public void disableNotifications() {
        storageManager.write(application, "NotificationEnabled", "false");
        webServiceManager.sendEvent(application, new SMEventSetInfo(), false);
    }
}
