/*
 * Runs two kinds of GET query against a search service through a private Volley queue. The
 * autocomplete text search turns its JSON reply into Realm Place records and matched Product
 * records, written into the caller's AntidotSearch. The geographic search passes its raw JSON
 * straight to the listener. createInstance must run with a Context before getInstance returns
 * anything but null. Both kinds of request carry one shared tag, and each new request cancels any
 * still pending, so only the latest query reaches its listener.
 */
package com.syvovan.app.clients;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.syvovan.app.helpers.PlaceHelper;
import com.syvovan.app.models.AntidotSearch;
import com.syvovan.app.models.Place;
import com.syvovan.app.models.Product;
import com.syvovan.app.utils.JsonUTF8Request;

import io.realm.Realm;

import java.io.File;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AntidotClient {

    /**
     * Tag put on both request kinds so that cancelAll can drop whatever is still in flight before
     * a new query is queued.
     */
    private static String AUTO_COMPLETE_TAG = "autocomplete";
    /**
     * Host root, overridable through a JVM system property; both request URLs are built by
     * appending to it.
     */
    private static final String BASE_URL = System.getProperty("syvovan.old.search.url", "https://search.travel-app.example");

    /**
     * Process-wide instance, null until createInstance has been called.
     */
    private static AntidotClient instance;
    public static void createInstance(Context context) {
        instance = new AntidotClient(context);
    }
    public static AntidotClient getInstance() {
        return instance;
    }

    Context context;

    private RequestQueue queue;

    private AntidotClient(Context context) {

        this.context = context;

        // Cached responses are kept under the app cache directory in an antidot folder.
        Cache cache = new DiskBasedCache(new File(context.getCacheDir(), "antidot"), 1024 * 1024 * 4); // 4MB cap
        Network network = new BasicNetwork(new HurlStack());

        queue = new RequestQueue(cache, network);
        // Starting the queue here lets search and searchWithLatLng simply add requests with no
        // further setup.
        queue.start();
    }

    /**
     * Looks up the places and featured products that match the search text and rewrites the
     * search's place and product lists inside one Realm transaction, then calls onSearchCompleted.
     * Any Volley error calls onSearchFailed instead.
     */
    public void search(final AntidotSearch search, final AntidotSearchRequestListener requestListener) {

        queue.cancelAll(AUTO_COMPLETE_TAG);

        // The query text is URI-encoded, the language comes from the device locale, and the
        // service and status parameters are fixed.
        JsonUTF8Request request = new JsonUTF8Request(Request.Method.GET, BASE_URL + "/acp?afs:lang=" + Locale.getDefault().getLanguage() + "&afs:service=7249&afs:status=stable" + "&afs:query=" + Uri.encode(search.getSearchText()), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("AntidotClient", "response : " + response);
                Realm realm = Realm.getDefaultInstance();

                // Result keys carry a language suffix and only French or English are read: any
                // locale other than fr, compared case-insensitively, selects en, so a German
                // device reads lieux_en.
                String lang = "fr";
                if (!Locale.getDefault().getLanguage().equalsIgnoreCase("fr")) {
                    lang = "en";
                }

                // The presence check looks only at the French keys, even when lang is en; a reply
                // with neither key falls to the else branch and empties both lists.
                if (response.has("featured_products_fr") || response.has("lieux_fr")) {

                    realm.beginTransaction();

                    try {
                        // Each result group is an array whose element at index 2 holds the hits; a
                        // missing key or a different shape throws JSONException, which ends the
                        // place loop but still lets the product block run.
                        JSONArray lieux = response.getJSONArray("lieux_" + lang).getJSONArray(2);
                        search.getPlaces().clear();
                        for (int i = 0; i < lieux.length(); i++) {
                            // A coordinate that fails to parse drops only this hit from the list,
                            // while a Place already created or relabelled for it stays in the
                            // Realm.
                            try {
                                JSONObject obj = lieux.getJSONObject(i);

                                Place place = null;

                                // Places with coordinates get a uid of latitude_longitude, for
                                // example 48.85_2.35, and others get country_ plus the country
                                // code, so a repeated hit updates the stored Place instead of
                                // adding a second one.
                                String uid;
                                if (obj.has("latitude")) {
                                    uid = obj.getString("latitude") + "_" + obj.getString("longitude");
                                } else {
                                    uid = "country_" + obj.getString("code_pays");
                                }

                                place = realm.where(Place.class).equalTo("uid", uid).findFirst();

                                if (place == null) {
                                    place = realm.createObject(Place.class, uid);
                                }

                                place.setLabel(obj.getString("nom_lieu_" + lang));
                                place.setCountry(obj.getString("nom_pays_" + lang));

                                // Country entries carry no coordinates and keep whatever latitude
                                // and longitude the Place already holds.
                                if (obj.has("latitude")) {
                                    place.setLatitude(Double.parseDouble(obj.getString("latitude")));
                                    place.setLongitude(Double.parseDouble(obj.getString("longitude")));
                                }

                                PlaceHelper.getProducts(place, false);

                                search.getPlaces().add(place);
                            } catch (NumberFormatException e) {}
                        }
                    } catch (JSONException e) {
                        Log.e("AntidotClient", "JSONException : " + e.getMessage());
                    }

                    try {
                        JSONArray products = response.getJSONArray("featured_products_" + lang).getJSONArray(2);
                        search.getProducts().clear();
                        for (int i = 0; i < products.length(); i++) {
                            JSONObject obj = products.getJSONObject(i);

                            Product product = null;

                            // Remote ids are mapped to local uids: an id starting with OrchTO_
                            // loses that prefix and gains PCK_, so OrchTO_123 becomes PCK_123, and
                            // any other id gains HTL_, so 456 becomes HTL_456.
                            String uid = obj.getString("id");
                            if (uid.startsWith("OrchTO_")) {
                                uid = "PCK_" + uid.replace("OrchTO_", "");
                            } else {
                                uid = "HTL_" + uid;
                            }

                            // Products are only looked up, never created, so hits that are not
                            // already stored locally are left out of the results.
                            product = realm.where(Product.class).equalTo("uid", uid).findFirst();

                            if (product != null) {
                                search.getProducts().add(product);
                            }
                        }
                    } catch (JSONException e) {
                        Log.e("AntidotClient", "JSONException : " + e.getMessage());
                    }

                    // One commit covers both the place and product changes, and the listener is
                    // called only after it.
                    realm.commitTransaction();

                } else {
                    // Emptying both lists here means the caller shows no results rather than those
                    // of the previous query.
                    realm.beginTransaction();
                    search.getPlaces().clear();
                    search.getProducts().clear();
                    realm.commitTransaction();
                }

                realm.close();

                requestListener.onSearchCompleted(search);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error has occurred
                Log.d("AntidotClient", "error : " + error.getMessage());
                // Volley can report an error that carries a 200 status, for instance when the body
                // fails to parse; only then are the lists cleared, and other errors leave the
                // previous results in place.
                if (error.networkResponse != null && error.networkResponse.statusCode == 200) {

                    Realm realm = Realm.getDefaultInstance();

                    realm.beginTransaction();
                    search.getProducts().clear();
                    search.getPlaces().clear();
                    realm.commitTransaction();
                    realm.close();
                }

                requestListener.onSearchFailed(search);
            }
        });

        request.setTag(AUTO_COMPLETE_TAG);

        queue.add(request);
    }

    /**
     * Asks for up to 100 results within a distance of 150000 of the point, nearest first, and
     * hands back the raw JSON or the error text without touching Realm.
     */
    public void searchWithLatLng(double latitude, double longitude, final AntidotBasicRequestListener requestListener) {

        // Because it uses the autocomplete tag too, a location search cancels a pending text
        // search and is cancelled in turn by the next request of either kind.
        queue.cancelAll(AUTO_COMPLETE_TAG);

        // Coordinates are joined in with Java's default double-to-string formatting and are not
        // encoded.
        String requestStr = BASE_URL + "/search?afs:lang=" + Locale.getDefault().getLanguage() + "&afs:replies=100&afs:output=json,2&afs:filter=geo:dist(" + latitude + "," + longitude + ")<150000&afs:sort=geo:dist(" + latitude + "," + longitude + "),ASC&afs:service=7249&afs:status=stable";

        Log.d("AntidotClient", "request : " + requestStr);

        JsonUTF8Request request = new JsonUTF8Request(Request.Method.GET, requestStr, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestListener.onRequestCompleted(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error has occurred
                Log.d("AntidotClient", "error : " + error.getMessage());
                // The message passed on may be null, so listeners must accept a null errorMessage.
                requestListener.onRequestFailed(error.getMessage());
            }
        });

        request.setTag(AUTO_COMPLETE_TAG);

        queue.add(request);
    }


    /**
     * Callbacks for search; both receive the same AntidotSearch object that was passed in.
     */
    public interface AntidotSearchRequestListener {
        public void onSearchCompleted(final AntidotSearch search);
        public void onSearchFailed(final AntidotSearch search);
    }

    /**
     * Callbacks for searchWithLatLng, carrying either the raw response or the error text.
     */
    public interface AntidotBasicRequestListener {
        public void onRequestCompleted(final JSONObject response);
        public void onRequestFailed(final String errorMessage);
    }

}
