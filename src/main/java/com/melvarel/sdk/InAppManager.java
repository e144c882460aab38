package com.melvarel.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Fetches the in-app messages or contents of the device from the web service (cacheName
 * "SMInAppMessage" or "SMInAppContent"; CacheManager$2 makes the call, InAppFetchCallback takes
 * the answer). The time of the last fetch is stored as cacheName + "LastFetch".
 */
public class InAppManager {
    public final String cacheName;

    public InAppManager(String cacheName) {
        this.cacheName = cacheName;
    }

    public void fetchNewContent(Context context) {
        new CacheManager$2(this, context, "SMInAppMessage".equals(cacheName) ? 2 : 1).onAfterProcess(null);
    }

    /**
     * -1 when the last fetch is more recent than refreshInterval (ms), 0 when there was none, else
     * the time of the last fetch, after which the new items are asked for.
     */
    public long isItTimeToGetNewData(Context context, long refreshInterval) {
        String lastFetch = SMManager.INSTANCE.getStorageManager().read(context, cacheName + "LastFetch");
        if (TextUtils.isEmpty(lastFetch)) {
            return 0L;
        }
        long last = Long.parseLong(lastFetch);
        return System.currentTimeMillis() - last >= refreshInterval ? last : -1L;
    }

    public WebServiceManager getWebServiceManager() {
        return SMManager.INSTANCE.getWebServiceManager();
    }

    public Intent getIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
