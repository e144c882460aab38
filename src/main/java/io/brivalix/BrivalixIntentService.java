/*
 * Receives push messages whose bundle carries a title, a message and an optional JSON "extra", and
 * turns them into one system notification. onMessageReceived checks the payload, tells the
 * configured push listener, lets "extra" override the title and, unless notifications are
 * inhibited, calls sendNotification. sendNotification reads everything else from the shared
 * Brivalix notificationConfig: the click activity, icon, optional big picture, up to two action
 * buttons, priority, and light, sound and vibration settings. It then posts under a fixed ID and
 * tells the listener that the notification was displayed.
 */
package io.brivalix;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This {@code GcmListenerService} does the actual handling of the GCM message.
 */
public class BrivalixIntentService extends GcmListenerService {

	/**
	 * All posts use this one ID, so each new push replaces the notification already shown instead
	 * of stacking.
	 */
	public static final int NOTIFICATION_ID = 1;

	NotificationManager mNotificationManager;
    Brivalix brivalix = Brivalix.getInstance();

	/**
	 * This is the real handling of the notification
	 */
	@Override
	public void onMessageReceived(String from, Bundle data) {
		// An empty bundle is dropped without calling the listener or posting anything.
		if (!data.isEmpty()){
			String message = data.getString("message");
			String title = data.getString("title");
			JSONObject extra = null;
			if(data.containsKey("extra")){
				try {
					 // Unparseable "extra" JSON is only printed; the code falls through to the
					 // empty object set just below.
					 extra = new JSONObject(data.getString("extra"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
            // From here on extra is non-null, so listeners and the optional-field lookups below
            // can read it without null checks.
            if (extra == null) {
                extra = new JSONObject();
            }
			// Both title and message must be present; if either is missing the push is ignored,
			// listener included.
			if ( title != null && message != null )
			{
                // The listener is called before the notification is built and before inhibition is
                // checked, so it hears about pushes even when nothing is shown.
                if(brivalix.notificationConfig.getPushListener() != null) brivalix.notificationConfig.getPushListener().onPushReceived(extra);
				if (extra != null) {
					if(extra.has("title"))
						title = extra.optString("title");
					if (!brivalix.notificationConfig.isNotificationInhibited())
						sendNotification(title, message, extra.optLong("nid", 0), extra);
					Log.i("OmnisenceIntentService", "Received extra: " + extra.toString());
				}
				else
				{
					if (!brivalix.notificationConfig.isNotificationInhibited())
						sendNotification(title, message, 0, null);
				}
			}
		}
	}


	// Put the message into a notification and post it.
	private void sendNotification(String title, String message, long nid, JSONObject data) {
		mNotificationManager = (NotificationManager)
				getSystemService(NOTIFICATION_SERVICE);
        Class<? extends Activity> activityClass = brivalix.notificationConfig.getClickActivityClass();
        // Without a click activity there is nothing to open, so no notification is posted and only
        // a log line is written.
        if(activityClass != null ) {
            Intent main = new Intent(this, activityClass);
            main.putExtra("nid", nid);
            // Key "u", when non-empty, becomes the intent's data URI, so the activity receives it
            // through getData().
            if (data != null && !data.optString("u").isEmpty()) {
                main.setData(Uri.parse(data.optString("u")));
            }
            main.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 is shared with the action intents below. PendingIntent matching
            // compares data but not extras, so FLAG_UPDATE_CURRENT refreshes the "nid" extra of
            // any matching pending intent.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, main, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(brivalix.notificationConfig.getIcon())
                            .setContentTitle(title)
                            .setAutoCancel(Brivalix.getInstance().notificationConfig.getAutoCancel());
            if (data != null && !data.optString("i").isEmpty()) {
                // The picture is requested through the config before the bitmap is read back from
                // it, so these two calls must keep this order.
                brivalix.notificationConfig.downloadAndSetPicture(this, data.optString("i"));
                NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle()
                        .bigPicture(brivalix.notificationConfig.getBigPictureBmp())
                        .setBigContentTitle(title)
                        .setSummaryText(message);
                mBuilder.setStyle(notiStyle).setContentText(message);
                Brivalix.sendToDebug(Log.DEBUG, "BrivalixPush", "has picture url => " + data.optString("i"));
            } else {
                // Without a picture, BigTextStyle lets a long message expand instead of being cut
                // to one line.
                mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentText(message);
                Brivalix.sendToDebug(Log.DEBUG, "BrivalixPush", "no picture url");

            }

            // An action needs an "a1" object with a non-empty "u". Its label "l" is written into
            // the config and then read back for the button.
            if (data != null && data.optJSONObject("a1") != null && !data.optJSONObject("a1").optString("u").isEmpty()) {
                Intent i = new Intent(this, activityClass);
                i.putExtra("nid", nid);
                i.setData(Uri.parse(data.optJSONObject("a1").optString("u")));
                brivalix.notificationConfig.setAction1Name(data.optJSONObject("a1").optString("l"));
                Brivalix.sendToDebug(Log.DEBUG,"BrivalixPush","Action 1 changed by push");
                PendingIntent pi = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Action action = new NotificationCompat.Action(brivalix.notificationConfig.getAction1Icon(), brivalix.notificationConfig.getAction1Name(), pi);
                mBuilder.addAction(action);
            }

            // Same rule as action 1, using "a2". With both present the notification gets two
            // buttons, in this order.
            if (data != null && data.optJSONObject("a2") != null && !data.optJSONObject("a2").optString("u").isEmpty()) {
                Intent i = new Intent(this, activityClass);
                i.putExtra("nid", nid);
                i.setData(Uri.parse(data.optJSONObject("a2").optString("u")));
                brivalix.notificationConfig.setAction2Name(data.optJSONObject("a2").optString("l"));
                Brivalix.sendToDebug(Log.DEBUG,"BrivalixPush","Action 2 changed by push");
                PendingIntent pi = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Action action = new NotificationCompat.Action(brivalix.notificationConfig.getAction2Icon(), brivalix.notificationConfig.getAction2Name(), pi);
                mBuilder.addAction(action);
            }
            // Priority is applied only above API 15. Config values 0 to 4 map from MIN to MAX, for
            // example 3 gives PRIORITY_HIGH, and any other value falls back to DEFAULT.
            if (Build.VERSION.SDK_INT > 15) {
                switch (brivalix.notificationConfig.getPriority()) {
                    case 0:
                        mBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
                        break;
                    case 1:
                        mBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
                        break;
                    case 2:
                        mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                        break;
                    case 3:
                        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                        break;
                    case 4:
                        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                        break;
                    default:
                        mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                        break;
                }
            }
            // Bit mask of the system defaults to use. For example, default light and sound with
            // custom vibration gives DEFAULT_LIGHTS | DEFAULT_SOUND, and setVibrate supplies the
            // pattern.
            int defaults = 0;
            if (brivalix.notificationConfig.isUsingDefaultLight()) {
                defaults |= NotificationCompat.DEFAULT_LIGHTS;
            } else {
                mBuilder.setLights(brivalix.notificationConfig.getLightColor(), brivalix.notificationConfig.getLightTimeOn(), brivalix.notificationConfig.getLightTimeOff());
            }
            if (brivalix.notificationConfig.isUsingDefaultRingtone()) {
                defaults |= NotificationCompat.DEFAULT_SOUND;
            } else {
                mBuilder.setSound(brivalix.notificationConfig.getRingtone());
            }
            if (brivalix.notificationConfig.isUsingDefaultVibration()) {
                defaults |= NotificationCompat.DEFAULT_VIBRATE;
            } else {
                mBuilder.setVibrate(brivalix.notificationConfig.getVibrations());
            }
            // If every channel is custom the mask stays 0 and setDefaults is skipped, so only the
            // custom values set above apply.
            if(defaults != 0) {
                mBuilder.setDefaults(defaults);
            }
            Brivalix.sendToDebug(Log.DEBUG,"BrivalixPush","Setting pending intent content");
            mBuilder.setContentIntent(contentIntent);
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
            Brivalix.sendToDebug(Log.DEBUG, "BrivalixPush", "Notifying");
            // Called only after notify, so the listener fires only when a notification was
            // actually posted.
            if(brivalix.notificationConfig.getPushListener() != null){
                brivalix.notificationConfig.getPushListener().onNotificationDisplayed();
            }
        }
        else
        {
            Brivalix.sendToDebug(Log.INFO, "BrivalixPush", " activityClass is not defined, unable to create notification");
        }
	}
}
