package com.melvarel.sdk;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Internal use only
 */
public class SMMessagingService extends FirebaseMessagingService {
	
	@Override
	public final void onNewToken(final String regId) {
		// When HMS is in use the Firebase token is ignored and not stored.
		if (!SMManager.useHMS)
			PushManager.storeRegistrationId(this, regId);
	}

	/**
	 * Hands a push on to the SDK: its data keys (aps, pushType, btn, pushMedia, mainAction, sm)
	 * become the bundle that NotificationMessage reads.
	 */
	@Override
	public final void onMessageReceived(final RemoteMessage remoteMessage) {
		final Bundle bundle = new Bundle();
		for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet())
			bundle.putString(entry.getKey(), entry.getValue());
		final NotificationMessage message = new NotificationMessage(bundle);
		PushManager.storeNotificationAndSendBroadcast(this, message);
		PushManager.displayMessageOrNotificationDependingOnContext(this, message, bundle);
	}
}
