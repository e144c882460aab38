package com.melvarel.sdk;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syvovan.app.R;

/**
 * The type Sell base activity.
 */
public abstract class SMBaseActivity extends AppCompatActivity {

    /**
     * The same instance is registered in onStart and unregistered in onStop.
     */
    public SMForegroundGcmBroadcastReceiver foregroundGcmBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_sell_base);

        // check if there is a smMessage to display
        SMManager.INSTANCE.checkAndDisplayMessage(SMBaseActivity.this, this.getIntent());
        //init the NotificationActivity
        SMManager.NOTIFICATION_ACTIVITY = getClass();

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // check if there is a smMessage to display
        SMManager.INSTANCE.checkAndDisplayMessage(SMBaseActivity.this, intent);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // we initialize the foreground gcm broadcast receiver
        if (foregroundGcmBroadcastReceiver == null) {
            foregroundGcmBroadcastReceiver = new SMForegroundGcmBroadcastReceiver(this);
        }

        // The receiver is added on every onStart and removed on every onStop, so registrations
        // stay balanced across restarts.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addCategory(foregroundGcmBroadcastReceiver.context.getPackageName());
        registerReceiver(foregroundGcmBroadcastReceiver, filter);

        // we check if there is smMessage
        SMManager.INSTANCE.checkAndDisplayMessage(SMBaseActivity.this, this.getIntent());

        //init the NotificationActivity
        SMManager.NOTIFICATION_ACTIVITY = getClass();
    }

    @Override
    public void onStop() {
        super.onStop();

        // we de-initialize the foreground gcm broadcast receiver
        if (foregroundGcmBroadcastReceiver == null) {
            foregroundGcmBroadcastReceiver = new SMForegroundGcmBroadcastReceiver(this);
        }

        unregisterReceiver(foregroundGcmBroadcastReceiver);
    }

}
