package com.melvarel.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The web service's answer to an in-app fetch (CacheManager$2): classId 2 for contents (/IAC),
 * 3 for messages (/IAM), each a JSON array of items with their "sm" object. Contents join the
 * content cache. New messages join the message cache, the expired ones are cleared, and the newest
 * message not yet seen shows on the activity in front.
 */
public final class InAppFetchCallback implements SMCallback {
    private final CacheManager$2 request;
    private final long requestTime;
    private final int classId;

    public InAppFetchCallback(CacheManager$2 request, long requestTime, int classId) {
        this.request = request;
        this.requestTime = requestTime;
        this.classId = classId;
    }

    @Override
    public void onSuccess(String result) {
        Context context = request.context;
        InAppManager manager = (InAppManager) request.target;
        CacheManager cacheManager = SMManager.INSTANCE.getCacheManager();
        JSONArray items;
        try {
            items = new JSONArray(result);
        } catch (JSONException e) {
            return;
        }
        if (classId == 2) {
            ArrayList contents = new ArrayList();
            for (int i = 0; i < items.length(); i++) {
                contents.add(new SMInAppContent(items.optString(i)));
            }
            cacheManager.addToInAppContentCache(contents);
            new StorageManager.FileWriter().execute(context, "SMInAppContentCache", new HashMap(cacheManager.inAppContentCache));
        } else {
            for (int i = 0; i < items.length(); i++) {
                SMInAppMessage message = new SMInAppMessage(items.optString(i));
                message.receptionDate = requestTime;
                if (!cacheManager.inAppMessagesCache.containsKey(message.id)) {
                    cacheManager.inAppMessagesCache.put(message.id, message);
                }
            }
            cacheManager.saveInAppMessageCache(context);
            cacheManager.clearInAppMessageCache(context);
            displayNewestUnseen(cacheManager);
        }
        SMManager.INSTANCE.getStorageManager().write(context, manager.cacheName + "LastFetch", String.valueOf(requestTime));
    }

    @Override
    public void onError(int responseCode, Exception exception) {
        // the next fetch asks again
    }

    private static void displayNewestUnseen(CacheManager cacheManager) {
        SMInAppMessage newest = null;
        for (Object value : cacheManager.inAppMessagesCache.values()) {
            SMInAppMessage message = (SMInAppMessage) value;
            if (!message.seen && !message.deleted && (newest == null || message.creation > newest.creation)) {
                newest = message;
            }
        }
        Activity activity = SMManager.INSTANCE.applicationStateHandler.currentActivity;
        if (newest != null && activity != null) {
            new BitmapHelper(0).displayMessage(activity, newest);
        }
    }
}
