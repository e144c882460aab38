/*
 * Wraps the backend's HTTP endpoints on top of Volley and writes most results into the app's Realm
 * database before notifying a caller-supplied listener. A single instance, built by
 * createInstance, owns three request queues: a general queue, a separate queue for fire-and-forget
 * analytics notifications that shares its disk cache and network, and an image queue with its own
 * larger cache feeding an ImageLoader. Most methods build a URL from BASE_URL plus channel query
 * parameters and set a ten-second timeout with no retries. In the response callback they open a
 * Realm transaction, upsert or replace rows, commit, and only then call the listener. Server error
 * text arrives in an x-error-message header and getError turns it into a localized message, while
 * the search, filter and booking-option notifiers keep server-issued ids in instance fields so
 * later calls attach to the earlier record.
 */
package com.syvovan.app.clients;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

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
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.syvovan.app.App;
import com.syvovan.app.R;
import com.syvovan.app.helpers.BookHelper;
import com.syvovan.app.helpers.BookPPHelper;
import com.syvovan.app.helpers.PlaceHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.AdmLocation;
import com.syvovan.app.models.Availability;
import com.syvovan.app.models.Book;
import com.syvovan.app.models.BookRequest;
import com.syvovan.app.models.Destination;
import com.syvovan.app.models.Disponibility;
import com.syvovan.app.models.MainThematic;
import com.syvovan.app.models.MealPlan;
import com.syvovan.app.models.Place;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.RoomConfigCode;
import com.syvovan.app.models.Thematic;
import com.syvovan.app.models.User;
import com.syvovan.app.utils.JsonObjectRequestWithNull;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the backend API.
 */

public class SyvovanApiClient {


    /**
     * Resolved once at class load from a JVM system property when one is set, otherwise from the
     * built-in default, so setting the property after this class is loaded has no effect; the
     * alert and static hosts below follow the same pattern.
     */
    private static final String BASE_URL = System.getProperty("syvovan.old.api.url", "https://api.travel-app.example/app-endpoints/v1");
    private static final String BASE_ALERT_URL = System.getProperty("syvovan.old.alerts.url", "https://alerts.travel-app.example/api/v1/");
    private static final String APP_RATER_SETTINGS_URL = System.getProperty("syvovan.old.static.url", "https://static.travel-app.example") + "/mobile/apprater_android.json";
    /**
     * Channel query suffixes: the two starting with & are appended to URLs that already carry a
     * query, and the two starting with ? open the query. The limited variants leave out the
     * channel pair, so BASE_URL + "/account/login" + fullChannelParamsNoAmp yields
     * .../account/login?channel=ANDROID&... .
     */
    private static final String fullChannelParams = "&channel=ANDROID&channelVersion=1.6.2&branding=VRC";
    private static final String limitedChannelParams = "&channelVersion=1.6.2&branding=VRC";
    private static final String limitedChannelParamsNoAmp = "?channelVersion=1.6.2&branding=VRC";
    private static final String fullChannelParamsNoAmp = "?channel=ANDROID&channelVersion=1.6.2&branding=VRC";
    /**
     * Used as the initial socket timeout in DefaultRetryPolicy(TIMEOUT_MS, 0, 1): zero retries and
     * a backoff multiplier of 1, so a request given this policy fails after a single ten-second
     * attempt.
     */
    public static final int TIMEOUT_MS = 10000;
    private static final String APP_CONFIGURATION_FILE_URL = System.getProperty("syvovan.old.static.url", "https://static.travel-app.example") + "/api/whitelabel/android.travel-app.example/v1/configuration.json";

    /**
     * Process-wide singleton; null until createInstance runs, and replaced by a new client, with
     * new queues, each time createInstance runs again.
     */
    private static SyvovanApiClient instance;

    /**
     * Must run before any caller relies on getInstance; each call builds and starts fresh request
     * queues and their dispatcher threads.
     */
    public static void createInstance(Context context){
        instance =new SyvovanApiClient(context);
    }

    /**
     * No lazy creation: this returns null if createInstance has not been called yet.
     */
    public static SyvovanApiClient getInstance(){
        return instance;
    }

    /**
     * Loader for remote images, backed by imageQueue and a 50-entry in-memory bitmap cache.
     */
    ImageLoader imageLoader;
    /**
     * Held for the lifetime of the client and used for resource strings in error messages and for
     * the banner SharedPreferences, so the Context passed in stays referenced as long as the
     * client does.
     */
    Context context;

