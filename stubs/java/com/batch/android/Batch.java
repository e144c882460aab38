// Stand-in for the Batch push/in-app SDK's entry point (com.batch.android.Batch), which Maven Central
// does not serve. Only the calls the app makes; nothing is sent anywhere: events and user attributes
// are kept in memory, and no in-app message ever arrives.
package com.batch.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class Batch {

    private Batch() {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static final class User {

        /** Events tracked so far, as "name|label|data". */
        public static final List<String> trackedEvents = new ArrayList<>();

        private User() {
        }

        public static BatchUserDataEditor editor() {
            return new BatchUserDataEditor();
        }

        public static void trackEvent(String event) {
            trackEvent(event, null, null);
        }

        public static void trackEvent(String event, String label) {
            trackEvent(event, label, null);
        }

        public static void trackEvent(String event, String label, BatchEventData data) {
            synchronized (trackedEvents) {
                trackedEvents.add(event + "|" + label + "|" + data);
            }
        }
    }

    public static final class Messaging {

        private static boolean doNotDisturb;

        private Messaging() {
        }

        public static void setDoNotDisturbEnabled(boolean enabled) {
            doNotDisturb = enabled;
        }

        /** No message arrives without the Batch servers, so none is ever pending. */
        public static BatchMessage popPendingMessage() {
            return null;
        }

        public static void show(Context context, BatchMessage message) {
        }
    }
}
