/*
 * Reacts to activity lifecycle events to keep Google Play services available and to refresh in-app
 * data. Created or resumed activities go through checkGoogleServices. Starts and stops move a
 * counter, and a start that finds it at zero creates the two managers if they are missing and has
 * them fetch content and messages. currentActivity holds the latest started activity until that
 * same activity stops.
 */
package com.melvarel.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.GoogleApiAvailability;

public final class ApplicationStateHandler implements Application.ActivityLifecycleCallbacks {
    public InAppContentManager inAppContentManager;
    public InAppContentManager inAppMessageManager;
    public int refs = 0;
    public Activity currentActivity;

    // Asks the user to make Google Play services available, unless HMS is used or the activity is not the main one
    public static void checkGoogleServices(Activity activity) {
        if (!SMManager.useHMS && (SMManager.MAIN_ACTIVITY == null || SMManager.MAIN_ACTIVITY.isInstance(activity))) {
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            availability.makeGooglePlayServicesAvailable(activity)
                    .addOnCanceledListener(new PushManager(24))
                    .addOnFailureListener(new PushManager(23));
        }
    }

    public final void onActivityCreated(Activity activity, Bundle bundle) {
        checkGoogleServices(activity);
    }

    public final void onActivityDestroyed(Activity activity) {
    }

    public final void onActivityPaused(Activity activity) {
    }

    public final void onActivityResumed(Activity activity) {
        checkGoogleServices(activity);
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public final void onActivityStarted(Activity activity) {
        Context applicationContext = activity.getApplicationContext();
        this.currentActivity = activity;
        SMManager manager = SMManager.INSTANCE;
        // Zero means no activity is started, so fetching happens on the first start and again
        // after all activities have stopped; two starts followed by two stops return refs to 0,
        // and the next start fetches again.
        if (this.refs == 0) {
            if (this.inAppContentManager == null) {
                this.inAppContentManager = new InAppContentManager(0);
            }
            this.inAppContentManager.fetchNewContent(applicationContext);
            if (this.inAppMessageManager == null) {
                this.inAppMessageManager = new InAppContentManager(1);
            }
            this.inAppMessageManager.fetchNewMessages(applicationContext);
        }
        this.refs++;
    }

    public final void onActivityStopped(Activity activity) {
        this.refs--;
        // Android can start the next activity before the previous one stops, so only the tracked
        // activity is cleared.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }
}
