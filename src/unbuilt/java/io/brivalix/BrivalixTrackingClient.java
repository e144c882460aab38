/*
 * Matches this install to a campaign by posting device details to a fingerprinting endpoint and
 * caching the answer in SharedPreferences. One instance exists per process, created by
 * createInstance, and its constructor loads earlier results from the "brivalix_tracking" store.
 * startFingerprinting sends the request and, when it completes, writes the result into either the
 * main store or, for a Facebook campaign id from trackFacebookCampaign, a separate
 * "brivalix_fb_tracking" store. It then gives the listener a string map of that store. The getters
 * and the isFingerprinted and isMatched flags read fields that are refreshed only from the main
 * store.
 */
package io.brivalix;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

class BrivalixTrackingClient{

    // the URL is the same as parent Brivalix URL.
    final String API_ENDPOINT = "fingerprinting";
    final String FACEBOOK_ENDPOINT = "campaign/{CAMPAIGN_IDENTIFIER}/facebook_callback";
    private final String TAG = "BrivalixTracking";
    private Brivalix parent;
    private static BrivalixTrackingClient instance = null;
    private SharedPreferences prefs;
    private SharedPreferences fbPrefs;
    private String identifier;
    private String channel;
    private String name;
    private int campaignId;
    private int userId;
    private String clickTime;

    private OnBrivalixFingerprintListener listener;


    /**
     * The "0" and 0 defaults mark an install that has never been fingerprinted;
     * startFingerprinting and isFingerprinted test for them.
     */
    private BrivalixTrackingClient(Brivalix omniparent) {
        parent = omniparent;
        prefs = parent.context.getSharedPreferences("brivalix_tracking", Context.MODE_PRIVATE);
        fbPrefs = parent.context.getSharedPreferences("brivalix_fb_tracking", Context.MODE_PRIVATE);
        identifier = prefs.getString("identifier", "0");
        channel = prefs.getString("channel", "0");
        name = prefs.getString("name", "0");
        campaignId = prefs.getInt("campaign_id", 0);
        userId = prefs.getInt("user_id", 0);
        clickTime = prefs.getString("click_time", "");
    }

