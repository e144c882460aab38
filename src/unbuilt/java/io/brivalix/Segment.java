/*
 * A string map of segment attributes that starts with "media" set to "android_app" and copies
 * every entry into a flat JSON object.
 */
package io.brivalix;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Segment extends HashMap<String, String> {

    public Segment() {
        put("media", "android_app");
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            for (String key : keySet()) {
                json.put(key, get(key));
            }
        } catch (JSONException e) {
        }
        return json;
    }
}
