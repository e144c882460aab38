/*
 * Downloads the app configuration, stores it in private SharedPreferences and reads parts of it
 * back. createInstance must run before getInstance returns anything other than null. requestConfig
 * asks SyvovanApiClient for the basic configuration, and updateConfig stores it. If the basic
 * configuration names an insurance resource bundle, a second request fetches it, and
 * updateInsuranceConfig stores it and reports success. The getters parse the stored JSON strings
 * each time they are called.
 */
package com.syvovan.app.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvovan.app.clients.SyvovanApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigHelper {

    public interface OnConfigReceptionListener{
        void onConfigReceived();
        void onConfigFailedToReceive();
    }

    static AppConfigHelper instance;

    public static void createInstance(Context appContext){
        // Each call replaces the previous instance.
        instance = new AppConfigHelper(appContext);
    }

    public static AppConfigHelper getInstance(){
        return instance;
    }

    private Context appContext;

    private AppConfigHelper(Context context){
        // Only the application context is kept, so the singleton does not hold on to an Activity.
        this.appContext = context.getApplicationContext();
    }

    public void requestConfig(){
        requestConfig(null);
    }

    public void requestConfig(final OnConfigReceptionListener listener){
        SyvovanApiClient.getInstance().updateAppConfiguration(new SyvovanApiClient.SyvovanApiClientBasicJSONListener() {
            @Override
            public void onRequestCompleted(boolean success, JSONObject result) {
                // The outcome is judged by whether a result object arrived, not by the success
                // flag.
                if(result!=null){
                    updateConfig(result, listener);
                }else{
                    if(listener!=null)
                        listener.onConfigFailedToReceive();
                }
            }
        });
    }

    public void updateConfig(JSONObject config, final OnConfigReceptionListener listener){
        SharedPreferences sp = appContext.getSharedPreferences("app_configuration", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The whole configuration is stored as a string before any insurance bundle is fetched.
        // Later calls to getInsurancePicture therefore see it even if the second request fails.
        editor.putString("basic_config", config.toString());
        editor.apply();

        // When there is no insuranceConfig with a resourceBundle, neither listener callback runs.
        if(config.has("insuranceConfig") && config.optJSONObject("insuranceConfig").has("resourceBundle")){
            String bundleUrl = config.optJSONObject("insuranceConfig").optString("resourceBundle");
            if(!bundleUrl.startsWith("http")){
                bundleUrl = "https://"+bundleUrl;
            }
            SyvovanApiClient.getInstance().updateInsuranceConfig(bundleUrl, new SyvovanApiClient.SyvovanApiClientBasicJSONListener() {
                @Override
                public void onRequestCompleted(boolean success, JSONObject result) {
                    if(result!=null){
                        updateInsuranceConfig(result, listener);
                    }else{
                        if(listener!=null)
                            listener.onConfigFailedToReceive();
                    }
                }
            });
        }

    }

    public void updateInsuranceConfig(JSONObject config, OnConfigReceptionListener listener){
        SharedPreferences sp = appContext.getSharedPreferences("app_configuration", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("insurance_config", config.toString());
        editor.apply();

        // onConfigReceived is reached only at the end of the two-request chain, after the
        // insurance bundle has been stored.
        if(listener!=null)
            listener.onConfigReceived();
    }

    public String getInsurancePicture(){
        SharedPreferences sp = appContext.getSharedPreferences("app_configuration", Context.MODE_PRIVATE);
        try {
            // "{}" stands in when nothing has been stored yet, so the result is null rather than
            // an exception.
            JSONObject json = new JSONObject(sp.getString("basic_config", "{}"));
            if(json.has("insuranceConfig")){
               return json.optJSONObject("insuranceConfig").optString("logo");
            }else{
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public JSONObject getInsuranceStrings(String lang){
        SharedPreferences sp = appContext.getSharedPreferences("app_configuration", Context.MODE_PRIVATE);
        try {
            JSONObject json = new JSONObject(sp.getString("insurance_config", "{}"));
            // The lookup tries the exact key first and then its upper-case form, so "fr" also
            // matches an "FR" entry. A value that is not a JSON object throws, and the method
            // returns null.
            if(json.has(lang))
                return json.getJSONObject(lang);
            else if(json.has(lang.toUpperCase()))
                return json.getJSONObject(lang.toUpperCase());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
