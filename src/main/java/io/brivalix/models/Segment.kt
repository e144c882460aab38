/*
 * String map of segment fields that starts with media set to android_app and can be turned into a
 * JSONObject.
 */
package io.brivalix.models

import org.json.JSONException
import org.json.JSONObject

class Segment : HashMap<String, String>() {

    init {
        put("media", "android_app")
    }

    /**
     * Builds a new JSONObject on each call, copying the entries in the map's key order.
     */
    fun toJSON() : JSONObject {
        val json = JSONObject()
        val keys = keys
        try {
            for (key in keys) {
                json.put(key, get(key))
            }
        } catch (e: JSONException) {
            // returns the entries added so far
        }

        return json
    }
}
