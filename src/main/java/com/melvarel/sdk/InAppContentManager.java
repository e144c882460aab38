/*
 * Wraps InAppManager for either in-app messages (id 1) or in-app content (any other id), and picks
 * the parent's name string from that id. Each fetch first asks the shared cache manager to load
 * its cache, and the inherited content fetch runs only in the listener's after-process callback.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.content.Intent;

public final class InAppContentManager extends InAppManager
{
    public final int classId;

    public InAppContentManager(int i)
    {
        super(i == 1 ? "SMInAppMessage" : "SMInAppContent");
        classId = i;
    }

    /**
     * Fetch latest content
     *
     * @param context Application context
     */
    public void fetchNewContent(Context context)
    {
        CacheListener cacheListener = new CacheListener()
        {
            @Override
            public void onBeforeProcess()
            {
            }

            @Override
            public void onAfterProcess(Object o)
            {
                InAppContentManager.super.fetchNewContent(context);
            }
        };
        // The refresh waits until the cache call reports completion, and onBeforeProcess does
        // nothing.
        SMManager.INSTANCE.getCacheManager().getInAppContentCache(context, cacheListener);
    }

    /**
     * Fetch latest messages
     *
     * @param context Application context
     */
    public void fetchNewMessages(Context context)
    {
        CacheListener cacheListener = new CacheListener()
        {
            @Override
            public void onBeforeProcess()
            {
            }

            @Override
            public void onAfterProcess(Object o)
            {
                // This is the same inherited fetch as in fetchNewContent, started here once the
                // messages cache has loaded.
                InAppContentManager.super.fetchNewContent(context);
            }
        };
        SMManager.INSTANCE.getCacheManager().getInAppMessagesCache(context, cacheListener);
    }

    @Override
    public Intent getIntent(String url)
    {
        // For messages the url becomes the Intent's action string, and content ids fall back to
        // the inherited intent.
        switch (classId) {
            case 1:
                // Message
                return new Intent(url);
            // Content
            default:
                return super.getIntent(url);
        }
    }
}
