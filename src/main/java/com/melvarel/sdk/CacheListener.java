package com.melvarel.sdk;

/**
 * Told before and after a cache is handed out (CacheManager.getInAppContentCache, getInAppMessagesCache).
 */
public interface CacheListener extends GlobalCallback {
    void onBeforeProcess();
}