    /**
     * Only the first call's parent is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static BrivalixTrackingClient createInstance(Brivalix omniparent) {

        if(instance == null){
            instance = new BrivalixTrackingClient(omniparent);
        }
        return instance;
    }

    public void startFingerprinting(){
        startFingerprinting(null);
    }

    public void startFingerprinting(final String providedCampaignId){

        // Only fingerprint if no identifier is set
        if(identifier.equalsIgnoreCase("0") || providedCampaignId != null &&  fbPrefs.getString("identifier", "0").equalsIgnoreCase("0")) {

            // With a campaign id such as "42" the path becomes "campaign/42/facebook_callback";
            // otherwise "fingerprinting" is appended to Brivalix.URL.
            HttpRequestWrapper req = new HttpRequestWrapper(Brivalix.URL + ((providedCampaignId != null) ? FACEBOOK_ENDPOINT.replace("{CAMPAIGN_IDENTIFIER}", providedCampaignId) : API_ENDPOINT), Method.POST);
            req.addRequestHeader("User-Agent", Brivalix.userAgent);
            JSONObject data = new JSONObject();
            try {
                data.put("api_key", parent.apikey);
                if (parent.advertisingID != null) {
                    data.put("udid", parent.advertisingID);
                }
                data.put("system", "Android");
                data.put("os_version", Build.VERSION.RELEASE);
                String model = Build.BRAND;
                // Capitalises the brand's first letter and appends the model, e.g. "samsung" and
                // "SM-G960F" give "Samsung SM-G960F".
                model = Character.toUpperCase(model.charAt(0)) + model.substring(1) + " " + Build.MODEL;
                data.put("device", model);
                // Offset from UTC in seconds at the current instant, daylight saving included; for
                // example UTC+2 gives 7200000 / 1000 = 7200.
                data.put("timezone", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000);
                data.put("lang", Locale.getDefault().getLanguage());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            req.setPostParams(data);

            req.setRequestListener(new HttpRequest.HttpRequestListener() {
                @Override
                public void onHttpRequestFailed(String error) {
                    // A failed request only logs: nothing is stored, fields keep their values, and
                    // the listener is not called, so a later call retries.
                    Brivalix.sendToDebug(Log.INFO, TAG, "Error : " + error);
                }

                @Override
                public void onHttpRequestCompleted(HttpRequest request) {
                    SharedPreferences.Editor edit;
                    if (providedCampaignId != null) {
                        edit = fbPrefs.edit();
                    } else {
                        edit = prefs.edit();
                    }
                    try {
                        if (request != null) {
                            // A body that is not JSON throws here before the status check, so
                            // neither the results nor the -1 markers are written. The finally
                            // block still runs and the listener still gets the stored data.
                            JSONObject json = new JSONObject(request.getResult());
                            boolean success = request.getStatusCode() == 200;
                            if (success) {
                                JSONObject jsonCampaign = json.optJSONObject("campaign");
                                if (jsonCampaign != null) {
                                    edit.putString("identifier", jsonCampaign.optString("identifier"));
                                    edit.putString("channel", jsonCampaign.optString("channel"));
                                    edit.putString("name", jsonCampaign.optString("name"));
                                    edit.putInt("campaign_id", jsonCampaign.optInt("id"));
                                }
                                JSONObject jsonUser = json.optJSONObject("user");
                                if (jsonUser != null) {
                                    edit.putInt("user_id", jsonUser.optInt("id"));
                                    edit.putString("click_time", jsonUser.optString("click_time"));
                                    edit.putString("sub_1", jsonUser.optString("sub_1"));
                                    edit.putString("sub_2", jsonUser.optString("sub_2"));
                                    edit.putString("sub_3", jsonUser.optString("sub_3"));
                                    edit.putString("sub_4", jsonUser.optString("sub_4"));
                                    edit.putString("sub_5", jsonUser.optString("sub_5"));
                                }
                            } else {
                                // "-1" and -1 mark a finished attempt with no match. This stops
                                // the identifier "0" test from resending, makes isFingerprinted
                                // true and isMatched false.
                                edit.putString("identifier", "-1");
                                edit.putInt("user_id", -1);
                            }
                        } else {
                            edit.putString("identifier", "-1");
                            edit.putInt("user_id", -1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        edit.apply();

                        // Only a main-store request refreshes the in-memory fields; Facebook
                        // results are reachable only through the listener map.
                        if (providedCampaignId == null) {
                            identifier = prefs.getString("identifier", "0");
                            channel = prefs.getString("channel", "0");
                            name = prefs.getString("name", "0");
                            campaignId = prefs.getInt("campaign_id", 0);
                            userId = prefs.getInt("user_id", 0);
                            clickTime = prefs.getString("click_time", "");

                            Brivalix.sendToDebug(1, TAG, "Identifier : " + identifier);
                            Brivalix.sendToDebug(1, TAG, "Channel : " + channel);
                            Brivalix.sendToDebug(1, TAG, "Name : " + name);
                            Brivalix.sendToDebug(1, TAG, "campaign_id : " + campaignId);
                            Brivalix.sendToDebug(1, TAG, "user_id : " + userId);
                        }
                        SharedPreferences _prefs;
                        if (providedCampaignId == null) {
                            _prefs = prefs;
                        } else {
                            _prefs = fbPrefs;
                        }
                        HashMap<String, String> data = new HashMap<>();
                        Set<String> keys = _prefs.getAll().keySet();
                        Map<String, ?> prefsData = _prefs.getAll();
                        for (String key : keys) {
                            // Each stored value is converted to text, so an int such as user_id -1
                            // arrives as "-1".
                            data.put(key, "" + prefsData.get(key));
                        }

                        if (listener != null) {
                            listener.onBrivalixFingerprintCompleted(data);
                        }
                    }

                }
            });
            req.executeRequest();
        }
    }

    public void trackFacebookCampaign(Uri uri){
        // The campaign id is the URI's last path segment, e.g. "42" for a path ending in "/42".
        String providedCampaignId = uri.getLastPathSegment();
        startFingerprinting(providedCampaignId);
    }

    public String getIdentifier(){
        return identifier;
    }

    public int getCampaignId(){
        return campaignId;
    }

    public int getUserId(){
        return userId;
    }

    public String getChannel(){
        return channel;
    }

    public String getName(){
        return name;
    }

    public boolean isFingerprinted(){
        // True after any completed attempt, match or not, because only the initial value is 0.
        return userId != 0;
    }

    public boolean isMatched(){
        // True both before fingerprinting (0) and after a match; only the -1 no-match marker makes
        // it false.
        return userId > -1;
    }

    public void setBrivalixFingerprintListener(OnBrivalixFingerprintListener _listener){
        listener = _listener;
    }

    public boolean listenerExists(){
        return listener != null;
    }
}
