package com.syvovan.app.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavascriptInterface that lets web content log events, user properties and screen names to
 * Firebase Analytics.
 */

public class AnalyticsWebInterface {

	private FirebaseAnalytics mAnalytics;
	private Activity activity = null;

	public static final String TAG = "AnalyticsWebInterface";

	public AnalyticsWebInterface(Activity activity) {
		this.activity = activity;
		mAnalytics = FirebaseAnalytics.getInstance(activity);
	}

	@JavascriptInterface
	public void logEvent(String eventName, String parametersJson) {

		LOGD("logEvent:" + eventName);

		// Known web-side aliases are mapped to Firebase constants, and any other name is passed
		// through unchanged.
		String event = getAnalyticsKey(eventName);

		Bundle parameters = bundleFromJson(parametersJson);
		mAnalytics.logEvent(event, parameters);

	}

	@JavascriptInterface
	public void setUserProperty(String propertyName, String propertyValue) {

		LOGD("setUserProperty:" + propertyName);
		String property = getAnalyticsKey(propertyName);
		mAnalytics.setUserProperty(property, propertyValue);

	}

	@JavascriptInterface
	public void setScreenName(String screenName, String screenClass) {

		LOGD("setScreenName:" + screenName);
		// The screen is attributed to the activity given at construction, on the main thread that
		// setCurrentScreen requires (JavaScript calls arrive on the WebView's bridge thread).
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAnalytics.setCurrentScreen(activity, screenName, screenClass);
			}
		});

	}

	/**
	 * Given a JSON String, return a Bundle containing its String, Integer and Double key-value pairs.
	 *
	 * @param parametersJson JSON String
	 * @return populated Bundle, or empty Bundle if parsing failed.
	 */
	private Bundle bundleFromJson(String parametersJson) {

		// A null or empty string gives an empty Bundle, so the event is still logged without
		// parameters.
		if (TextUtils.isEmpty(parametersJson)) {
			return new Bundle();
		}

		Bundle parameters = new Bundle();

		try {

			JSONObject obj = new JSONObject(parametersJson);
			Iterator iterator = obj.keys();

			while (iterator.hasNext()) {

				String key = (String) iterator.next();
				Object value = obj.get(key);

				if (value instanceof String) {
					parameters.putString(key, (String) value);
				} else if (value instanceof Integer) {
					parameters.putInt(key, (Integer) value);
				} else if (value instanceof Double) {
					parameters.putDouble(key, (Double) value);
				} else {
					Log.w(TAG, "Value for key " + key + " not one of [String, Integer, Double]");
				}

			}

		} catch (JSONException e) {
			Log.w(TAG, "Failed to parse JSON, returning empty Bundle.", e);
			// An unparsable string also yields an empty Bundle instead of an exception back into
			// JavaScript.
			parameters = new Bundle();
		}

		return parameters;
	}


	private String getAnalyticsKey(String key) {
		// Matching ignores case, so "parameteritemid" maps to FirebaseAnalytics.Param.ITEM_ID.
		if (key.equalsIgnoreCase("ParameterItemName"))
			return FirebaseAnalytics.Param.ITEM_NAME;
		else if (key.equalsIgnoreCase("ParameterItemCategory"))
			return FirebaseAnalytics.Param.ITEM_CATEGORY;
		else if (key.equalsIgnoreCase("ParameterItemID"))
			return FirebaseAnalytics.Param.ITEM_ID;
		else if (key.equalsIgnoreCase("ParameterTransactionID"))
			return FirebaseAnalytics.Param.TRANSACTION_ID;
		else if (key.equalsIgnoreCase("ParameterValue"))
			return FirebaseAnalytics.Param.VALUE;
		else if (key.equalsIgnoreCase("ParameterCurrency"))
			return FirebaseAnalytics.Param.CURRENCY;
		else if (key.equalsIgnoreCase("ParameterQuantity"))
			return FirebaseAnalytics.Param.QUANTITY;
		else {
			return key;
		}
	}

	private void LOGD(String message) {
	}

}
