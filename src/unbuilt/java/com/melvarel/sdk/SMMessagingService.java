package com.melvarel.sdk;

import com.google.firebase.messaging.FirebaseMessagingService;

import okhttp3.logging.Utf8Kt;

/**
 * Internal use only
 */
public class SMMessagingService extends FirebaseMessagingService {
	
	@Override
	public final void onNewToken(final String regId) {
		// When HMS is in use the Firebase token is ignored and not stored.
		if (!SMManager.useHMS)
			Utf8Kt.storeRegistrationId(this, regId);
	}
}