    private SyvovanApiClient(Context context){

        this.context = context;

        // Both API queues below share this one disk cache of 4 × 1024 × 1024 = 4,194,304 bytes and
        // one network stack, so clearing queue's cache also clears the entries that
        // notificationsQueue wrote.
        Cache cache = new DiskBasedCache(new File(context.getCacheDir(), "volley"), 1024 * 1024 * 4); // 4MB cache
        Network network = new BasicNetwork(new HurlStack());
        queue = new RequestQueue(cache, network);
        // A RequestQueue only processes requests once start has launched its cache and network
        // dispatcher threads.
        queue.start();
        // Separate queue for analytics notifications, so their traffic is dispatched apart from
        // user-facing requests while still using the same cache and network.
        notificationsQueue = new RequestQueue(cache, network);
        notificationsQueue.start();


        // Images get their own 16 MiB disk cache and network stack, so large image responses
        // cannot evict API responses from the 4 MiB cache.
        Cache pictureCache = new DiskBasedCache(new File(context.getCacheDir(), "images"), 1024 * 1024 * 16); // 16MB cache
        Network pictureNetwork = new BasicNetwork(new HurlStack());
        imageQueue = new RequestQueue(pictureCache, pictureNetwork);
        imageQueue.start();
        // ImageLoader checks this in-memory cache first, using a key it derives from the URL and
        // requested size; on a miss it fetches through imageQueue and its disk cache, then stores
        // the decoded bitmap here.
        imageLoader = new ImageLoader(imageQueue, new ImageLoader.ImageCache() {
            // With the default sizeOf, LruCache counts entries rather than bytes, so it holds at
            // most 50 bitmaps of any size and evicts the least recently used one on the 51st put.
            private final LruCache<String, Bitmap>
                    cache = new LruCache<>(50);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Callback for requests whose data is written to Realm; true means the response was parsed and
     * the transaction committed.
     */
    public interface SyvovanApiClientBasicRequestListener{
        void onRequestCompleted(boolean requestSuccessful);
    }

    /**
     * Callback for requests that hand raw JSON back to the caller; the JSON is null whenever
     * requestSuccessful is false.
     */
    public interface SyvovanApiClientBasicJSONListener{
        void onRequestCompleted(boolean requestSuccessful, JSONObject responseJSON);
    }

    /**
     * Callback for product-detail fetches; this client passes -1 as the error code in both failure
     * paths.
     */
    public interface SyvovanProductDetailRequestListener{
        void onProductDetailReceived(Product product);
        void onProductFailedToReceive(int errorCode, String errorMessage);
    }

    /**
     * Callback for related-product fetches; as with product details, the error code passed here is
     * -1.
     */
    public interface SyvovanRelatedProductRequestListener{
        void onRelatedProductFailedToReceive(int errorCode, String errorMessage);
        void onRelatedProductReceived(Product product);
    }

    /**
     * Main queue for API calls; its disk cache is the one cleared after a successful profile
     * update.
     */
    private RequestQueue queue;
    private RequestQueue notificationsQueue;
    /**
     * In this class it is used only to feed imageLoader.
     */
    private RequestQueue imageQueue;

    /**
     * Fetches the app-rater settings JSON and passes it through unparsed; Volley delivers both
     * callbacks on the main thread, so the listener can update the UI directly.
     */
    public void updateAppRaterSettings(final SyvovanApiClientBasicJSONListener requestListener){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, APP_RATER_SETTINGS_URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestListener.onRequestCompleted(true, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestListener.onRequestCompleted(false, null);
            }
        });

        // No retries: any timeout or error goes straight to the error listener after one
        // ten-second attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Same flow as updateAppRaterSettings, but for the configuration file; the listener decides
     * what to do with the JSON.
     */
    public void updateAppConfiguration(final SyvovanApiClientBasicJSONListener requestListener){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, APP_CONFIGURATION_FILE_URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestListener.onRequestCompleted(true, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestListener.onRequestCompleted(false, null);
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * The URL comes from the caller and is requested exactly as given, with no channel parameters
     * added.
     */
    public void updateInsuranceConfig(String urlConfig, final SyvovanApiClientBasicJSONListener requestListener){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, urlConfig, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                requestListener.onRequestCompleted(true, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestListener.onRequestCompleted(false, null);
            }
        });


        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Refreshes the destination table in one transaction: every stored destination first has both
     * product counts zeroed, then each item of the response's content array is upserted by primary
     * key. Destinations absent from the response are not deleted and keep the zero counts.
     */
    public void requestDestinations(String language, final SyvovanApiClientBasicRequestListener requestListener){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, BASE_URL + "/criterion/destinations?language="+language+"&size=2000&page=0"+fullChannelParams, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optJSONArray returns null when content is missing or is not an array; in that
                // case nothing is written to Realm.
                JSONArray content = response.optJSONArray("content");
                if (content != null) {

                    Realm realm = App.getCurrentApp().getRealm();

                    // The reset and the upserts share one transaction, so observers never see
                    // zeroed counts without the fresh data that follows.
                    realm.beginTransaction();
                    RealmResults<Destination> destinationsToReset = realm.where(Destination.class).findAll();
                    for (int i=0; i<destinationsToReset.size(); i++){
                        Destination dest = destinationsToReset.get(i);
                        dest.setProductCount(0);
                        dest.setPublishedProductCount(0);
                    }
                    ArrayList<Integer> destinationsToKeep = new ArrayList<>();
                    realm.where(Destination.class);
                    for (int i = 0; i < content.length(); i++) {
                        try {
                            // createOrUpdateObjectFromJson requires Destination to declare a
                            // primary key. An item that is not a JSON object throws JSONException
                            // and is skipped, while the remaining items are still processed.
                            Destination destination = realm.createOrUpdateObjectFromJson(Destination.class, content.getJSONObject(i));
                            destinationsToKeep.add(destination.getExternalId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The listener is told only after commit, so any query it runs sees the new
                    // rows.
                    realm.commitTransaction();
                    requestListener.onRequestCompleted(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestListener.onRequestCompleted(false);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Same reset-then-upsert cycle as requestDestinations, applied to administrative locations
     * from the non-expired endpoint.
     */
    public void requestAdmLocations(String language, final SyvovanApiClientBasicRequestListener requestListener){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, BASE_URL + "/criterion/administrative-locations/non-expired/?language="+language+"&size=2000&page=0"+fullChannelParams, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray content = response.optJSONArray("content");
                if (content != null) {

                    Realm realm = App.getCurrentApp().getRealm();

                    realm.beginTransaction();
                    RealmResults<AdmLocation> destinationsToReset = realm.where(AdmLocation.class).findAll();
                    for (int i=0; i<destinationsToReset.size(); i++){
                        AdmLocation dest = destinationsToReset.get(i);
                        dest.setProductCount(0);
                        dest.setPublishedProductCount(0);
                    }
                    ArrayList<Integer> destinationsToKeep = new ArrayList<>();
                    realm.where(AdmLocation.class);
                    for (int i = 0; i < content.length(); i++) {
                        try {
                            AdmLocation destination = realm.createOrUpdateObjectFromJson(AdmLocation.class, content.getJSONObject(i));
                            destinationsToKeep.add(destination.getExternalId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    realm.commitTransaction();
                    requestListener.onRequestCompleted(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestListener.onRequestCompleted(false);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Same reset-then-upsert cycle for thematics, followed by one locally built thematic added in
     * the same transaction.
     */
    public void requestThematics(String language, final SyvovanApiClientBasicRequestListener requestListener){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, BASE_URL + "/criterion/thematics?language="+language+"&size=2000&page=0"+fullChannelParams, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray content = response.optJSONArray("content");
                ArrayList<Integer> thematicsToKeep = new ArrayList<>();

                if (content != null) {

                    Realm realm = App.getCurrentApp().getRealm();
                    realm.beginTransaction();
                    RealmResults<Thematic> thematicsToReset = realm.where(Thematic.class).findAll();
                    for (int i=0; i<thematicsToReset.size(); i++){
                        Thematic thematic = thematicsToReset.get(i);
                        thematic.setProductCount(0);
                        thematic.setPublishedProductCount(0);
                    }

                    for (int i = 0; i < content.length(); i++) {
                        try {
                            Thematic thematic = realm.createOrUpdateObjectFromJson(Thematic.class, content.getJSONObject(i));
                            thematicsToKeep.add(thematic.getExternalId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A fixed ANNUL thematic is upserted after the server items, so it exists
                    // whatever the server returned. copyToRealmOrUpdate matches on the primary
                    // key, so if a server item shares that key, these local field values replace
                    // the server ones.
                    Thematic annul = new Thematic();
                    annul.setValueCode("ANNUL");
                    annul.setValueLabel("VERYSEREIN");
                    realm.copyToRealmOrUpdate(annul);

                    realm.commitTransaction();

                    requestListener.onRequestCompleted(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestListener.onRequestCompleted(false);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Asks the server for a product ordering for the stored user's country and applies each entry
     * through ProductHelper.updateWeight. With no stored user or an empty country, FRANCE is used,
     * so a user whose country is "" produces
     * .../ANDROID/FRANCE/<sortType>/NONEXPIRED?channelVersion=... .
     */
    public void requestSortedProducts(String sortType, final SyvovanApiClientBasicRequestListener requestListener) {
        User user = App.getCurrentApp().getRealm().where(User.class).findFirst();
        String country = user != null && (!TextUtils.isEmpty(user.getCountry())) ? user.getCountry() : "FRANCE";
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, BASE_URL + "/products/dynamic-order/ANDROID/" + country + "/" + sortType + "/NONEXPIRED"+limitedChannelParamsNoAmp, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray arrays) {
                if (arrays != null) {

                    // This write transaction is opened on the default Realm instance, and each
                    // updateWeight call runs while it is open; the listener is told only after
                    // commit.
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    for (int i = 0; i < arrays.length(); i++) {
                        try {
                            ProductHelper.updateWeight(arrays.getJSONObject(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    realm.commitTransaction();
                    requestListener.onRequestCompleted(true);
                }
                else{
                    requestListener.onRequestCompleted(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestListener.onRequestCompleted(false);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Replaces the main-thematic table wholesale: every MainThematic row is deleted and each
     * content item is created anew, so plain createObjectFromJson is enough and no upsert is
     * needed. This query has no size or page parameters.
     */
    public void requestMainThematics(String language, final SyvovanApiClientBasicRequestListener requestListener){
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, BASE_URL + "/criterion/labels/non-expired?language="+language+fullChannelParams, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray content = response.optJSONArray("content");
                if (content != null) {

                    Realm realm = App.getCurrentApp().getRealm();
                    realm.beginTransaction();
                    // Deleting first means items the server no longer lists disappear. When
                    // content is missing this line is not reached and the old rows stay.
                    realm.delete(MainThematic.class);
                    for (int i = 0; i < content.length(); i++) {
                        try {
                            realm.createObjectFromJson(MainThematic.class, content.getJSONObject(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    realm.commitTransaction();
                    requestListener.onRequestCompleted(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestListener.onRequestCompleted(false);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Syncs the set of popular places: each item is upserted with the popular flag set, then
     * stored popular places whose uid did not come back are deleted. For example, stored popular
     * A, B, C and a response of B, D leaves B and D, with A and C removed.
     */
    public void requestPopularPlaces(String language, final SyvovanApiClientBasicRequestListener requestListener){
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, BASE_URL + "/stats/popular-destinations?language="+language+fullChannelParams, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray arrays) {
                if (arrays != null) {
                    ArrayList<String> idsToSave = new ArrayList<>();

                    Realm realm = App.getCurrentApp().getRealm();
                    realm.beginTransaction();

                    for (int i = 0; i < arrays.length(); i++) {
                        try {
                            // The second argument marks the place as popular, and the returned
                            // Place supplies the uid kept in idsToSave. Items that fail to parse
                            // are dropped silently, so a place that was popular before and now
                            // fails to parse is deleted below.
                            Place place = PlaceHelper.createOrUpdate(arrays.getJSONObject(i), true);
                            idsToSave.add(place.getUid());

                        } catch (JSONException e) {
                        }
                    }

                    RealmResults<Place> popularPlaces = realm.where(Place.class).equalTo("isPopular", true).findAll();
                    // Places to remove are gathered first and deleted in a second loop, so the
                    // live query results are not modified while they are being iterated.
                    RealmList<Place> popularPlacesToDelete = new RealmList<>();
                    for (Place popularPlace : popularPlaces){
                        if (!idsToSave.contains(popularPlace.getUid()))
                            popularPlacesToDelete.add(popularPlace);
                    }
                    for (Place popularPlace : popularPlacesToDelete)
                        popularPlace.deleteFromRealm();
                    realm.commitTransaction();
                    requestListener.onRequestCompleted(true);
                }
                else{
                    requestListener.onRequestCompleted(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestListener.onRequestCompleted(false);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Downloads up to 2000 non-expired products in one page and reconciles the local catalogue in
     * one transaction. Each item is upserted, every stored product not in the response is marked
     * EXPIRED, then published counts are recomputed per thematic and destination.
     */
    public void requestPublishedOffers(final String language, final String currency, final SyvovanApiClientBasicRequestListener requestListener){
        String requestUrl = BASE_URL + "/products?language="+language+"&currency="+currency+"&size=2000&page=0&publishingStatus=NONEXPIRED"+fullChannelParams;
        Log.e("SyvovanApiClient", "requestPublishedOffers : " + requestUrl);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, requestUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray content = response.optJSONArray("content");
                if (content != null) {

                    Realm realm = App.getCurrentApp().getRealm();
                    realm.beginTransaction();

                    ArrayList<String> idsToSave = new ArrayList<>();

                    for (int i = 0; i < content.length(); i++) {
                        try {
                            Product product = ProductHelper.createOrUpdate(content.getJSONObject(i));
                            idsToSave.add(product.getUid());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Expiring has to come before the recount, because
                    // updatePublishedProductCounts counts only products whose status is exactly
                    // PUBLISHED.
                    cleanProductsNotInArray(realm, idsToSave);
                    updatePublishedProductCounts(realm);

                    realm.commitTransaction();

                    requestListener.onRequestCompleted(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestListener.onRequestCompleted(false);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Passing zero nights leaves the nights parameter out of the query and stores the result under
     * numOfNights 0.
     */
    public void requestPublishedOffersAvailabilities(final String language, final String currency, final Date checkinDate, final SyvovanApiClientBasicRequestListener requestListener) {
        requestPublishedOffersAvailabilitiesWithNumberOfNights(language, currency, checkinDate, 0, requestListener);
    }

    /**
     * Records which stored products the server reports as available from a check-in date,
     * optionally for a given stay length. The result goes into a Disponibility row keyed by the
     * date without its time and by numberOfNights; an existing row has its product list cleared
     * and refilled, otherwise a new row is created.
     */
    public void requestPublishedOffersAvailabilitiesWithNumberOfNights(final String language, final String currency, final Date checkinDate, final int numberOfNights, final SyvovanApiClientBasicRequestListener requestListener){
        String requestUrl = BASE_URL + "/products?language="+language+"&currency="+currency+"&size=2000&page=0&"+
                "disponibilityStartDate="+ ProductHelper.getDisponibilityServerDateFormatter().format(checkinDate) +
                fullChannelParams;
        // Only positive values are sent: 7 adds &disponibilityNumOfNights=7, while 0 or a negative
        // value sends no length but is still used as the stored key.
        if (numberOfNights > 0){
            requestUrl += "&disponibilityNumOfNights=" + numberOfNights;
        }
        Log.e("SyvovanApiClient", "requestPublishedOffers : " + requestUrl);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, requestUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray content = response.optJSONArray("content");
                if (content != null) {

                    Realm realm = App.getCurrentApp().getRealm();
                    realm.beginTransaction();
                    // Matching on getDateWithoutTime makes lookups for the same day at different
                    // clock times reach the same row.
                    Disponibility disponibility = realm.where(Disponibility.class).equalTo("date", ProductHelper.getDateWithoutTime(checkinDate)).equalTo("numOfNights", numberOfNights).findFirst();
                    if (disponibility == null){
                        disponibility = realm.createObject(Disponibility.class);
                        disponibility.setDate(ProductHelper.getDateWithoutTime(checkinDate));
                        disponibility.setNumOfNights(numberOfNights);
                    }
                    else
                        disponibility.getProducts().clear();
                    // add all
                    for (int i=0; i<content.length(); i++){
                        try{
                            JSONObject item = content.getJSONObject(i);
                            // Products are resolved locally by a type_externalId key: type HTL
                            // with externalId 42 gives HTL_42. A missing externalId becomes 0, and
                            // products not already stored are skipped rather than fetched.
                            Product availability = ProductHelper.getProduct(item.optString("type") + "_" + item.optInt("externalId"));
                            if (availability != null)
                                disponibility.getProducts().add(availability);
                        }
                        catch (JSONException jsonException){

                        }
                    }

                    realm.commitTransaction();
                    requestListener.onRequestCompleted(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestListener.onRequestCompleted(false);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Fetches the full detail of one product and upserts it. Packages (type PCK, compared
     * case-insensitively) use the vacation-package path and every other type the hotel path, so a
     * hotel with source S and id 7 requests /hotel/S/7?language=... .
     */
    public void requestProductDetail(final Product offer, final SyvovanProductDetailRequestListener requestListener){
        String source = "hotel/" + offer.getSource();
        if (offer.getType().equalsIgnoreCase("PCK"))
            source = "vacation-package/" + offer.getSource();

        String url = BASE_URL + "/" + source + "/" + offer.getExternalId() + "?language=" + offer.getLanguage() + "&currency=" + offer.getCurrency() + fullChannelParams;

        Log.d("requestRelatedProduct : ", url);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("responseresponseresponse", response.toString());
                // A body without a non-zero externalId counts as failure even on HTTP success,
                // since optInt yields 0 when the field is missing.
                if (response.optInt("externalId", 0) != 0) {
                    Realm realm = App.getCurrentApp().getRealm();
                    realm.beginTransaction();
                    // The upsert runs in its own transaction, and the listener receives the object
                    // that ProductHelper returns.
                    Product updatedOffer = ProductHelper.createOrUpdate(response);
                    realm.commitTransaction();
                    requestListener.onProductDetailReceived(updatedOffer);
                }
                else
                    requestListener.onProductFailedToReceive(-1, "Unknown error");

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors such as a timeout may carry no message, in which case the listener
                // receives null as the text.
                requestListener.onProductFailedToReceive(-1, error.getLocalizedMessage());
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Loads the product referenced by getRelatedProductId, which is split on a double underscore
     * into source and externalId, so "S__9" requests /hotel/S/9. The id needs at least one "__"
     * separator, because index 1 is read before any request is made.
     */
    public void requestRelatedProduct(final Product product, final SyvovanRelatedProductRequestListener requestListener){
        String[] lastChefIds = product.getRelatedProductId().split("__");
        String source = "hotel/" + lastChefIds[0];
        String url = BASE_URL + "/" + source + "/" + lastChefIds[1] + "?language=" + product.getLanguage() + "&currency=" + product.getCurrency() + fullChannelParams;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("externalId", 0) != 0) {
                    Realm realm = App.getCurrentApp().getRealm();
                    realm.beginTransaction();
                    // The two-argument createOrUpdate also receives the product that referenced
                    // this one.
                    Product relatedProduct = ProductHelper.createOrUpdate(response, product);
                    realm.commitTransaction();
                    requestListener.onRelatedProductReceived(relatedProduct);
                }
                else
                    requestListener.onRelatedProductFailedToReceive(-1, "Unknown error");

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestListener.onRelatedProductFailedToReceive(-1, error.getLocalizedMessage());
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Marks each stored product whose uid is not in idsToKeep as EXPIRED instead of deleting it,
     * so lists that hold it, such as a user's favorites, keep it. Because it modifies managed
     * objects, it must run inside a write transaction.
     */
    public void cleanProductsNotInArray(Realm realm, ArrayList<String> idsToKeep){
        RealmResults<Product> products = realm.where(Product.class).findAll();
        // Matching uses the exact uid string through ArrayList.contains, and statuses change only
        // after the scan is done.
        RealmList<Product> productsToDelete = new RealmList<>();
        for (Product product : products){
            if (!idsToKeep.contains(product.getUid()))
                productsToDelete.add(product);
        }
        for (Product product : productsToDelete)
            product.setPublishingStatus("EXPIRED");
    }

    /**
     * Recomputes publishedProductCount on every thematic and destination from the links of
     * PUBLISHED products, and must run inside a write transaction. For example, P1 linked to
     * thematic T and destinations D1 and D2, plus P2 linked to T, gives T=2, D1=1, D2=1; a product
     * marked EXPIRED adds nothing.
     */
    public void updatePublishedProductCounts(Realm realm){
        // equalTo compares case-sensitively by default, so only the exact string PUBLISHED is
        // counted.
        RealmResults<Product> products = realm.where(Product.class).equalTo("publishingStatus", "PUBLISHED").findAll();
        RealmResults<Thematic> thematics = realm.where(Thematic.class).findAll();
        RealmResults<Destination> destinations = realm.where(Destination.class).findAll();

        // Zeroing first makes the result independent of earlier counts, so repeated calls give the
        // same numbers.
        for (int i=0; i<thematics.size(); i++)
            thematics.get(i).setPublishedProductCount(0);
        for (int i=0; i<destinations.size(); i++)
            destinations.get(i).setPublishedProductCount(0);
        for (int i=0; i<products.size(); i++){
            Product product = products.get(i);
            RealmList<Thematic> pThematics = product.getThematics();
            RealmList<Destination> pDestinations = product.getDestinations();

            for (int j=0; j<pThematics.size(); j++){
                Thematic t = pThematics.get(j);
                t.setPublishedProductCount(t.getPublishedProductCount() + 1);
            }

            for (int j=0; j<pDestinations.size(); j++){
                Destination d = pDestinations.get(j);
                d.setPublishedProductCount(d.getPublishedProductCount() + 1);
            }
        }
    }

    /**
     * Callback shared by the Google, email, autologin and Facebook login variants.
     */
    public interface SyvovanLoginListener{
        void onUserLoggedIn(User user);
        void onUserFailedToLogin(String errorMessage);
    }

    /**
     * Logs in with a Google ID token. On a reply that contains hashtag, every stored User is
     * deleted, one is created from the reply with the sign-in email written over it,
     * UserHelper.updateUser refreshes it, and the listener receives the resulting user. On an
     * error reply, the x-error-message header goes through getError.
     */
    public void login(GoogleSignInAccount signInAccount, final SyvovanLoginListener listener){
        JSONObject params = new JSONObject();
        // JSONObject.put only throws for a null name or a non-finite number, so this catch is not
        // reached with these string values.
        try{
            params.put("email", signInAccount.getEmail());
            params.put("accessToken", signInAccount.getIdToken());
            params.put("identityProvider", "GOOGLE");
        }
        catch (Exception e){

        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, BASE_URL + "/account/login"+fullChannelParamsNoAmp, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // hashtag is what later calls send alongside the email to identify the user; a
                // reply without it is reported with the connectivity message.
                if (response != null && response.has("hashtag")) {
                    Realm realm = App.getCurrentApp().getRealm();
                    realm.beginTransaction();
                    // Only one local User is kept: the table is cleared before the new row is
                    // created, and other methods read it back with findFirst.
                    realm.delete(User.class);
                    User tmpUser = realm.createObjectFromJson(User.class, response);
                    tmpUser.setEmail(signInAccount.getEmail());
                    realm.commitTransaction();
                    // updateUser runs after commit, outside this transaction.
                    User user = UserHelper.updateUser(response);
                    if (user != null)
                        listener.onUserLoggedIn(user);
                }
                else
                    listener.onUserFailedToLogin(context.getString(R.string.check_internet_connection));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = null;
                // networkResponse is null for timeouts and connection failures, which leaves
                // errorMessage null and yields the generic connectivity text.
                if (error.networkResponse != null)
                    errorMessage = error.networkResponse.headers.get("x-error-message");
                errorMessage = getError(errorMessage);
                listener.onUserFailedToLogin(errorMessage);
            }
        });
        // Login replies are kept out of the shared disk cache.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Email and password login; the reply is handled as in the Google variant, and the typed email
     * is stored on the user.
     */
    public void login(final String email, String password, final SyvovanLoginListener listener){
        JSONObject params = new JSONObject();
        try{
            params.put("email", email);
            params.put("password", password);
        }
        catch (Exception e){

        };
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, BASE_URL + "/account/login"+fullChannelParamsNoAmp, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("SyvovanApiClient", "Email/Password login -> " + response.names());
                if (response != null && response.has("hashtag")) {
                    Realm realm = App.getCurrentApp().getRealm();
                    realm.beginTransaction();
                    realm.delete(User.class);
                    User tmpUser = realm.createObjectFromJson(User.class, response);
                    tmpUser.setEmail(email);
                    realm.commitTransaction();
                    User user = UserHelper.updateUser(response);
                    if (user != null)
                        listener.onUserLoggedIn(user);
                }
                else
                    listener.onUserFailedToLogin(context.getString(R.string.check_internet_connection));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("SyvovanApiClient.error", error.toString());
                String errorMessage = null;
                if (error.networkResponse != null)
                    errorMessage = error.networkResponse.headers.get("x-error-message");
                errorMessage = getError(errorMessage);
                listener.onUserFailedToLogin(errorMessage);
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Logs in again with an email and a previously issued hashtag. Unlike the other login
     * variants, the listener receives the freshly created Realm user directly, and
     * UserHelper.updateUser is not called.
     */
    public void autologin(final String email, String hashtag, final SyvovanLoginListener listener){
        JSONObject params = new JSONObject();
        try{
            params.put("email", email);
            params.put("hashtag", hashtag);
        }
        catch (Exception e){

        };
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, BASE_URL + "/account/login"+fullChannelParamsNoAmp, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null && response.has("hashtag")) {
                    Realm realm = App.getCurrentApp().getRealm();
                    realm.beginTransaction();
                    realm.delete(User.class);
                    User tmpUser = realm.createObjectFromJson(User.class, response);
                    tmpUser.setEmail(email);
                    realm.commitTransaction();
                    if (tmpUser != null)
                        listener.onUserLoggedIn(tmpUser);
                }
                else
                    listener.onUserFailedToLogin(context.getString(R.string.check_internet_connection));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = null;
                if (error.networkResponse != null)
                    errorMessage = error.networkResponse.headers.get("x-error-message");
                errorMessage = getError(errorMessage);
                listener.onUserFailedToLogin(errorMessage);
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Facebook login that sends the SDK access token's string with identityProvider FACEBOOK; the
     * reply is handled as in the Google variant.
     */
    public void login(final String email, AccessToken accessToken, final SyvovanLoginListener listener){
        JSONObject params = new JSONObject();
        try{
            params.put("email", email);
            params.put("accessToken", accessToken.getToken());
            params.put("identityProvider", "FACEBOOK");
        }
        catch (Exception e){

        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, BASE_URL + "/account/login"+fullChannelParamsNoAmp, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("LoginFragment", "login with FB result : "+response.names());
                if (response != null && response.has("hashtag")) {
                    Realm realm = App.getCurrentApp().getRealm();
                    realm.beginTransaction();
                    realm.delete(User.class);
                    User tmpUser = realm.createObjectFromJson(User.class, response);
                    tmpUser.setEmail(email);
                    realm.commitTransaction();
                    User user = UserHelper.updateUser(response);
                    if (user != null)
                        listener.onUserLoggedIn(user);
                }
                else
                    listener.onUserFailedToLogin(context.getString(R.string.check_internet_connection));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = null;
                if (error.networkResponse != null)
                    errorMessage = error.networkResponse.headers.get("x-error-message");
                errorMessage = getError(errorMessage);
                listener.onUserFailedToLogin(errorMessage);
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * onUserAuthenticationFailed(true) means the stored user has just been deleted; false means
     * nothing was removed.
     */
    public interface SyvovanAuthListener{
        void onUserAuthentified(User user);
        void onUserAuthenticationFailed(boolean wipeAll);
    }

    //autologin with the stored user
    public void login(final SyvovanAuthListener listener){
        // Revalidates the stored user's email and hashtag with the login endpoint. With no stored
        // user, the failure callback fires at once with wipeAll false and no request is made.
        final User tmp = App.getCurrentApp().getRealm().where(User.class).findFirst();
        if (tmp != null){
            JSONObject params = new JSONObject();
            try{
                params.put("email", tmp.getEmail());
                params.put("hashtag", tmp.getHashtag());
            }
            catch (Exception e){

            };
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, BASE_URL + "/account/login"+fullChannelParamsNoAmp, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    if (response != null && response.has("hashtag")) {

                        // On success the stored user is refreshed from the reply, but the listener
                        // receives tmp, the object read before the request was sent.
                        UserHelper.updateUser(response);

                        if (tmp != null)
                            listener.onUserAuthentified(tmp);

                        TrackingHelper.getInstance().logLoginEvent("login", "succes", "", "email");
                    }
                    else {
                        TrackingHelper.getInstance().logLoginEvent("login", "fail", "Internet connection", "email");
                        listener.onUserAuthenticationFailed(false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    TrackingHelper.getInstance().logLoginEvent("login", "fail", error.getMessage(), "email");

                    String errorMessage = null;
                    if (error.networkResponse != null)
                        errorMessage = error.networkResponse.headers.get("x-error-message");

                    // Only a PASSWORD_DOES_NOT_MATCH error ends the session: all users are deleted
                    // and the caller is told to wipe. Any other error, including no network at
                    // all, keeps the stored user and reports success, so an offline start still
                    // resumes the last session.
                    if (errorMessage != null && errorMessage.equalsIgnoreCase("PASSWORD_DOES_NOT_MATCH")){

                        Realm realm = App.getCurrentApp().getRealm();
                        realm.beginTransaction();
                        realm.delete(User.class);
                        realm.commitTransaction();
                        listener.onUserAuthenticationFailed(true);
                    }
                    else
                        listener.onUserAuthentified(tmp);
                }
            });

            request.setShouldCache(false);

            request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
            queue.add(request);
        }
        else
            listener.onUserAuthenticationFailed(false);

    }

    public interface SyvovanSignupListener{
        void onUserSignedUp(User user);
        void onUserFailedToSignUp(String errorMessage);
    }

    /**
     * Signup without a Google account; a current Facebook token may still be attached below.
     */
    public void subscribe(final User user, final SyvovanSignupListener listener){
        subscribe(user, null, listener);
    }

    /**
     * Creates an account from the user's signup JSON, with acceptance set to 1. A Google account
     * takes precedence, otherwise any current Facebook token is attached, and in both cases the
     * password field is removed in favour of the provider token. A reply containing hashtag
     * replaces the stored user as login does, then notifyBrivalixUserChanges is called with the
     * refreshed user before the listener.
     */
    public void subscribe(final User user, GoogleSignInAccount signInAccount, final SyvovanSignupListener listener){
        // Read from the Facebook SDK's current session rather than from the arguments; when one
        // exists and no Google account is given, the signup is sent as a Facebook signup.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        final String email = user.getEmail();
        JSONObject params = null;

        // The base body comes from UserHelper; the puts below add or overwrite keys in it.
        params = UserHelper.getJSONUserForSignup(context, user);
        try {
            params.put("acceptance", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (signInAccount != null) {
            try {
                params.put("accessToken", signInAccount.getIdToken());
                params.put("identityProvider", "GOOGLE");
                params.remove("password");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (accessToken != null){
            try {
                params.put("accessToken", accessToken.getToken());
                params.put("identityProvider", "FACEBOOK");
                params.remove("password");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("SyvovanApiClient", "create-account fields : " + params.names());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, BASE_URL + "/account/create-account"+fullChannelParamsNoAmp, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null && response.has("hashtag")) {
                    Realm realm = App.getCurrentApp().getRealm();
                    realm.beginTransaction();
                    realm.delete(User.class);
                    User tmpUser = realm.createObjectFromJson(User.class, response);
                    tmpUser.setEmail(email);
                    realm.commitTransaction();
                    User currentUser = UserHelper.updateUser(response);
                    if (currentUser != null) {
                        UserHelper.notifyBrivalixUserChanges(currentUser);
                        listener.onUserSignedUp(currentUser);
                    }

                    TrackingHelper.getInstance().logLoginEvent("sign_up", "succes", "", "email");

                }
                else {

                    TrackingHelper.getInstance().logLoginEvent("sign_up", "fail", "Internet connection", "email");
                    listener.onUserFailedToSignUp(context.getString(R.string.check_internet_connection));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                TrackingHelper.getInstance().logLoginEvent("sign_up", "fail", error.getMessage(), "email");
                String errorMessage = null;
                if (error.networkResponse != null)
                    errorMessage = error.networkResponse.headers.get("x-error-message");
                errorMessage = getError(errorMessage);
                listener.onUserFailedToSignUp(errorMessage);
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    public interface SyvovanUserDetailsListener{
        void onUserDetailsUpdated(User updatedUser);
        void onUserDetailsUpdateFailed(String errorMessage);
    }

    /**
     * Fetches the profile using the stored email and hashtag; a reply containing email updates the
     * stored user through UserHelper.updateUser. With no stored user, the failure callback fires
     * without a request and carries the connectivity message.
     */
    public void account(final SyvovanUserDetailsListener listener){
        final User tmp = App.getCurrentApp().getRealm().where(User.class).findFirst();
        if (tmp != null) {
            JSONObject params = new JSONObject();
            try {
                params.put("email", tmp.getEmail());
                params.put("hashtag", tmp.getHashtag());
            } catch (Exception e) {

            }
            ;
            final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, BASE_URL + "/account/profile"+fullChannelParamsNoAmp, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("SyvovanApiClient", "get account response -> " + response.toString());
                    if (response != null && response.has("email")) {
                        User updatedUser = UserHelper.updateUser(response);
                        listener.onUserDetailsUpdated(updatedUser);
                    } else {
                        listener.onUserDetailsUpdateFailed(context.getString(R.string.check_internet_connection));
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    String errorMessage = null;
                    if (error.networkResponse != null)
                        errorMessage = error.networkResponse.headers.get("x-error-message");
                    errorMessage = getError(errorMessage);
                    listener.onUserDetailsUpdateFailed(errorMessage);
                }
            });
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
            queue.add(request);
        }
        else
            listener.onUserDetailsUpdateFailed(context.getString(R.string.check_internet_connection));
    }

    /**
     * Sends the edited user to the profile-update endpoint. On success the stored user is updated
     * from the JSON that was sent rather than from the reply, and the main queue's disk cache is
     * cleared.
     */
    public void account(final User user, final SyvovanUserDetailsListener listener) {

        if (user != null) {
            JSONObject params = UserHelper.getJSONUser(user);
            Log.e("SyvovanApiClient", "body : " + params.toString());
            final JsonObjectRequestWithNull request = new JsonObjectRequestWithNull(Request.Method.POST, BASE_URL + "/account/profile-update"+fullChannelParamsNoAmp, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("onResponseonResponse", response + "");
                    Log.d("onResponseonResponse", params + "");
                    // Updating from params means the local user reflects exactly what was
                    // submitted, whatever the reply contains.
                    User updatedUser = UserHelper.updateUser(params);
                    // Clearing drops previously cached GET replies, such as an earlier
                    // viewed-products list, so later reads go to the server; because the cache is
                    // shared, notificationsQueue's entries are dropped too.
                    queue.getCache().clear();
                    listener.onUserDetailsUpdated(updatedUser);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("onErrorResponseonErrorResponse", error.toString());
                    String errorMessage = null;
                    if (error.networkResponse != null)
                        errorMessage = error.networkResponse.headers.get("x-error-message");
                    errorMessage = getError(errorMessage);
                    listener.onUserDetailsUpdateFailed(errorMessage);
                }
            });
            request.setShouldCache(false);

            request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
            queue.add(request);
        }
        else
            listener.onUserDetailsUpdateFailed(context.getString(R.string.check_internet_connection));
    }

    public interface SyvovanCheckoutDisponibilitiesListener{
        void onCheckoutDisponibilitiesReceived(Date monthRequested, Availability availability, RealmResults<Availability> checkoutDisponibilities);
        void onCheckoutDisponibilitiesFailedToReceive(String errorMessage);
    }

    /**
     * Fetches checkout-date availability for one month after a chosen check-in and stores it
     * through ProductHelper.upateCheckoutDisponibilities. It then hands back the stored
     * availabilities that fall in that month. The month is formatted with getMonthYearFormatter
     * and the check-in date with the server date formatter.
     */
    public void getCheckoutDisponibilities(Product product, final Date monthYear, final Availability availability, final SyvovanCheckoutDisponibilitiesListener listener){
        String source = "product/" + product.getSource();
        String url = BASE_URL + "/" + source + "/" + product.getExternalId() + "/checkout-disponibility" + "?language="+product.getLanguage()+"&currency="+product.getCurrency()+"&monthYear=" + ProductHelper.getMonthYearFormatter().format(monthYear) + "&checkInDate=" + ProductHelper.getDisponibilityServerDateFormatter().format(availability.getDate()) + fullChannelParams;
        Log.d("SyvovanApiClient", "checkout disponibilities : " + url);
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    Log.d("SyvovanApiClient", "response -> "+response.toString());
                    ProductHelper.upateCheckoutDisponibilities(availability, monthYear, response);
                    // The range runs from monthYear exactly as given to the same time of day on
                    // the last day of its month, inclusive. A monthYear at midnight on day 1 of a
                    // 30-day month selects day 1 at midnight through day 30 at midnight; a later
                    // day or time in monthYear moves the start accordingly.
                    Calendar cal1 = Calendar.getInstance(Locale.getDefault());
                    cal1.setTime(monthYear);
                    Calendar cal2 = Calendar.getInstance(Locale.getDefault());
                    cal2.setTime(monthYear);
                    // getActualMaximum accounts for month length and leap years, for example
                    // giving 29 for February in a leap year.
                    cal2.set(Calendar.DAY_OF_MONTH, cal2.getActualMaximum(Calendar.DAY_OF_MONTH));

                    listener.onCheckoutDisponibilitiesReceived(monthYear, availability, availability.getAvailabilities().where().between("date", cal1.getTime(), cal2.getTime()).findAll());
                }
                else
                    listener.onCheckoutDisponibilitiesFailedToReceive(getError(null));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = null;
                if (error.networkResponse != null)
                    errorMessage = error.networkResponse.headers.get("x-error-message");
                listener.onCheckoutDisponibilitiesFailedToReceive(getError(errorMessage));
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    public interface SyvovanBookingOptionsListener{
        void onBookingOptionsReceived(BookRequest options);
        void onBookingOptionsFailedToReceive(int errorCode, String errorMessage);
    }

    /**
     * Asks for bookable options for the stay described by request. The reply is passed to the
     * BookHelper singleton's updateBookRequestResults, and the listener receives the same request
     * object back. insuranceStrategy=full is fixed in the query.
     */
    public void getBookingOptions(Product product, final BookRequest request, final SyvovanBookingOptionsListener listener){
        String source = "hotel/" + product.getSource();
        String checkin = ProductHelper.getDisponibilityServerDateFormatter().format(request.getCheckinDate());
        String checkout = ProductHelper.getDisponibilityServerDateFormatter().format(request.getCheckoutDate());
        String url = BASE_URL + "/" + source + "/" + product.getExternalId() + "/booking-options" + "?currency=" + product.getCurrency() + "&language=" + product.getLanguage() + "&checkInDate=" + checkin + "&checkOutDate=" + checkout + "&adults=" + request.getAdults() + "&children=" + request.getChildren() + "&babies=" + request.getBabies() + "&insuranceStrategy=full" + fullChannelParams;
        Log.d("SyvovanApiClient", "booking options : " + url);

        JsonObjectRequest bookingOptionsRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // If no BookHelper instance exists when the reply arrives, the reply is dropped
                // and neither callback runs.
                if (BookHelper.getInstance() != null) {
                    if (response != null) {
                        Log.d("SyvovanApiClient", "response -> " + response.toString());
                        BookHelper.getInstance().updateBookRequestResults(response);
                        listener.onBookingOptionsReceived(request);
                    } else
                        listener.onBookingOptionsFailedToReceive(-1, getError(null));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The header is tried as an integer code. A header of "12" gives code 12 and,
                // since it matches no known key, message "12"; a text key such as MAIL_NOT_FOUND
                // leaves code 0 with its localized message; no header gives 0 and the connectivity
                // text.
                int errorCode = 0;
                String errorMessage = null;

                if (error.networkResponse != null) {
                    errorMessage = error.networkResponse.headers.get("x-error-message");
                    try {
                        if (errorMessage != null)
                            errorCode = Integer.parseInt(errorMessage);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                listener.onBookingOptionsFailedToReceive(errorCode, getError(errorMessage));
            }
        });
        bookingOptionsRequest.setShouldCache(false);
        bookingOptionsRequest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(bookingOptionsRequest);
    }

    public interface SyvovanPaymentParamsListener{
        void onBookingPaymentParamsReceived(String url, byte[] params);
        void onBookingPaymentParamsFailedToReceive(String errorMessage);
    }

    /**
     * Starts payment of a hotel booking: the body is built from the stored user and the
     * BookHelper's request, and a reply with url and params becomes a URL plus a form-encoded byte
     * body for the payment page. A stored user must exist, since its fields are read without a
     * null check.
     */
    public void pay(BookHelper bookHelper, final SyvovanPaymentParamsListener listener){

        Product product = bookHelper.getProduct();
        String source = "reservation/" + product.getSource();
        String paymentUrl = BASE_URL + "/" + source + "/" + product.getExternalId() + "/pay?channel=ANDROID&channelVersion=1.6.2&branding=VRC";
        BookRequest bookRequest = bookHelper.getBookRequest();
        User user = App.getCurrentApp().getRealm().where(User.class).findFirst();
        JSONObject params = new JSONObject();
        try {
            params.put("email", user.getEmail());
            params.put("hashtag", user.getHashtag());
            params.put("language", user.getLanguage());
            params.put("currency", bookRequest.getCurrency());
            params.put("country", user.getCountry());

            // The same code is sent under both assuranceCode and profileChannelCode.
            String assuranceCode = bookHelper.getProfileChannelCode();
            params.put("assuranceCode", assuranceCode);
            params.put("profileChannelCode", assuranceCode);
            params.put("refererUrl", "https://native_back");

            params.put("adults", bookRequest.getAdults());
            params.put("children", bookRequest.getChildren());
            params.put("babies", bookRequest.getBabies());
            MealPlan includedMeal = bookRequest.getIncludedMealPlan();
            MealPlan optionalMeal = bookRequest.getSelectedMealPlan();
            // A selected optional meal plan wins over the included one, and with neither an empty
            // code is sent: included X plus selected Y sends Y, included X alone sends X.
            String mealPlan = optionalMeal != null ? optionalMeal.getCode() : (includedMeal != null ? includedMeal.getCode() : "");
            params.put("mealPlan", mealPlan);
            params.put("checkInDate", ProductHelper.getDisponibilityServerDateFormatter().format(bookRequest.getCheckinDate()));
            params.put("checkOutDate", ProductHelper.getDisponibilityServerDateFormatter().format(bookRequest.getCheckoutDate()));

            // Maps each selected room configuration code to the number chosen, so two of
            // configuration R gives {"R":2}; a repeated code overwrites the earlier count.
            JSONObject selectedRooms = new JSONObject();
            for (RoomConfigCode code : bookRequest.getSelectedDistributions()){
                selectedRooms.put(code.getRoomConfig().getCode(), code.getCount());
            }
            params.put("selectedRooms", selectedRooms);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("SyvovanApiClient", "body : " + params.toString());

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, paymentUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null && response.has("url")) {

                    String url = response.optString("url");
                    JSONObject paramsObject = response.optJSONObject("params");
                    Iterator<String> keys = paramsObject.keys();
                    // form-encode the payment params
                    StringBuilder paramsString = new StringBuilder();
                    // x counts the pairs already written, so & goes only between pairs. A key
                    // whose value fails to read is skipped without advancing x, which leaves no
                    // stray separator.
                    int x = 0;
                    while (keys.hasNext()){
                        String key = keys.next();
                        try {
                            String encodedParam = paramsObject.getString(key);

                            if (x > 0)
                                paramsString.append("&");
                            // Values are URL-encoded as UTF-8, with spaces becoming +, and keys
                            // are written as they are. {"a":"1 2","b":"x"} becomes a=1+2&b=x, in
                            // the JSON object's iteration order.
                            paramsString.append(key + "=" + URLEncoder.encode(encodedParam, "UTF-8"));
                            x++;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }

                    // getBytes uses the platform default charset, which is UTF-8 on Android; after
                    // URL encoding, the values are ASCII anyway.
                    listener.onBookingPaymentParamsReceived(url, paramsString.toString().getBytes());
                } else
                    listener.onBookingPaymentParamsFailedToReceive(getError(null));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = null;
                if (error.networkResponse != null)
                    errorMessage = error.networkResponse.headers.get("x-error-message");
                listener.onBookingPaymentParamsFailedToReceive(getError(errorMessage));
            }
        });

        request.setShouldCache(false);

        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);

    }

    /**
     * Package counterpart of pay, with the same endpoint and reply handling. The body is built
     * from BookPPHelper: it adds support type, children birth dates, stay length, departure city
     * and empty utm fields, and leaves out babies, meal plan and rooms.
     */
    public void payPP(BookPPHelper bookHelper, final SyvovanPaymentParamsListener listener){
        Product product = bookHelper.getProduct();
        String source = "reservation/" + product.getSource();
        String paymentUrl = BASE_URL + "/" + source + "/" + product.getExternalId() + "/pay?channel=ANDROID&channelVersion=1.6.2&branding=VRC";
        User user = App.getCurrentApp().getRealm().where(User.class).findFirst();
        JSONObject params = new JSONObject();
        try {
            params.put("email", user.getEmail());
            params.put("hashtag", user.getHashtag());
            params.put("language", user.getLanguage());
            params.put("currency", bookHelper.getCurrency());
            params.put("country", user.getCountry());

            params.put("profileChannelCode", bookHelper.getProfileChannelCode());
            params.put("supportType", "PHONE");
            params.put("refererUrl", "https://native_back");

            params.put("adults", bookHelper.getAdults());
            params.put("children", bookHelper.getChildren());

            //add children birthdays
            JSONArray childrenBirthdays = new JSONArray();
            // Each birth date is formatted with the server date formatter, and the array is sent
            // only when at least one child date exists.
            for (Date birthDate : bookHelper.getChildrenBirthDates()){
                childrenBirthdays.put(ProductHelper.getDisponibilityServerDateFormatter().format(birthDate));
            }
            if (childrenBirthdays.length() > 0)
                params.put("childrenBirthdays", childrenBirthdays);

            // Check-in is the chosen availability's date and check-out is getReturnDate; numDays
            // and numNights are copied from the same availability.
            params.put("checkInDate", ProductHelper.getDisponibilityServerDateFormatter().format(bookHelper.getAvailability().getDate()));
            params.put("checkOutDate", ProductHelper.getDisponibilityServerDateFormatter().format(bookHelper.getReturnDate()));

            params.put("numDays", bookHelper.getAvailability().getDays());
            params.put("numNights", bookHelper.getAvailability().getNights());

            params.put("departureCityCode", bookHelper.getDepartureCityCode().getCode());
            params.put("utmSource", "");
            params.put("utmCampaign", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("SyvovanApiClient", "body : " + params.toString());

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, paymentUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null && response.has("url")) {

                    String url = response.optString("url");
                    JSONObject paramsObject = response.optJSONObject("params");
                    Iterator<String> keys = paramsObject.keys();
                    // form-encode the payment params
                    StringBuilder paramsString = new StringBuilder();
                    int x = 0;
                    while (keys.hasNext()){
                        String key = keys.next();
                        try {
                            String encodedParam = paramsObject.getString(key);

                            if (x > 0)
                                paramsString.append("&");
                            paramsString.append(key + "=" + URLEncoder.encode(encodedParam, "UTF-8"));
                            x++;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }

                    listener.onBookingPaymentParamsReceived(url, paramsString.toString().getBytes());
                } else
                    listener.onBookingPaymentParamsFailedToReceive(getError(null));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = null;
                if (error.networkResponse != null)
                    errorMessage = error.networkResponse.headers.get("x-error-message");
                listener.onBookingPaymentParamsFailedToReceive(getError(errorMessage));
            }
        });

        request.setShouldCache(false);

        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }


    public interface SyvovanForgotPasswordListener{
        void onForgotPasswordEmailSent(String email);
        void onFailedToSendForgotPasswordEmail(String errorMessage);
    }

    /**
     * Requests a password-reset email, sending the device locale's language code, such as fr,
     * along with the address.
     */
    public void forgotPassword(final String email, final SyvovanForgotPasswordListener listener){
        JSONObject body = new JSONObject();
        try {
            body.put("email", email);
            body.put("language", Locale.getDefault().getLanguage());
        }
        catch (Exception e){

        }

        // No retry policy is set, so Volley's default applies: a 2.5-second timeout and one retry.
        JsonObjectRequestWithNull recoverRequest = new JsonObjectRequestWithNull(Request.Method.POST,  BASE_URL + "/account/reset-password" + fullChannelParamsNoAmp, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.onForgotPasswordEmailSent(email);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = null;
                if (error.networkResponse != null) {
                    // An error that still carries status 200 or 204, as a reply body that fails to
                    // parse would, is treated as success.
                    if (error.networkResponse.statusCode == 200 || error.networkResponse.statusCode == 204)
                        listener.onForgotPasswordEmailSent(email);
                    else {
                        errorMessage = error.networkResponse.headers.get("x-error-message");
                        errorMessage = getError(errorMessage);
                        listener.onFailedToSendForgotPasswordEmail(errorMessage);
                    }
                }
                else {
                    errorMessage = getError(null);
                    listener.onFailedToSendForgotPasswordEmail(errorMessage);
                }
            }

        });

        queue.add(recoverRequest);
    }

    /**
     * Reports a product view to the user-info service as fire-and-forget, with both callbacks
     * empty, and needs a stored user. The channel parameters follow the hashtag query through
     * limitedChannelParams, which starts with &.
     */
    public void viewedProduct(final Product product){

        final User user = App.getCurrentApp().getRealm().where(User.class).findFirst();
        JsonObjectRequestWithNull request = new JsonObjectRequestWithNull(Request.Method.PUT, BASE_URL + "/user-info/" + user.getEmail() + "/viewed/product/" + product.getSource() + "/" + product.getExternalId() + "/ANDROID?hashtag="+ user.getHashtag() + limitedChannelParams, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });

        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Rebuilds the stored user's viewed-products list from the server: the list is cleared, then
     * each entry whose product exists locally is added with lastViewedAt set from lastUpdated.
     */
    public void refreshViewedProducts(){

        final User user = App.getCurrentApp().getRealm().where(User.class).findFirst();
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, BASE_URL + "/user-info/" + user.getEmail() + "/viewed/list?hashtag="+user.getHashtag() + fullChannelParams, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    Realm realm = App.getCurrentApp().getRealm();
                    final User tmp = realm.where(User.class).findFirst();
                    realm.beginTransaction();
                    // Clearing a RealmList of relations removes only the links, not the Product
                    // rows themselves.
                    tmp.getProductViews().clear();
                    for (int i=0; i<response.length(); i++){
                        try {
                            JSONObject item = response.getJSONObject(i);
                            String source = item.optString("source");
                            String productID = item.optInt("externalId") + "";

                            // Source ORCHESTRA maps to the HTL prefix and any other source to PCK,
                            // so ORCHESTRA with id 15 gives HTL_15.
                            Product product = ProductHelper.getProduct((source.equalsIgnoreCase("ORCHESTRA") ? "HTL" : "PCK") + "_" + productID);
                            if  (product != null){
                                // A lastUpdated value that the ms formatter cannot parse throws
                                // ParseException, and that entry is left out of the list.
                                product.setLastViewedAt(ProductHelper.getServerDateMsFormatter().parse(item.getString("lastUpdated")));
                                tmp.getProductViews().add(product);
                            }

                        } catch (JSONException | ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    realm.commitTransaction();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = null;
                if (error.networkResponse != null)
                    errorMessage = error.networkResponse.headers.get("x-error-message");
                errorMessage = getError(errorMessage);
            }

        });

        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }



    /**
     * Marks a product as favorite on the server with a PUT. Like viewedProduct it is
     * fire-and-forget, so the local favorites change only on the next refreshFavoritedProducts.
     */
    public void favoritedProduct(final Product product){

        final User user = App.getCurrentApp().getRealm().where(User.class).findFirst();
        JsonObjectRequestWithNull request = new JsonObjectRequestWithNull(Request.Method.PUT, BASE_URL + "/user-info/" + user.getEmail() + "/favourite/product/" + product.getSource() + "/" + product.getExternalId() + "/ANDROID?hashtag="+ user.getHashtag() + limitedChannelParams, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });

        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Same request as favoritedProduct, but a DELETE on the same path.
     */
    public void unfavoritedProduct(final Product product){

        final User user = App.getCurrentApp().getRealm().where(User.class).findFirst();
        JsonObjectRequestWithNull request  = new JsonObjectRequestWithNull(Request.Method.DELETE,  BASE_URL + "/user-info/" + user.getEmail() + "/favourite/product/" + product.getSource() + "/" + product.getExternalId() + "/ANDROID?hashtag="+ user.getHashtag() + limitedChannelParams, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });

        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Replaces the stored user's favorites from the server list. Source and externalId are mapped
     * to a local product key as in refreshViewedProducts, and favoritedAt is set from lastUpdated.
     * Nothing is written if no user is stored when the reply arrives.
     */
    public void refreshFavoritedProducts(){

        final User user = App.getCurrentApp().getRealm().where(User.class).findFirst();
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, BASE_URL + "/user-info/" + user.getEmail() + "/favourite/list?hashtag="+user.getHashtag()+limitedChannelParams, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    Log.d("SyvovanApiClient", "refreshFavoritedProducts response -> "+response.toString());
                    Realm realm = App.getCurrentApp().getRealm();
                    final User tmp = realm.where(User.class).findFirst();
                    if (tmp != null) {
                        realm.beginTransaction();
                        tmp.getFavorites().clear();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject item = response.getJSONObject(i);
                                String source = item.optString("source").equalsIgnoreCase("ORCHESTRA") ? "HTL" : "PCK";
                                String externalId = item.optInt("externalId") + "";
                                Product product = ProductHelper.getProduct(source + "_" + externalId);
                                if (product != null) {
                                    product.setFavoritedAt(ProductHelper.getServerDateMsFormatter().parse(item.getString("lastUpdated")));
                                    tmp.getFavorites().add(product);
                                }
                            } catch (JSONException | ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        realm.commitTransaction();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = null;
                if (error.networkResponse != null)
                    errorMessage = error.networkResponse.headers.get("x-error-message");
                errorMessage = getError(errorMessage);
            }

        });

        // Kept out of the disk cache, so a refresh after favoritedProduct or unfavoritedProduct
        // asks the server again.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }



    /**
     * Declared for booking-history callbacks; it is not used by any method in this class.
     */
    public interface SyvovanHistoryListener{
        void onHistoryFailedToReceive(String errorMessage);
        void onHistoryReceived();
    }

    public interface SyvovanOpeningSaleListener{
        void onOpeningSaleSubscriptionsReceived();
        void onOpeningsaleSubscriptionsFailedToReceive(String errorMessage);
    }

    /**
     * Subscribes the stored user to an opening alert for one product on the alert service, with
     * the product name behind a fixed prefix as the alert name. On success it chains into
     * refreshOpeningSaleSubscriptions, and the listener receives that call's outcome.
     */
    public void subscribeOpeningSale(Product product, final SyvovanOpeningSaleListener listener){
        final User user = App.getCurrentApp().getRealm().where(User.class).findFirst();

        JSONObject body = new JSONObject();
        try {
            body.put("email", user.getEmail());
            body.put("hashtag", user.getHashtag());
            JSONObject alert = new JSONObject();
            alert.put("offer_type", product.getType());
            alert.put("hotel_id", product.getExternalId());
            alert.put("name", "Ouverture " + product.getName());
            body.put("alert", alert);
        }
        catch (JSONException e){

        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, BASE_ALERT_URL + "alerts", body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                refreshOpeningSaleSubscriptions(listener);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = null;
                if (error.networkResponse != null)
                    errorMessage = error.networkResponse.headers.get("x-error-message");
                listener.onOpeningsaleSubscriptionsFailedToReceive(getError(errorMessage));
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Loads the user's opening alerts and replaces their subscription list with the locally stored
     * products they name, keyed by offer_type and hotel_id, so HTL and 42 give HTL_42. The email
     * is passed through Uri.encode because it sits in the query string.
     */
    public void refreshOpeningSaleSubscriptions(final SyvovanOpeningSaleListener listener){
        final User user = App.getCurrentApp().getRealm().where(User.class).findFirst();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, BASE_ALERT_URL + "alerts?email=" + Uri.encode(user.getEmail()) + "&hashtag="+user.getHashtag()+"&type=opening", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null && response.has("alerts")) {
                    Realm realm = App.getCurrentApp().getRealm();
                    User user = realm.where(User.class).findFirst();

                    realm.beginTransaction();
                    // Clearing and refilling inside one transaction means observers see either the
                    // old list or the new one, not a partial list.
                    user.getOpeningSaleSubscriptions().clear();
                    JSONArray alerts = response.optJSONArray("alerts");
                    for (int i = 0; i < alerts.length(); i++) {
                        try {
                            JSONObject alert = alerts.getJSONObject(i);
                            Product product = ProductHelper.getProduct(alert.optString("offer_type") + "_" + alert.optInt("hotel_id"));
                            if (product != null)
                                user.getOpeningSaleSubscriptions().add(product);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onOpeningsaleSubscriptionsFailedToReceive(getError(null));
                        }
                    }
                    realm.commitTransaction();
                    listener.onOpeningSaleSubscriptionsReceived();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = null;
                if (error.networkResponse != null)
                    errorMessage = error.networkResponse.headers.get("x-error-message");
                errorMessage = getError(errorMessage);
                listener.onOpeningsaleSubscriptionsFailedToReceive(errorMessage);
            }
        });

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }



    public interface SyvovanBannerListener{
        void onBannerUpdated();
    }

    /**
     * Fetches the user's banner and stores image and link in the private banner preferences, where
     * mode 0 is MODE_PRIVATE. A non-empty image saves both values, while an empty image or a
     * missing field clears the file, and the listener runs in either case. On a network error the
     * stored banner is left unchanged.
     */
    public void requestUserBanner(final SyvovanBannerListener bannerListener){
        final User user = App.getCurrentApp().getRealm().where(User.class).findFirst();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, BASE_URL + "/user-info/" + user.getEmail() + "/banner?hashtag="+user.getHashtag()+fullChannelParams, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SharedPreferences pref = context.getSharedPreferences("banner", 0);
                try {
                    if (response != null && !response.getString("image").isEmpty()) {
                        // getString("link") is evaluated before apply, so a reply with an image
                        // but no link throws, saves nothing, and the catch clears both keys.
                        pref.edit().putString("image", response.getString("image")).putString("link", response.getString("link")).apply();
                    }
                    else
                    {
                        pref.edit().clear().apply();
                    }
                    bannerListener.onBannerUpdated();
                } catch (JSONException e) {
                    pref.edit().clear().apply();
                    bannerListener.onBannerUpdated();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = null;
                if (error.networkResponse != null)
                    errorMessage = error.networkResponse.headers.get("x-error-message");
                errorMessage =getError(errorMessage);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }

    /**
     * Server id of the current search record; 0 means none is open, and click notifications are
     * then not sent.
     */
    int searchID = 0;

    public void resetSearchID(){
        searchID = 0;
    }

    /**
     * Starts a new search record: searchID is reset before sending, so this body carries no id and
     * the server's reply supplies the new one.
     */
    public void notifyUserSearch(String query, int destinationsResults, int productsResults){
        JSONObject params = new JSONObject();
        resetSearchID();
        try {
            params.put("searchQuery", query);
            params.put("destinationResultCount", destinationsResults);
            params.put("productResultCount", productsResults);
            notifyUserSearch(params);
        } catch (JSONException e) {

        }
    }

    /**
     * Sent only while a search record is open, so the body carries searchID and the server can
     * attach the click to that search.
     */
    public void notifyUserSearchDestinationClick(String destinationCode) {
        if (searchID > 0) {
            JSONObject params = new JSONObject();
            try {
                params.put("clickedDestination", destinationCode);
                notifyUserSearch(params);
            } catch (JSONException e) {

            }
        }
    }

    /**
     * The clicked product is identified as source_externalId, so source S and id 3 give S_3.
     */
    public void notifyUserSearchProductClick(Product product){
        if (searchID > 0) {
            JSONObject params = new JSONObject();
            try {
                params.put("clickedProduct", product.getSource() + "_" + product.getExternalId());
                notifyUserSearch(params);
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Adds the open id when there is one, plus the stored user's hashtag and language, and posts
     * the body to the searched endpoint on notificationsQueue. A stored user must exist.
     */
    private void notifyUserSearch(JSONObject params){
        final User user = App.getCurrentApp().getRealm().where(User.class).findFirst();
        try {
            if (searchID > 0)
                params.put("id", searchID);
            params.put("hashtag", user.getHashtag());
            params.put("language", user.getLanguage());

            Log.d("SyvovanApiClient", "notifyUserSearch body : " + params.toString());

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, BASE_URL + "/user-info/" + user.getEmail() + "/searched"+fullChannelParamsNoAmp, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("SyvovanApiClient", "notifyUserSearch response : "+response.toString());
                    // A reply with clicked set to true closes the record by resetting searchID to
                    // 0, so further clicks for that search are not sent. Otherwise the reply's id
                    // is kept, or 0 if it cannot be read as a number.
                    if (response.has("id")) {
                        boolean reset = response.optBoolean("clicked", false);
                        if (reset == false)
                            searchID = response.optInt("id", 0);
                        else
                            searchID = 0;
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            // No retry policy is set, so Volley's default timeout and single retry apply to these
            // notifications.
            request.setShouldCache(false);
            notificationsQueue.add(request);
        }
        catch (JSONException e){

        }
    }


    /**
     * Server id of the current filter record. Unlike searchID, it is reset only by resetFilterID,
     * so successive filter choices keep sending the same id.
     */
    int filterID = 0;

    public void resetFilterID(){
        filterID = 0;
    }

    /**
     * Sends the destination code as selectedRegion when isRegion is true, otherwise as
     * selectedCountry.
     */
    public void notifyUserFilterDestination(Destination destination, boolean isRegion){
        try {
            JSONObject params = new JSONObject();
            if (isRegion)
                params.put("selectedRegion", destination.getValueCode());
            else
                params.put("selectedCountry", destination.getValueCode());

            notifyUserFilter(params);
        } catch (JSONException e) {

        }
    }

    public void notifyUserFilterThematic(Thematic thematic){
        try {
            JSONObject params = new JSONObject();
            params.put("selectedThematic", thematic.getValueCode());
            notifyUserFilter(params);
        } catch (JSONException e) {

        }
    }

    /**
     * The date is sent in the same server date format used for availability queries.
     */
    public void notifyUserFilterDate(Date date){
        try {
            JSONObject params = new JSONObject();
            params.put("selectedDate", ProductHelper.getDisponibilityServerDateFormatter().format(date));
            notifyUserFilter(params);
        } catch (JSONException e) {

        }
    }

    /**
     * Same flow as notifyUserSearch for the filtered endpoint; each reply containing id overwrites
     * filterID.
     */
    private void notifyUserFilter(JSONObject params){
        final User user = App.getCurrentApp().getRealm().where(User.class).findFirst();
        try {
            if (filterID > 0)
                params.put("id", filterID);
            params.put("hashtag", user.getHashtag());
            params.put("language", user.getLanguage());

            Log.d("SyvovanApiClient", "notifyUserFilter body : " + params.toString());

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, BASE_URL + "/user-info/" + user.getEmail() + "/filtered"+fullChannelParamsNoAmp, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("SyvovanApiClient", "notifyUserFilter response : "+response.toString());
                    if (response.has("id")) {
                        filterID = response.optInt("id", 0);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            request.setShouldCache(false);
            notificationsQueue.add(request);
        }
        catch (JSONException e){

        }
    }

    /**
     * Server id of the current booking-configuration record, written by both the hotel and the
     * package notifiers.
     */
    int bookOptionsID = 0;

    public void resetBookOptionsID() {
        bookOptionsID = 0;
    }

    /**
     * Reports the configured hotel booking (dates, guests, meal plan, insurance code) and includes
     * bookOptionsID when it is set, so successive changes carry the same id. The meal plan code
     * follows the same preference as pay: selected, then included, then empty.
     */
    public void notifyUserBookOptions(BookHelper bookHelper){
        final User user = App.getCurrentApp().getRealm().where(User.class).findFirst();
        JSONObject params = new JSONObject();
        Product product = bookHelper.getProduct();
        BookRequest bookRequest = bookHelper.getBookRequest();
        String assuranceCode = bookHelper.getProfileChannelCode();
        try {
            if (bookOptionsID > 0)
                params.put("id", bookOptionsID);

            params.put("externalId", product.getExternalId());
            params.put("source", product.getSource());
            params.put("hashtag", user.getHashtag());
            params.put("language", user.getLanguage());
            params.put("assuranceCode", assuranceCode);

            params.put("checkInDate", ProductHelper.getDisponibilityServerDateFormatter().format(bookRequest.getCheckinDate()));
            params.put("checkOutDate", ProductHelper.getDisponibilityServerDateFormatter().format(bookRequest.getCheckoutDate()));
            params.put("numAdults", bookRequest.getAdults());
            params.put("numChildren", bookRequest.getChildren());
            params.put("numBabies", bookRequest.getBabies());
            MealPlan includedMeal = bookRequest.getIncludedMealPlan();
            MealPlan mealPlan = bookRequest.getSelectedMealPlan();
            params.put("mealPlanCode", mealPlan != null ? mealPlan.getCode() : (includedMeal != null ? includedMeal.getCode() : ""));

            Log.d("SyvovanApiClient", "notifyUserBookOptions body : " + params.toString());

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, BASE_URL + "/user-info/" + user.getEmail() + "/configured" + fullChannelParamsNoAmp, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("SyvovanApiClient", "notifyUserBookOptions response : " + response.toString());
                    if (response.has("id")) {
                        bookOptionsID = response.optInt("id", 0);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });

            request.setShouldCache(false);
            notificationsQueue.add(request);
        }
        catch (JSONException e){

        }
    }

    /**
     * Package variant: it sends no id, but the reply's id still overwrites the shared
     * bookOptionsID.
     */
    public void notifyUserBookOptionsPP(BookPPHelper bookHelper) {
        final User user = App.getCurrentApp().getRealm().where(User.class).findFirst();
        JSONObject params = new JSONObject();
        try {
            params.put("externalId", bookHelper.getProduct().getExternalId());
            params.put("source", bookHelper.getProduct().getSource());
            params.put("hashtag", user.getHashtag());
            params.put("language", user.getLanguage());
            params.put("assuranceCode", bookHelper.getProfileChannelCode());

            params.put("checkInDate", ProductHelper.getDisponibilityServerDateFormatter().format(bookHelper.getAvailability().getDate()));
            params.put("checkOutDate", ProductHelper.getDisponibilityServerDateFormatter().format(bookHelper.getReturnDate()));
            params.put("numAdults", bookHelper.getAdults());
            params.put("numChildren", bookHelper.getChildren());

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, BASE_URL + "/user-info/" + user.getEmail() + "/configured" + fullChannelParamsNoAmp, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("SyvovanApiClient", "notifyUserBookOptions response : " + response.toString());
                    if (response.has("id")) {
                        bookOptionsID = response.optInt("id", 0);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });

            request.setShouldCache(false);
            notificationsQueue.add(request);
        }
        catch (JSONException e){

        }
    }

    public interface SyvovanUserBookingListener{
        void onUserBooksReceived(RealmResults<Book> books);
        void onFailedToReceiveUserBooks(int errorCode, String errorMessage);
    }

    /**
     * Replaces all stored bookings with the server list, which must be fetched with a stored user
     * because the URL is built from it. Each item goes through Book.transformJSON before
     * createObjectFromJson, then bookings with a null hotelName are deleted. The listener receives
     * a live result of the remaining Book rows.
     */
    public void requestUserBookings(final SyvovanUserBookingListener listener){
        final User user = App.getCurrentApp().getRealm().where(User.class).findFirst();
        String fetchUrl = "/user-info/" + user.getEmail() + "/bookings?hashtag="+user.getHashtag()+fullChannelParams;

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, BASE_URL + fetchUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    Log.d("SyvovanApiClient", "requestUserBookings response -> "+response.toString());
                    Realm realm = App.getCurrentApp().getRealm();
                    final User tmp = realm.where(User.class).findFirst();
                    if (tmp != null) {
                        realm.beginTransaction();
                        // Deleting every Book first makes the server list authoritative, so
                        // bookings removed on the server disappear locally.
                        realm.delete(Book.class);
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject booking = response.getJSONObject(i);
                                Log.d("SyvovanApiClient", "bookingItem -> " + booking);
                                realm.createObjectFromJson(Book.class, Book.transformJSON(booking));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        //delete all bookings without a hotel name
                        realm.where(Book.class).isNull("hotelName").findAll().deleteAllFromRealm();
                        realm.commitTransaction();
                        // findAll returns live results that reflect later changes to the Book
                        // table.
                        listener.onUserBooksReceived(realm.where(Book.class).findAll());

                    }
                }
                else
                    listener.onFailedToReceiveUserBooks(-1, context.getString(R.string.check_internet_connection));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = null;
                if (error.networkResponse != null)
                    errorMessage = error.networkResponse.headers.get("x-error-message");
                errorMessage =getError(errorMessage);
                listener.onFailedToReceiveUserBooks(-1, errorMessage);
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1));
        queue.add(request);
    }


    /**
     * Maps a server error key to a localized message, ignoring case. Null (no response or no
     * header) becomes the generic connectivity text, each of the four known keys gets its own
     * string, and any other value is returned unchanged. For example, "mail_not_found" gives the
     * mail-not-found text while "OTHER" stays "OTHER".
     */
    private String getError(String error){
        if (error == null)
            error = context.getString(R.string.error_check_internet);
        else if (error.equalsIgnoreCase("MAIL_NOT_FOUND"))
            error = context.getString(R.string.error_mail_not_found);
        else if (error.equalsIgnoreCase("PASSWORD_DOES_NOT_MATCH"))
            error = context.getString(R.string.error_password_does_not_match);
        else if (error.equalsIgnoreCase("MAIL_ALREADY_REGISTERED"))
            error = context.getString(R.string.error_email_already_registered);
        else if (error.equalsIgnoreCase("ACCESS_TOKEN_NOT_VALID"))
            error = context.getString(R.string.error_access_token_invalid);
        return error;
    }
}
