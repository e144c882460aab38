/*
 * Turns a received or opened geofence notification broadcast into a push event sent through
 * WebServiceManager. The notification id is split on ";" into a message id and a geofence id.
 * These go into the event's custom data along with an integrator tag. The broadcast action picks
 * which event type is sent.
 */
package com.melvarel.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.plotprojects.retail.android.SentNotification;

import java.util.Hashtable;

/**
 * Internal use only
 */
public class SMPlotNotificationEventReceiver extends BroadcastReceiver {
    /**
     * Keys of the custom data map sent with each event.
     */
    public final String MESSAGE_ID_PROPERTY = "MessageId";
    public final String GEOFENCE_ID_PROPERTY = "GeofenceId";
    public final String INTEGRATOR_PROPERTY = "Integrator";

    public final int GEOFENCE_ID_INDEX = 1;

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final SentNotification notification = intent.getParcelableExtra("notification");
        final WebServiceManager parser = new WebServiceManager(0);
        final Hashtable<String, String> customData = new Hashtable<String, String>();
        final String action = intent.getAction();

        if (notification != null && action != null) {

            final String notId = notification.getId();
            // For example, "42;7" gives MessageId "42" and GeofenceId "7".
            final String[] splitted = notId.split(";");

            customData.put(INTEGRATOR_PROPERTY, "PLOT");
            customData.put(MESSAGE_ID_PROPERTY, splitted[0]);
            customData.put(GEOFENCE_ID_PROPERTY, splitted[GEOFENCE_ID_INDEX]);

            // Matches by substring, so any action containing these fragments qualifies; other
            // actions send nothing.
            if (action.contains("plot.SentNotification")) {
                final SMEventPushReceived event = new SMEventPushReceived(notification.getMatchId(), BaseMessage.LogicalType.push, customData);
                parser.sendEvent(context, event, false);
            } else if (action.contains("plot.OpenedNotification")) {
                final SMEventPushOpened event = new SMEventPushOpened(notification.getMatchId(), BaseMessage.LogicalType.push, customData);
                parser.sendEvent(context, event, false);
            }
        }
	}
}
