/*
 * Finishes loading the in-app content cache. The loaded map replaces the cache only while it is
 * still empty, and the loading and loaded flags are updated. Each callback in
 * inAppContentCallbacks is then called with null, and the list is discarded.
 */
package com.melvarel.sdk;

import java.util.HashMap;

public final class CacheManager$3 implements GlobalCallback {
    public final CacheManager cacheManager;

    public CacheManager$3(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public final void onAfterProcess(Object returnValue) {
        if (this.cacheManager.inAppContentCache.isEmpty()) {
            this.cacheManager.inAppContentCache = (HashMap) returnValue;
        }

        this.cacheManager.inAppContentCacheLoading = false;
        this.cacheManager.inAppContentCacheLoaded = true;

        for (Object item : this.cacheManager.inAppContentCallbacks) {
            GlobalCallback callback = (GlobalCallback) item;
            try {
                // Callbacks get null and read the cache from the CacheManager.
                callback.onAfterProcess(null);
            } catch (Exception e) {
                // a failing callback must not stop the others
            }

        }

        this.cacheManager.inAppContentCallbacks = null;
    }
}
