/*
 * Startup reads each cache through loadSingleCache, which upgrades older stored formats and falls
 * back to an empty instance. As a result the caches are normally non-null afterwards. Message and
 * event saves hand a copy to a writer, so the live collections can keep changing. Content added
 * later is grouped by category and kept newest first. Message cleanup drops entries by expiration
 * or by reception age, and records the time it ran.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the in-memory event, in-app message and in-app content caches and the latest notification,
 * and persists them through StorageManager.
 */
public final class CacheManager {
    /**
     * Copy-on-write list; stored plain ArrayLists are converted into it when loaded.
     */
    public CopyOnWriteArrayList<SMEvent> eventsCache;
    /**
     * Maps a category to its list of SMInAppContent, each list kept newest first by
     * addToInAppContentCache.
     */
    public HashMap inAppContentCache;
    public boolean inAppContentCacheLoaded;
    /**
     * The content load callback clears this flag, sets the loaded flag, and then calls and
     * discards inAppContentCallbacks.
     */
    public boolean inAppContentCacheLoading;
    public ArrayList inAppContentCallbacks;
    public boolean inAppMessageCacheLoaded;
    public boolean inAppMessageCacheLoading;
    /**
     * Called with null and set to null when the message load completes.
     */
    public ArrayList inAppMessageCallbacks;
    /**
     * Maps a key to an SMInAppMessage; older stored InternalInAppMessage values are converted on
     * load.
     */
    public HashMap inAppMessagesCache;
    /**
     * Picks the age limit that clearInAppMessageCache applies to messages without an expiration.
     */
    public SMClearCache itemLifeSpan;
    public NotificationMessage latestNotification;
    public StorageManager storageManager;

    /**
     * Returns the cache unchanged unless its stored form is outdated; null and unknown cache types
     * pass through.
     */
    public static Object upgradeCacheIfNeeded(Object cache, String cacheType) {
        if (cacheType.equals("SMEventsCache") && (cache instanceof ArrayList)) {
            return new CopyOnWriteArrayList((ArrayList) cache);
        }

        if (cacheType.equals("SMInAppMessagesCache")) {
            HashMap cacheMap = (HashMap) cache;
            // Older caches stored InternalInAppMessage values; convert them to SMInAppMessage
            if (cacheMap != null && !cacheMap.isEmpty() && !(cacheMap.get(cacheMap.keySet().toArray()[0]) instanceof SMInAppMessage)) {
                cache = new HashMap<>();

                for (String keys :
                        ((HashMap<String, InternalInAppMessage>) cacheMap).keySet()) {
                    ((HashMap<String, SMInAppMessage>) cache).put(keys, new SMInAppMessage(((HashMap<String, InternalInAppMessage>) cacheMap).get(keys)));
                }
            }
        }

        return cache;
    }

    /**
     * Reads every cache on the calling thread and marks the message and content caches loaded;
     * events have no loaded flag.
     */
    public final void loadCache(final MultiDexApplication context) {
        StorageManager storageManager = this.getStorageManager();
        this.inAppMessagesCache = (HashMap) this.loadSingleCache(context, HashMap.class, "SMInAppMessagesCache");
        this.inAppMessageCacheLoaded = true;
        this.inAppContentCache = (HashMap) this.loadSingleCache(context, HashMap.class, "SMInAppContentCache");
        this.inAppContentCacheLoaded = true;
        this.eventsCache = (CopyOnWriteArrayList) this.loadSingleCache(context, CopyOnWriteArrayList.class, "SMEventsCache");

        try {
            storageManager.getClass();
            this.latestNotification = (NotificationMessage) storageManager.executeRead(context, "SMNotificationsCache");
        } catch (Exception e) {
            this.latestNotification = null;
        }

        // Cleanup runs only when no clear time is stored or the last one is over a day old.
        if (this.isLastClearTooOld(context)) {
            this.clearInAppMessageCache(context);
        }

    }

    /**
     * Returns the stored cache after upgrading, or a new empty instance of cacheType when reading
     * fails or yields null. It returns null only if that instance cannot be created.
     */
    public final Object loadSingleCache(final Context context, final Class cacheType, final String cacheName) {
        Object cache;
        try {
            StorageManager storageManager = this.getStorageManager();
            storageManager.getClass();
            cache = storageManager.executeRead(context, cacheName);
            cache = upgradeCacheIfNeeded(cache, cacheName);
        } catch (Exception e) {
            cache = null;
        }

        if (cache == null) {
            try {
                cache = cacheType.newInstance();
            } catch (Exception e) {
                // no empty cache could be created; null is returned
            }
        }

        return cache;
    }

