/*
 * Sends an optional JSON object as the body of a Volley request and parses the answer as a
 * JSONObject. When the answer is empty, the listener gets null instead. A body that is not valid
 * JSON reaches the error listener as a ParseError.
 */
package com.syvovan.app.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object request that also accepts an answer without a body (such as 204): its listener then
 * gets null.
 */
public class JsonObjectRequestWithNull extends JsonRequest<JSONObject> {

    public JsonObjectRequestWithNull(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String body = response.data == null ? "" : new String(response.data, StandardCharsets.UTF_8);
            // A null or whitespace-only body, as with a 204, succeeds with null. Any other text
            // must parse as a JSON object.
            return Response.success(body.trim().isEmpty() ? null : new JSONObject(body), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
