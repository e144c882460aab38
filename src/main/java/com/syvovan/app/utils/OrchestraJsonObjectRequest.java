package com.syvovan.app.utils;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A JSON object request to the Orchestra web services, which take no request body.
 */
public class OrchestraJsonObjectRequest extends JsonObjectRequest {

    public OrchestraJsonObjectRequest(int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
    }
}
