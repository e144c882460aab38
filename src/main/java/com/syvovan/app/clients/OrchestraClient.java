/*
 * Fetches reservations from a web service and mirrors them into Realm as Book records.
 * createInstance must be called with a Context before getInstance is used. requestBooks reads the
 * email of the first User stored in Realm and sends it URL-encoded in a GET request. On a usable
 * reply it replaces every stored Book with the list received and gives the listener a live query
 * over Book; other replies and network errors are reported with code -1.
 */
package com.syvovan.app.clients;

import android.content.Context;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.syvovan.app.models.Book;
import com.syvovan.app.models.User;
import com.syvovan.app.utils.OrchestraJsonObjectRequest;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrchestraClient {

    /**
     * Web service root, overridable through a JVM system property.
     */
    private static final String BASE_URL = System.getProperty("syvovan.old.mobile.url", "https://mobile.travel-app.example/webservices/");

    private static OrchestraClient instance;
    public static void createInstance(Context context) {
        instance = new OrchestraClient(context);
    }
    public static OrchestraClient getInstance() {
        return instance;
    }

    private RequestQueue queue;

    private OrchestraClient(Context context) {
        // Responses could be cached on disk under the orchestra folder, but requestBooks turns
        // caching off for its request.
        Cache cache = new DiskBasedCache(new File(context.getCacheDir(), "orchestra"), 1024 * 1024); // 1MB cap
        Network network = new BasicNetwork(new HurlStack());

        queue = new RequestQueue(cache, network);
        queue.start();
    }

    public void requestBooks(final OrchestraRequestBooksListener requestListener) {

        Realm realm = Realm.getDefaultInstance();

        // Only the first User row is read, and its email is copied into a String before the Realm
        // is closed, because a managed object can't be read after close.
        User user = realm.where(User.class).findFirst();

        String email = user.getEmail();
        realm.close();

        try {
            // Java always supports UTF-8, so the catch branch should not run; if it did, the email
            // would be sent unencoded.
            email = URLEncoder.encode(email, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        OrchestraJsonObjectRequest request = new OrchestraJsonObjectRequest(Request.Method.GET, BASE_URL + "getClientBooks.cms?email=" + email + "&key=YOUR_API_KEY", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("OrchestraClient", response.toString());

                JSONArray jsonArray = response.optJSONArray("reservationList");

                Realm realm = Realm.getDefaultInstance();

                // A present reservationList is taken as the full truth: every Book is deleted and
                // rebuilt from it in one transaction, and entries without a hotelName are then
                // removed so they never reach the listener.
                if (jsonArray != null) {
                    realm.beginTransaction();
                    realm.delete(Book.class);
                    realm.createAllFromJson(Book.class, jsonArray);
                    realm.where(Book.class).isNull("hotelName").findAll().deleteAllFromRealm();
                    realm.commitTransaction();

                    // The results given to the listener are backed by this Realm instance and stay
                    // readable only while it is open.
                    requestListener.onUserBooksReceived(realm.where(Book.class).findAll());
                } else if (response.has("errorCode") && response.optString("errorCode").equalsIgnoreCase("11")) {
                    realm.beginTransaction();
                    realm.delete(Book.class);
                    realm.commitTransaction();

                    requestListener.onUserBooksReceived(realm.where(Book.class).findAll());
                } else {
                    // Any other reply shape is reported with the same code -1 that network errors
                    // use.
                    requestListener.onFailedToReceiveUserBooks(-1, "Unknown error");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error has occurred
                requestListener.onFailedToReceiveUserBooks(-1, error.getLocalizedMessage());
            }
        });

        // Caching is off so that each call asks the service for current reservations.
        request.setShouldCache(false);

        // One attempt with a 30000 ms timeout and zero retries; the backoff multiplier only
        // matters if retries are raised.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(request);
    }


    /**
     * Listener for requestBooks; this class sends only -1 as the responseCode on failure.
     */
    public interface OrchestraRequestBooksListener {
        public void onUserBooksReceived(RealmResults<Book> books);
        public void onFailedToReceiveUserBooks(int responseCode, String result);
    }
}
