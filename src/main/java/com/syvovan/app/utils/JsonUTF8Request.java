/*
 * A Volley JSON object request that decodes every response body as UTF-8 instead of by the charset
 * the headers name. The request body and cache headers are handled as in the parent. Text that is
 * not a JSON object ends as a ParseError.
 */
package com.syvovan.app.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object request whose answer is read as UTF-8, whatever charset its headers name.
 */
public class JsonUTF8Request extends JsonObjectRequest {

    public JsonUTF8Request(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // An empty body is not accepted here, unlike in JsonObjectRequestWithNull: it fails to
            // parse and goes to the error listener.
            return Response.success(new JSONObject(new String(response.data, StandardCharsets.UTF_8)), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
