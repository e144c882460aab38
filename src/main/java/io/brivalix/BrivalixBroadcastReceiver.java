package io.brivalix;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Hands every received intent to BrivalixIntentService. startWakefulService holds a wake lock
 * until completeWakefulIntent is called with that intent.
 */
public class BrivalixBroadcastReceiver extends WakefulBroadcastReceiver {
	
	@Override
    public void onReceive(Context context, Intent intent) {
        // Explicitly specify that BrivalixIntentService will handle the intent.
        ComponentName comp = new ComponentName(context.getPackageName(),
                BrivalixIntentService.class.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
        // Reports success to the sender of an ordered broadcast.
        setResultCode(Activity.RESULT_OK);
    }
}
