/*
 * Receives named events from JavaScript in a WebView and relays them, with a JSON payload, to
 * Firebase Analytics, AppsFlyer and Batch. The one public method reads the stored "tracking" flag,
 * parses the payload once and then walks its keys three times, building a tracker-specific
 * container each time. Firebase gets a Bundle of simple values, AppsFlyer a map of raw values, and
 * Batch typed event data in which date-like strings become Date objects. Nothing is sent unless
 * the "tracking" flag is true.
 */
package com.syvovan.app.ui.views.booking.productEngine

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface
import com.appsflyer.AppsFlyerLib
import com.batch.android.Batch
import com.batch.android.BatchEventData
import com.syvovan.app.utils.appContext
import com.syvovan.app.utils.datePattern
import com.syvovan.app.utils.mFirebaseAnalytics
import com.syvovan.app.utils.readBoolean
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * Bridge exposed to the web page; the context is not kept.
 */
class WebAppInterface(mContext: Context) {

    /**
     * Forwards an event from the web page to Firebase, AppsFlyer and Batch
     */
    @JavascriptInterface
    fun triggerEvent(eventName : String , payloadString: String) {
        Log.e("WEBVIEW","showtoast is $payloadString for event $eventName")
        //sendFirebaseEvent
        if(runBlocking { readBoolean("tracking") }){
            // A payload that is not a JSON object is dropped here, before any tracker is called.
            val payload = try {
                org.json.JSONObject(payloadString)
            } catch (e: JSONException) {
                e.printStackTrace()
                return
            }
            if(runBlocking { readBoolean("tracking") }){
                val b = Bundle()
                // keys() gives a new iterator, and each later loop asks for a fresh one because
                // the earlier iterator has been used up.
                val keys = payload.keys()
                while (keys.hasNext()) {
                    val key = keys.next() as String
                    try {
                        // Only String, Int, Double and Boolean values reach the Bundle, and any
                        // other type is left out; for example {"qty":2,"price":12.5,"room":"A"}
                        // gives putInt, putDouble and putString.
                        if (payload.get(key) is String) {
                            b.putString(key, payload.get(key) as String)
                        } else if (payload.get(key) is Int) {
                            b.putInt(key, payload.get(key) as Int)
                        } else if (payload.get(key) is Double) {
                            b.putDouble(key, payload.get(key) as Double)
                        } else if (payload.get(key) is Boolean) {
                            b.putBoolean(key, payload.get(key) as Boolean)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                if (eventName == null) {
                    mFirebaseAnalytics.logEvent("eventCustom", b)
                }
                else {
                    mFirebaseAnalytics.logEvent(eventName!!, b)
                }
            }
            Log.d("sendCustomAppsflyer", "sendCustomAppsflyer")
            // Every value is copied unchanged, so nested JSON objects or arrays pass to AppsFlyer
            // as they are.
            val eventValues = HashMap<String, Any>()
            if(runBlocking { readBoolean("tracking") }){
                val keysApps = payload.keys()
                while (keysApps.hasNext()) {
                    val key = keysApps.next() as String
                    try {
                        eventValues[key] = payload.get(key)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // The global appContext is used here, since the constructor's context is not kept.
                AppsFlyerLib.getInstance().logEvent(appContext, eventName!!, eventValues)
            }
            // Unlike the two blocks above, this block has no second flag check and relies on the
            // outer check alone.
            val eventBatch = BatchEventData()
            val keysBatch = payload.keys()
            while (keysBatch.hasNext()) {
                val key = keysBatch.next() as String
                try {
                    if (payload.get(key) is String) {
                        // A string that datePattern() matches is parsed with the pattern it
                        // returns and sent as a Date; any other string is sent as text.
                        if ((payload.get(key) as String).datePattern() != "Date pattern not recognized!") {
                            val dateFormat = SimpleDateFormat((payload.get(key) as String).datePattern())
                            eventBatch.put(key, dateFormat.parse(payload.get(key) as String))
                        } else {
                            eventBatch.put(key, payload.get(key) as String)
                        }
                    } else if (payload.get(key) is Int) {
                        eventBatch.put(key, payload.get(key) as Int)
                    } else if (payload.get(key) is Double) {
                        eventBatch.put(key, payload.get(key) as Double)
                    } else if (payload.get(key) is Boolean) {
                        eventBatch.put(key, payload.get(key) as Boolean)
                    } else if (payload.get(key) is Long) {
                        eventBatch.put(key, payload.get(key) as Long)
                    } else if (payload.get(key) is Float) {
                        eventBatch.put(key, payload.get(key) as Float)
                    } else if (payload.get(key) is Date) {
                        eventBatch.put(key, payload.get(key) as Date)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // The event name goes to Batch with a null label.
            Batch.User.trackEvent(eventName, null, eventBatch)
        }
    }
}
