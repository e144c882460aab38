package com.melvarel.sdk;

import android.content.Context;

/**
 * The answer to a sent event (WebServiceManager.sendEvent). A sent event leaves the events cache,
 * and the first SetInfo's answer marks the device registered; a failed one is marked Failed for
 * retry. The event's own callback is told either way.
 */
public final class PushManagerCallback implements SMCallback {
    private final Context context;
    private final SMEvent event;

    public PushManagerCallback(WebServiceManager webServiceManager, Context context, SMEvent event) {
        this.context = context;
        this.event = event;
    }

    @Override
    public void onSuccess(String result) {
        if (event instanceof SMEventSetInfo && ((SMEventSetInfo) event).first) {
            SMManager.firstSetInfoSent = true;
        }
        event.status = null;
        CacheManager cacheManager = SMManager.INSTANCE.getCacheManager();
        if (cacheManager.eventsCache.remove(event)) {
            cacheManager.saveEventsCache(context);
        }
        if (event.callback != null) {
            event.callback.onSuccess(result);
        }
    }

    @Override
    public void onError(int responseCode, Exception exception) {
        event.status = SMEvent.Status.Failed;
        SMManager.INSTANCE.getCacheManager().saveEventsCache(context);
        if (event.callback != null) {
            event.callback.onError(responseCode, exception);
        }
    }
}
