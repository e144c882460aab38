/*
 * Callback whose behaviour is picked by classId. Id 0 finishes loading the in-app message cache on
 * a CacheManager, 1 starts an in-app content fetch for an InAppContentManager, and any other id
 * starts an in-app message fetch for an InAppManager. The target is stored as given and cast to
 * the type each branch expects, so the id and target type must match.
 */
package com.melvarel.sdk;

import android.content.Context;

import java.util.HashMap;

public final class CacheManager$2 implements GlobalCallback {
    public final int classId;
    public final Object target;
    public final Context context;

    public CacheManager$2(final Object target, final Context context, final int classId) {
        this.classId = classId;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void onAfterProcess(final Object returnValue) {
        switch (this.classId) {
            case 0:
                final CacheManager cacheManager = (CacheManager) this.target;
                final Context context = this.context;
                // The loaded map replaces the cache only while the in-memory cache is still empty,
                // so entries already added are not overwritten by the stored copy.
                if (cacheManager.inAppMessagesCache.isEmpty()) {
                    cacheManager.inAppMessagesCache = (HashMap<String, SMInAppMessage>) returnValue;
                }
                cacheManager.inAppMessageCacheLoaded = true;
                cacheManager.inAppMessageCacheLoading = false;
                // Stale-message cleanup runs before the callbacks are told, so they see the
                // cleaned cache.
                if (cacheManager.isLastClearTooOld(context)) {
                    cacheManager.clearInAppMessageCache(context);
                }
                for (Object item : cacheManager.inAppMessageCallbacks) {
                    GlobalCallback callback = (GlobalCallback) item;
                    try {
                        // Callbacks get null and must read the cache from the CacheManager
                        // themselves.
                        callback.onAfterProcess(null);
                    }
                    catch (Exception ex) {
                        // a failing callback must not stop the others
                    }
                }
                // The list is dropped after it is drained, so each listed callback is called once.
                cacheManager.inAppMessageCallbacks = null;
                return;
            case 1:
                final InAppContentManager inAppContentManager = (InAppContentManager) this.target;
                final Context context2 = this.context;
                final long itTimeToGetNewData = inAppContentManager.isItTimeToGetNewData(context2, SMManager.IN_APP_CONTENT_REFRESH_TYPE);
                final long currentTimeMillis = System.currentTimeMillis();
                // A value of -1 from the freshness check means no fetch; any other value starts
                // one, with the current time handed to its callback.
                if (itTimeToGetNewData != -1L) {
                    inAppContentManager.getWebServiceManager().genericCall(this.context, "/IAC", "GET", "", "Get content", new InAppFetchCallback(this, currentTimeMillis, 2), "", false);
                }
                return;
            default:
                final InAppManager inAppManager = (InAppManager) this.target;
                final Context context3 = this.context;
                final long itTimeToGetNewData2 = inAppManager.isItTimeToGetNewData(context3, SMManager.IN_APP_MESSAGES_REFRESH_TYPE);
                final long currentTimeMillis2 = System.currentTimeMillis();
                if (itTimeToGetNewData2 != -1L) {
                    final InAppFetchCallback callback = new InAppFetchCallback(this, currentTimeMillis2, 3);
                    // A value of 0 asks for messages after date 0; any other value is used as the
                    // date after which messages are fetched.
                    if (itTimeToGetNewData2 == 0L) {
                        inAppManager.getWebServiceManager().getMessagesAfterDate(context3, 0L, callback);
                    }
                    else {
                        inAppManager.getWebServiceManager().getMessagesAfterDate(context3, itTimeToGetNewData2, callback);
                    }
                }
                return;
        }
    }
}
