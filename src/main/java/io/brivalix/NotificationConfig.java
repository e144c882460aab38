package io.brivalix;

import android.graphics.Bitmap;

import com.syvovan.app.utils.LocaleHelper;

/**
 * Plain holder with public fields; any field left unset stays 0, false or null.
 */
public final class NotificationConfig {

    public int icon;
    public int color;
    public long[] vibrations;
    public String action1Name;
    public String action2Name;
    public boolean autoCancel;
    public Class primaryActivityClass;
    public boolean inhibitNotification;
    public LocaleHelper pushListener;
    public Bitmap bigPictureBmp;

}
