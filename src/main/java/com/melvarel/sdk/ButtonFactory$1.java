/*
 * Binds one message button to its dialog: the constructor captures the activity, button, message
 * and dialog, and each tap replays them into a new BitmapHelper(0).
 */
package com.melvarel.sdk;

import android.app.Activity;
import android.view.View;

/**
 * A tap on a button of an SMDialogFragment: the button's action, then the dialog closes.
 */
public final class ButtonFactory$1 implements View.OnClickListener {
    private final Activity activity;
    private final SMNotificationButton button;
    private final InternalInAppMessage message;
    private final SMDialogFragment dialog;

    public ButtonFactory$1(PushManager buttonFactory, Activity activity, SMNotificationButton button, InternalInAppMessage message, SMDialogFragment dialog) {
        this.activity = activity;
        this.button = button;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The button's action runs first, with the captured activity and message, while the dialog
        // is still showing; dismissing comes only after it returns.
        new BitmapHelper(0).onButtonClick(activity, button, message);
        dialog.dismiss();
    }
}
