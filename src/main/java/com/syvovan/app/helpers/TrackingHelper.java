/*
 * Collects install attribution from two sources and forwards app analytics events. AppsFlyer
 * conversion data and Brivalix fingerprint data both go into updateInstallationConversionData,
 * which stores a campaign JSON, a user JSON holding the click time, an origin string and a running
 * callback count in the "tracking_helper" preferences, keeping the later click when both trackers
 * report one. When the count reaches TRACKER_COUNT, already_tracked is set and the registered
 * conversion listener gets the stored result. getTrackingInfo, getConversionInfos and the login
 * and subscription notifiers read those same keys later. createInstance must run before
 * getInstance returns anything but null, and the remaining methods pass screens, lists, filters,
 * products, rooms, login results and user properties to Firebase Analytics, and raw maps to
 * SMManager.
 */
package com.syvovan.app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvarel.sdk.SMCallback;
import com.melvarel.sdk.SMEvent;
import com.melvarel.sdk.SMManager;
import com.syvovan.app.R;
import com.syvovan.app.models.Destination;
import com.syvovan.app.models.Filter;
import com.syvovan.app.models.Thematic;
import com.syvovan.app.models.TrackingInfo;

import io.brivalix.OnBrivalixFingerprintListener;
import io.realm.Realm;
import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingHelper {

    /**
     * Number of attribution callbacks that must arrive before the install attribution is final.
     * Each AppsFlyer or Brivalix callback adds one to "tracker_checked_count", and the final step
     * fires only when the count equals this value exactly.
     */
    private static int TRACKER_COUNT = 2;
    /**
     * Tag passed to updateInstallationConversionData to select the AppsFlyer branch.
     */
    private static int TRACKING_APPSFLYER = 1;
    /**
     * Has no initializer, so it holds 0, which keeps it distinct from TRACKING_APPSFLYER.
     */
    private static int TRACKING_BRIVALIX;

    /**
     * Set by createInstance and replaced on each call; getInstance returns it as is, null before
     * the first call.
     */
    private static TrackingHelper instance = null;

    /**
     * Holds the keys campaign, user, origin, tracker_checked_count, previouslyTracked and
     * already_tracked, which all of the attribution methods share.
     */
    private SharedPreferences dataStorage;

    private Context context;

    /**
     * Receives the final attribution once both trackers have reported; while null, the result is
     * only logged as a warning.
     */
    private OnConversionInfoReceivedListener conversionInfoReceivedListener;

    // the listeners to get conversion data
    private AppsFlyerConversionListener appsflyerConversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onConversionDataSuccess(Map<String, Object> data) {
            // Install conversion data goes through the same merge as Brivalix. Failure and
            // app-open callbacks below add nothing to the checked count.
            updateInstallationConversionData(TRACKING_APPSFLYER, (Map) data);
        }

        @Override
        public void onConversionDataFail(String s) {

        }

        @Override
        public void onAppOpenAttribution(Map<String, String> map) {

        }

        @Override
        public void onAttributionFailure(String s) {

        }
    };

    private SimpleDateFormat clickDateFormatter = null;

    /**
     * Built on first use for the AppsFlyer click_time shape, with a space between date and time;
     * the trailing Z needs a numeric offset such as +0000 in the text, or parse throws
     * ParseException.
     */
    private SimpleDateFormat getClickDateFormatter() {

        if (clickDateFormatter == null) {
            clickDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.FRANCE);
            clickDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        }

        return clickDateFormatter;

    }


    private SimpleDateFormat brivalixClickDateFormatter = null;

    /**
     * Built lazily for the Brivalix click_time shape, which has a literal 'T' between date and
     * time. The trailing Z still reads the offset from the text.
     */
    private SimpleDateFormat getBrivalixClickDateFormatter() {

        if (brivalixClickDateFormatter == null)
            brivalixClickDateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.FRANCE);

        return brivalixClickDateFormatter;

    }

    /**
     * Returned by getBrivalixFingerprintListener; every completed fingerprint is logged key by key
     * and then merged.
     */
    private OnBrivalixFingerprintListener brivalixFingerprtintListener = new OnBrivalixFingerprintListener() {
        @Override
        public void onBrivalixFingerprintCompleted(Map<String, String> map) {

            // Logged at warn level, so the raw fingerprint values also show up in release logs
            // that filter out debug output.
            Log.w("TrackingHelper", "brivalix - fingerprint data - ");

            for (String key : map.keySet()) {
                Log.w("TrackingHelper", key + " : " + map.get(key));
            }

            // Fingerprint data is merged as the Brivalix tracker, the same way AppsFlyer
            // conversion data is.
            updateInstallationConversionData(TRACKING_BRIVALIX, map);


        }
    };

    /**
     * Merges one tracker callback into the stored attribution. Each path through either branch
     * ends by adding one to tracker_checked_count and applying the change. Non-organic data is
     * stored outright the first time and afterwards only when its click is strictly later. For
     * example, AppsFlyer non-organic first stores its campaign with count 1; a following Brivalix
     * result with identifier "-1" only raises the count to 2, which matches TRACKER_COUNT, so the
     * listener gets origin "appsflyer".
     */
    private void updateInstallationConversionData(int tracker, Map<String, String> data) {

        if (tracker == TRACKING_APPSFLYER) {

            // A missing af_status counts as organic, as does "Organic" in any letter case.
            if (data.containsKey("af_status") && !data.get("af_status").equalsIgnoreCase("Organic")) {

                // the campaign object
                JSONObject campaign = new JSONObject();

                // the click date etc
                JSONObject user = new JSONObject();

                // Hyphens inside media_source and campaign become underscores, so the single
                // hyphen added below separates them. For example, "my-src" and "Spring Sale" give
                // the name "my_src-SpringSale", while the identifier stays "Spring Sale".
                String source = data.containsKey("media_source") ? data.get("media_source").replace("-","_") : "";

                String campaignOb = data.containsKey("campaign") ? data.get("campaign").replace("-","_") : "";

                String name = (source+"-"+campaignOb).replace(" ", "");

                try {

                    // The channel value "AppsFlyer" is what notifyLoginToTrackNRank and
                    // notifySubscriptionToTrackNRank test before sending AppsFlyer events.
                    campaign.put("channel", "AppsFlyer");
                    campaign.put("name", name);
                    campaign.put("identifier", campaignOb);

                    // appsflyer
                    user.put("click_time", data.get("click_time"));

                    Log.d("TrackingHelper", "--- click time --");
                    // When click_time is absent, put with a null value leaves no key in user, so
                    // this getString throws and is caught below; the later comparison then fails
                    // the same way and keeps the stored campaign.
                    Log.d("TrackingHelper", "--- " + user.getString("click_time") + " --");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // True once either tracker has stored a non-organic campaign, whichever of the two
                // arrived first.
                if (dataStorage.getBoolean("previouslyTracked", false)) {

                    SharedPreferences.Editor editor = dataStorage.edit();

                    try {
                        // If the stored user does not parse, the outer catch skips the comparison,
                        // and the count still advances below.
                        JSONObject _user = new JSONObject(dataStorage.getString("user", ""));

                        // check if the stored user click date is before this one..
                        // brivalix
                        try {
                            // The stored click time is read in the Brivalix shape. If either date
                            // fails to parse, the stored campaign is kept and only the count
                            // advances.
                            Date previousClickDate = getBrivalixClickDateFormatter().parse(_user.getString("click_time"));
                            // appsflyer

                            Date newClickDate = getClickDateFormatter().parse(user.getString("click_time"));

                            // if new click date is after previous click date, then store the new data

                            if (newClickDate.compareTo(previousClickDate) > 0) {

                                editor.putString("campaign", campaign.toString());
                                editor.putString("user", user.toString());
                                editor.putString("origin", "appsflyer");

                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Placed outside both try blocks, so a failed parse or JSON read still counts
                    // this callback.
                    editor.putInt("tracker_checked_count", dataStorage.getInt("tracker_checked_count", 0) + 1);
                    editor.apply();

                } else {

                    // if not previously tracked, we need to save data...
                    SharedPreferences.Editor editor = dataStorage.edit();

                    // No earlier result exists, so this one is stored without any date comparison.
                    editor.putString("campaign", campaign.toString());
                    editor.putString("user", user.toString());
                    editor.putString("origin", "appsflyer");
                    editor.putInt("tracker_checked_count", dataStorage.getInt("tracker_checked_count", 0) + 1);
                    editor.putBoolean("previouslyTracked", true);

                    editor.apply();

                }

            } else {
                // if organic, only the checked count should be updated

                SharedPreferences.Editor editor = dataStorage.edit();

                // Organic results leave campaign, user and origin untouched, so a non-organic
                // result from the other tracker survives.
                editor.putInt("tracker_checked_count", dataStorage.getInt("tracker_checked_count", 0) + 1);
                editor.apply();

            }

        } else if (tracker == TRACKING_BRIVALIX) {

            // Brivalix data counts as non-organic only when the map is present and has an
            // identifier other than "-1".
            if (data != null && data.containsKey("identifier") && !data.get("identifier").equalsIgnoreCase("-1")) {

                // the campaign object
                JSONObject campaign = new JSONObject();

                // the click date etc
                JSONObject user = new JSONObject();

                // name, followed by "-sub_1" when sub_1 is set
                String name = data.get("name") + (data.containsKey("sub_1") && data.get("sub_1").length() > 0 ? "-" + data.get("sub_1") : "");


                try {

                    campaign.put("channel", "Brivalix");
                    campaign.put("name", name);
                    // Unlike the AppsFlyer branch, the identifier is stored as received, without
                    // replacing hyphens.
                    campaign.put("identifier", data.get("identifier"));

                    user.put("click_time", data.get("click_time"));

                    Log.d("TrackingHelper", "--- click time --");
                    Log.d("TrackingHelper", "--- " + user.getString("click_time") + " --");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (dataStorage.getBoolean("previouslyTracked", false)) {

                    SharedPreferences.Editor editor = dataStorage.edit();

                    try {
                        JSONObject _user = new JSONObject(dataStorage.getString("user", ""));

                        // check if the stored user click date is before this one..

                        Date previousClickDate = null;
                        // An unreadable stored click time falls back to the epoch. An unreadable
                        // new one falls back to now. Either fallback lets the Brivalix result
                        // replace the stored one.
                        try {
                            // appsflyer
                            previousClickDate = getClickDateFormatter().parse(_user.getString("click_time"));
                        } catch (Exception e) {
                            previousClickDate = new Date(0);
                        }

                        Date newClickDate = null;

                        try {
                            newClickDate = getBrivalixClickDateFormatter().parse(user.getString("click_time"));
                        } catch (Exception e) {
                            newClickDate = new Date();
                        }

                        // if new click date is after previous click date, then store the new data
                        if (newClickDate.compareTo(previousClickDate) > 0) {

                            editor.putString("campaign", campaign.toString());
                            editor.putString("user", user.toString());
                            editor.putString("origin", "brivalix");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Added outside the try, so a stored user that fails to parse still counts
                    // this callback.
                    editor.putInt("tracker_checked_count", dataStorage.getInt("tracker_checked_count", 0) + 1);
                    editor.apply();

                } else {

                    // if not previously tracked, we need to save data...
                    SharedPreferences.Editor editor = dataStorage.edit();

                    // First non-organic result from either tracker, so it is stored without
                    // comparing dates.
                    editor.putString("campaign", campaign.toString());
                    editor.putString("user", user.toString());
                    editor.putString("origin", "brivalix");
                    editor.putInt("tracker_checked_count", dataStorage.getInt("tracker_checked_count", 0) + 1);
                    editor.putBoolean("previouslyTracked", true);

                    editor.apply();

                }

            } else {
                // if organic, only the checked count should be updated

                SharedPreferences.Editor editor = dataStorage.edit();

                // Null data also ends up here and is counted as an organic result.
                editor.putInt("tracker_checked_count", dataStorage.getInt("tracker_checked_count", 0) + 1);
                editor.apply();

            }

        }

        // now, if all trackers were checked we can store a new property : already_tracked : true
        if (dataStorage.getInt("tracker_checked_count", 0) == TRACKER_COUNT) {

            // get the campaign and user stored
            JSONObject campaign = null;

            JSONObject user = null;

            try {
                // The count tested just above already includes this call, because apply updates
                // the in-memory preferences at once. The "{}" defaults give empty objects when
                // both trackers were organic; a parse failure leaves the variable null for the
                // listener.
                campaign = new JSONObject(dataStorage.getString("campaign", "{}"));
                user = new JSONObject(dataStorage.getString("user", "{}"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // once we've got all the data we need, we should set the user has already been tracked for installation acquisition!
            SharedPreferences.Editor editor = dataStorage.edit();
            // Set before the listener runs, so isAlreadyTracked already returns true inside the
            // callback.
            editor.putBoolean("already_tracked", true);
            editor.apply();

            // Origin stays "organic" unless a tracker stored a campaign, in which case it is
            // "appsflyer" or "brivalix".
            if (conversionInfoReceivedListener != null)
                conversionInfoReceivedListener.onConversionInfoReceived(dataStorage.getString("origin", "organic"), campaign, user);
            else
                Log.w("TrackingHelper", "conversionInfoReceivedListener not set");

        }

    }

    /**
     * Returns null for organic installs, for unparsable stored JSON, or when the campaign lacks
     * identifier or name. Otherwise it builds a TrackingInfo from the stored identifier and name
     * plus TrackingInfo.defaultSource of the given context.
     */
    public TrackingInfo getTrackingInfo(Context context) {

        try {
            JSONObject campaign = new JSONObject(dataStorage.getString("campaign", "{}"));

            JSONObject user = new JSONObject(dataStorage.getString("user", "{}"));

            if (dataStorage.getString("origin", "organic").equalsIgnoreCase("organic"))
                return null;
            else {
                try {
                    return new TrackingInfo(campaign.getString("identifier"), campaign.getString("name"), TrackingInfo.defaultSource(context));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Answers synchronously from storage, whether or not tracking has finished. Unlike the final
     * step in updateInstallationConversionData, missing campaign or user values arrive as null
     * rather than empty objects; listener must not be null.
     */
    public void getConversionInfos(OnConversionInfoReceivedListener listener) {

        // get the campaign and user stored
        JSONObject campaign = null;
        JSONObject user = null;

        try {
            campaign = dataStorage.getString("campaign", null) != null ? new JSONObject(dataStorage.getString("campaign", null)) : null;
            user = dataStorage.getString("user", null) != null ? new JSONObject(dataStorage.getString("user", null)) : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        listener.onConversionInfoReceived(dataStorage.getString("origin", "organic"), campaign, user);

    }

    // whether all trackers have already been checked
    public boolean isAlreadyTracked() {

        // Becomes true only when tracker_checked_count has exactly matched TRACKER_COUNT, and
        // nothing here resets it.
        return dataStorage.getBoolean("already_tracked", false);

    }

    // the acquisition campaign name is the tracking info's medium, "Organic" when there is none
    public String getAcquisitionCampaignName() {

        // Uses the context kept at construction. Returns the TrackingInfo medium, or "Organic"
        // whenever getTrackingInfo gives null.
        TrackingInfo trackingInfo = getTrackingInfo(context);

        if (trackingInfo != null)
            return trackingInfo.getUtmMedium();
        else
            return "Organic";

    }

    /**
     * Always logs the Facebook "Login" event; the AppsFlyer "login" event follows only when the
     * stored campaign came from AppsFlyer. Malformed stored JSON skips just the AppsFlyer part.
     */
    public void notifyLoginToTrackNRank() {

        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("Login");

        try {
            JSONObject campaign = new JSONObject(dataStorage.getString("campaign", "{}"));

            if (campaign.has("channel") && campaign.getString("channel").equalsIgnoreCase("AppsFlyer")) {
                AppsFlyerLib.getInstance().logEvent(context, "login", null);
            }
        } catch (JSONException e) {
            // nothing to do...
        }

    }

    /**
     * Same rule as the login notifier: the Facebook registration event is always sent, the
     * AppsFlyer "registration" event only for an AppsFlyer campaign.
     */
    public void notifySubscriptionToTrackNRank() {

        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent("fb_mobile_complete_registration");

        try {
            JSONObject campaign = new JSONObject(dataStorage.getString("campaign", "{}"));

            if (campaign.has("channel") && campaign.getString("channel").equalsIgnoreCase("AppsFlyer")) {
                AppsFlyerLib.getInstance().logEvent(context, "registration", null);
            }

        } catch (JSONException e) {
            // nothing to do...
        }

    }


    // Instantiation
    private TrackingHelper(Context context) {
        // The context is kept for the Facebook logger, AppsFlyer events and
        // getAcquisitionCampaignName.
        this.context = context;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        dataStorage = context.getSharedPreferences("tracking_helper", Context.MODE_PRIVATE);

    }

    /**
     * Each call builds a fresh helper, so a previously set conversion listener is not carried over
     * and must be set again.
     */
    public static TrackingHelper createInstance(Context context) {
        instance = new TrackingHelper(context);
        return instance;
    }

    public static TrackingHelper getInstance() {
        return instance;
    }

    public OnConversionInfoReceivedListener getConversionInfoReceivedListener() {
        return conversionInfoReceivedListener;
    }

    public void setConversionInfoReceivedListener(OnConversionInfoReceivedListener conversionInfoReceivedListener) {
        this.conversionInfoReceivedListener = conversionInfoReceivedListener;
    }

    /**
     * The returned object sends AppsFlyer conversion successes into
     * updateInstallationConversionData; the other callbacks do nothing.
     */
    public AppsFlyerConversionListener getAppsflyerConversionListener() {
        return appsflyerConversionListener;
    }

    public OnBrivalixFingerprintListener getBrivalixFingerprintListener() {
        return brivalixFingerprtintListener;
    }

    public interface OnConversionInfoReceivedListener {

        /**
         * Called with origin "appsflyer", "brivalix" or "organic"; campaign and user may be empty
         * or null, depending on the caller.
         */
        void onConversionInfoReceived(String origin, JSONObject campaign, JSONObject user);

    }
    // a new fireBase object
    private FirebaseAnalytics mFirebaseAnalytics;

    public void setCurrentScreen(Activity a, String sreenName) {
        Log.d("setCurrentScreen", sreenName);
        // The null class override leaves Firebase to use its default screen class.
        mFirebaseAnalytics.setCurrentScreen(a, sreenName, null);
    }

    /**
     * Maps a localized tab label, or the strings "0" and "1", to a fixed uppercase analytics name;
     * the first match wins, and any other key is returned unchanged.
     */
    public String getAnalyticsListKey(Activity a, String key) {
        Log.d("getAnalyticsListKey", key);
        if (key.equalsIgnoreCase(a.getString(R.string.all_offers)))
            key = "ALL";
        else if (key.equalsIgnoreCase(a.getString(R.string.tab_hotels)))
            key = "HOTELS";
        else if (key.equalsIgnoreCase(a.getString(R.string.tab_hotelsflights)))
            key = "HOTELSFLIGHTS";
        else if (key.equalsIgnoreCase(a.getString(R.string.tab_apartments)))
            key = "APARTMENTS";
        else if (key.equalsIgnoreCase(a.getString(R.string.tab_thalasso)))
            key = "THALASSO";
        else if (key.equalsIgnoreCase(a.getString(R.string.tab_cruise)))
            key = "CRUISES";
        else if (key.equalsIgnoreCase(a.getString(R.string.tab_circuits)))
            key = "CIRCUITS";
        else if (key.equalsIgnoreCase("0"))
            key = "SYVOVAN CLASSIC";
        else if (key.equalsIgnoreCase("1"))
            key = "SYVOVAN TONIGHT";
        return key;
    }

    /**
     * Both the all-offers label and the hotels label map to "HOTEL". Unmatched keys, including "0"
     * and "1", come back unchanged.
     */
    public String getAnalyticsKey(Activity a, String key) {
        if (key.equalsIgnoreCase(a.getString(R.string.all_offers)) || key.equalsIgnoreCase(a.getString(R.string.tab_hotels)))
            key = "HOTEL";
        else if (key.equalsIgnoreCase(a.getString(R.string.tab_hotelsflights)))
            key = "HOTEL+FLIGHT";
        else if (key.equalsIgnoreCase(a.getString(R.string.tab_apartments)))
            key = "APARTMENT";
        else if (key.equalsIgnoreCase(a.getString(R.string.tab_thalasso)))
            key = "THALASSO";
        else if (key.equalsIgnoreCase(a.getString(R.string.tab_cruise)))
            key = "CRUISE";
        else if (key.equalsIgnoreCase(a.getString(R.string.tab_circuits)))
            key = "CIRCUIT";

        return key;
    }

    public void trackListItem(String listName) {
        Log.d("trackListItemmm", listName);
        // Create properties (or bundle object) of item's data for analytics
        Bundle bundle = new Bundle();
        bundle.putString("ParameterItemList", listName);
        // Uses Firebase's standard list-view event, but with a custom parameter name rather than a
        // Firebase item-list parameter.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
    }

    public void trackFiltredItem(String filter) {
        Bundle bundle = new Bundle();
        bundle.putString("offerType", filter);
        // Shares the "filterApplication" event name with logFiltredList, but carries only the
        // offerType parameter.
        mFirebaseAnalytics.logEvent("filterApplication", bundle);
    }

    public void logProduct(String name, String category, String id) {
        // Create properties (or bundle object) of item's data for analytics
        Bundle bundle = new Bundle();
        bundle.putString("ParameterItemName", name);
        bundle.putString("ParameterItemCategory", category);
        bundle.putString("ParameterItemID", id);

        // Log an analytics event for viewing an item
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }
    /**
     * The event is named after method; null arguments are left out, so an all-null call logs an
     * empty bundle.
     */
    public void logLoginEvent(String method, String status, String error, String support) {
        Bundle bundle = new Bundle();
        if (status != null)
            bundle.putString("status", status);
        if (error != null)
            bundle.putString("error", error);
        if (support != null)
            bundle.putString("support", support);
        mFirebaseAnalytics.logEvent(method, bundle);
    }

    /**
     * Reads the first Filter whose type is "common" from the default Realm and logs its arrival
     * date together with comma-joined thematic and destination labels. Nothing is logged when no
     * such filter exists, and the Realm is closed in both cases.
     */
    public void logFiltredList() {
        Realm realm = Realm.getDefaultInstance();
        Filter filter = realm.where(Filter.class).equalTo("type", "common").findFirst();
        String mArrivalDate;
        StringBuilder mTopDestination;
        StringBuilder mThematic;
        if (filter != null) {
            RealmList<Thematic> mListThematic = filter.getThematics();
            RealmList<Destination> mListDestination = filter.getDestinations();

            mTopDestination = new StringBuilder();
            mThematic = new StringBuilder();
            // Arrival date formatted as yyyy-MM-dd, or an empty string when the filter has none.
            mArrivalDate = filter.getDate() != null ? DateFormat.format("yyyy-MM-dd", filter.getDate()).toString() : "";
            if (mListThematic != null) {
                for (Thematic th : mListThematic) {
                    // A comma is added only after non-empty text, so labels "Spa" and "Sea" give
                    // "Spa,Sea", and an empty first label means the next one has no leading comma.
                    if (mThematic.toString().equalsIgnoreCase(""))
                        mThematic.append(th.getValueLabel());
                    else
                        mThematic.append(",").append(th.getValueLabel());
                }
            }

            if (mListDestination != null) {
                for (Destination dest : mListDestination) {
                    if (mTopDestination.toString().equalsIgnoreCase(""))
                        mTopDestination.append(dest.getValueLabel());
                    else
                        mTopDestination.append(",").append(dest.getValueLabel());
                }
            }
            Log.d("arrivalDate", mArrivalDate);
            Log.d("topDestination", mTopDestination.toString());
            Log.d("thematic", mThematic.toString());

            Bundle bundle = new Bundle();
            bundle.putString("arrivalDate", mArrivalDate);
            bundle.putString("topDestination", mTopDestination.toString());
            bundle.putString("thematic", mThematic.toString());
            mFirebaseAnalytics.logEvent("filterApplication", bundle);
        }
        realm.close();

    }

    public void logEvent(String event) {
        mFirebaseAnalytics.logEvent(event, null);
    }

    public void logContent(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        mFirebaseAnalytics.logEvent("viewContent", bundle);
    }

    public void logRoom(String roomType, String roomNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("roomType", roomType);
        bundle.putString("roomNumber", roomNumber);
        mFirebaseAnalytics.logEvent("selectRoom", bundle);
    }


    public void logProductAction(String action) {
        mFirebaseAnalytics.logEvent(action, null);
    }

    /**
     * rate is used as the parameter name and price as its value, so each call carries one
     * parameter named after the rate.
     */
    public void logProductAction(String action, String rate, String price) {
        Bundle bundle = new Bundle();
        bundle.putString(rate, price);
        mFirebaseAnalytics.logEvent(action, bundle);
    }

    public void logUserData(String key, String value) {
        // Sets a Firebase user property, which is attached to later events rather than logged as
        // an event itself.
        mFirebaseAnalytics.setUserProperty(key, value);
    }

    public void sendMelvarelEvent(Hashtable<String, String> data) {
        Log.d("sendMelvarelEvent.data", data.toString());
        // Both callback methods are empty, so the outcome of the send is neither logged nor
        // reported to the caller.
        SMEvent event = new SMEvent(data,
                new SMCallback() {
                    @Override
                    public void onSuccess(String message) {
                    }

                    @Override
                    public void onError(int code, Exception exception) {
                    }
                });
        SMManager.getInstance().sendSMEvent(event);
    }


}