    public final void saveInAppMessageCache(final Context context) {
        try {
            StorageManager storageManager = this.getStorageManager();
            // The map is copied so the writer works on a snapshot while the live cache keeps
            // changing.
            Object[] params = {context, "SMInAppMessagesCache", new HashMap(this.inAppMessagesCache)};
            storageManager.getClass();
            new StorageManager.FileWriter().execute(params);
        } catch (Exception e) {
            // saving is best effort
        }

    }

    public final void saveEventsCache(final Context context) {
        try {
            StorageManager storageManager = this.getStorageManager();
            // Events are copied into a plain ArrayList, the form that upgradeCacheIfNeeded
            // converts back on load.
            Object[] params = {context, "SMEventsCache", new ArrayList(this.eventsCache)};
            storageManager.getClass();
            new StorageManager.FileWriter().execute(params);
        } catch (Exception e) {
            // saving is best effort
        }

    }

    public final void addToInAppContentCache(final ArrayList contentCacheList) {
        for (Object messages : contentCacheList) {
            // Each item goes into the list for its category, created on first use; items are not
            // checked for duplicates.
            if (!this.inAppContentCache.containsKey(((SMInAppContent) messages).category)) {
                this.inAppContentCache.put(((SMInAppContent) messages).category, new ArrayList());
            }

            ((ArrayList) this.inAppContentCache.get(((SMInAppContent) messages).category)).add(messages);
        }

        // Every category list is re-sorted, not only those touched, using comparator id 0 (newest
        // creation first).
        for (Map.Entry<String, ArrayList<SMInAppContent>> entry : (Set<Map.Entry<String, ArrayList<SMInAppContent>>>) this.inAppContentCache.entrySet()) {
            Collections.sort(entry.getValue(), new CacheManager$4(0));
        }

    }

    public final void clearInAppMessageCache(final Context context) {
        long currentTime = System.currentTimeMillis();
        long clearMilliseconds;
        switch (this.itemLifeSpan) {
            case Day:
                // One day in milliseconds; Week, Month and Quarter use 7, 30 and 90 days.
                clearMilliseconds = 86400000L;
                break;
            case Week:
                clearMilliseconds = 604800000L;
                break;
            case Month:
                clearMilliseconds = 2592000000L;
                break;
            case Quarter:
                clearMilliseconds = 7776000000L;
                break;
            default:
                clearMilliseconds = 0L;
                break;
        }

        long limit = 0L;
        if (clearMilliseconds > 0L) {
            // Example: a Day span at current time 200,000,000 gives a limit of 113,600,000.
            limit = currentTime - clearMilliseconds;
        }

        boolean hasChanged = false;

        for (Iterator<Map.Entry<String, SMInAppMessage>> i = this.inAppMessagesCache.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<String, SMInAppMessage> element = i.next();
            InternalInAppMessage message = element.getValue();
            long expirationDate = message.expiration;
            // Keep messages that are not expired and, without expiration, not older than the life span
            if ((expirationDate <= 0L || expirationDate >= currentTime) && (expirationDate != 0L || message.receptionDate >= limit)) {
                continue;
            }

            i.remove();
            hasChanged = true;
        }

        if (hasChanged) {
            this.saveInAppMessageCache(context);
        }

        StorageManager storageManager = this.getStorageManager();
        String lastClearTime = String.valueOf(currentTime);
        storageManager.getClass();
        // The clear time is stored even when nothing changed, which resets the one-day check in
        // isLastClearTooOld.
        storageManager.write(context, "SMLastClearTime", lastClearTime);
    }

    public final StorageManager getStorageManager() {
        if (this.storageManager == null) {
            this.storageManager = new StorageManager();
        }

        return this.storageManager;
    }

    public final boolean isLastClearTooOld(final Context context) {
        StorageManager storageManager = this.getStorageManager();
        storageManager.getClass();
        String lastClearString = storageManager.read(context, "SMLastClearTime");
        // True when no time is stored or more than 86,400,000 ms (one day) have passed; for
        // example, a time stored 25 hours ago gives true.
        return TextUtils.isEmpty(lastClearString) || System.currentTimeMillis() - Long.parseLong(lastClearString) > 86400000L;
    }

    /**
     * Hands the in-app content cache to the listener. The caches are read when the SDK starts
     * (loadCache), so the listener is called at once.
     */
    public final void getInAppContentCache(final Context context, final CacheListener listener) {
        listener.onBeforeProcess();
        // The listener gets the live map, not a copy.
        listener.onAfterProcess(this.inAppContentCache);
    }

    /**
     * Hands the in-app message cache to the listener, as getInAppContentCache does.
     */
    public final void getInAppMessagesCache(final Context context, final CacheListener listener) {
        listener.onBeforeProcess();
        listener.onAfterProcess(this.inAppMessagesCache);
    }
}
