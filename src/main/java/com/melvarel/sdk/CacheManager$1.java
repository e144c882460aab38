/*
 * Wraps a cache-load callback. The loaded value first goes through the cache upgrade for its cache
 * type. The wrapped callback then gets the upgraded value, or a fresh empty instance of the cache
 * class when the upgrade yields null.
 */
package com.melvarel.sdk;

public final class CacheManager$1 implements GlobalCallback {
    public final String cacheType;
    public final Class cacheClass;
    public final GlobalCallback callback;

    public CacheManager$1(CacheManager cacheManager, String cacheType, Class cacheClass, GlobalCallback callback) {
        this.cacheType = cacheType;
        this.cacheClass = cacheClass;
        this.callback = callback;
    }

    @Override
    public final void onAfterProcess(Object returnValue) {
        Object value = CacheManager.upgradeCacheIfNeeded(returnValue, this.cacheType);
        if (value == null) {
            try {
                // If newInstance throws, the wrapped callback is never called.
                this.callback.onAfterProcess(this.cacheClass.newInstance());
            } catch (Exception e) {
                // no empty cache could be created
            }

        } else {
            this.callback.onAfterProcess(value);
        }

    }
}
