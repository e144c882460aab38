/*
 * Holds the settings for one push notification as public mutable fields, which are read back
 * through plain getters. One method fills the big picture by fetching it from a URL. No field has
 * a check or a default, so an unassigned field keeps Java's zero, false or null.
 */
package io.brivalix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.net.URL;

public final class NotificationConfig {

    public int icon;
    public int color;
    /**
     * getVibrations returns this same array, so changes a caller makes to it show up here.
     */
    public long[] vibrations;
    public String action1Name;
    public String action2Name;
    public boolean autoCancel;
    /**
     * Raw Class, so getClickActivityClass hands it out through an unchecked cast; a non-Activity
     * class stored here fails only where it is used as one.
     */
    public Class primaryActivityClass;
    public boolean inhibitNotification;
    public PushReceptionListener pushListener;
    public Bitmap bigPictureBmp;
    public int action1Icon;
    public int action2Icon;
    public int priority;
    public boolean usingDefaultLight;
    public int lightColor;
    public int lightTimeOn;
    public int lightTimeOff;
    public boolean usingDefaultRingtone;
    public Uri ringtone;
    public boolean usingDefaultVibration;

    // The accessors that BrivalixIntentService reads the fields through.
    public PushReceptionListener getPushListener() { return pushListener; }
    public boolean isNotificationInhibited() { return inhibitNotification; }
    @SuppressWarnings("unchecked")
    public Class<? extends Activity> getClickActivityClass() { return primaryActivityClass; }
    public int getIcon() { return icon; }
    public boolean getAutoCancel() { return autoCancel; }
    public Bitmap getBigPictureBmp() { return bigPictureBmp; }
    public String getAction1Name() { return action1Name; }
    public void setAction1Name(String name) { action1Name = name; }
    public int getAction1Icon() { return action1Icon; }
    public String getAction2Name() { return action2Name; }
    public void setAction2Name(String name) { action2Name = name; }
    public int getAction2Icon() { return action2Icon; }
    public int getPriority() { return priority; }
    public boolean isUsingDefaultLight() { return usingDefaultLight; }
    public int getLightColor() { return lightColor; }
    public int getLightTimeOn() { return lightTimeOn; }
    public int getLightTimeOff() { return lightTimeOff; }
    public boolean isUsingDefaultRingtone() { return usingDefaultRingtone; }
    public Uri getRingtone() { return ringtone; }
    public boolean isUsingDefaultVibration() { return usingDefaultVibration; }
    public long[] getVibrations() { return vibrations; }

    /**
     * Downloads the picture at url on the calling thread into bigPictureBmp; on failure it keeps
     * what it held.
     */
    public void downloadAndSetPicture(Context context, String url) {
        // The try-with-resources closes the stream whether decoding succeeds or throws. The
        // network read blocks the calling thread.
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for bytes it cannot decode, so the earlier bitmap is kept
            // then too.
            if (bitmap != null) bigPictureBmp = bitmap;
        } catch (Exception e) {
            // Any exception, such as a malformed URL or a failed connection, is only logged and
            // never rethrown.
            Brivalix.sendToDebug(android.util.Log.WARN, "BrivalixPush", e.toString());
        }
    }

}
