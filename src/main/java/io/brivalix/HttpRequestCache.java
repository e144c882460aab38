package io.brivalix;

import android.content.Context;

/**
 * This class is essentially a HTTP Cache Memory storage
 * 
 */
class HttpRequestCache extends DataStorage {

	static final String TAG = "HttpRequestCache";

	/* Singleton */
	static HttpRequestCache instance;

	private HttpRequestCache(Context context, String cacheName) {

		super(context, cacheName);
	}

	/**
	 * Creates the Singleton instance of the request cache.
	 * Should NOT be used to store persistent values, as old entries get dropped
	 * once the key limit is exceeded.
	 * 
	 * @param context
	 * @param maxKeys
	 * @return
	 */
	public static HttpRequestCache createInstance(Context context, int maxKeys) {

		// Each call replaces the singleton with a new instance over the same preferences file,
		// which reloads earlier entries.
		instance = new HttpRequestCache(context,
				"request_cache");
		instance.setMaximumAllowedKeys(maxKeys);
		return instance;
	}
	
	/**
	 * Sends Back the Singleton instance of the request cache, null if not created yet.
	 * 
	 * @return
	 */
	public static HttpRequestCache getInstance() {
		// HttpRequest reads this in its field initializer, so requests created before
		// createInstance never use the cache.
		return instance;
	}

}
