/*
 * Keeps app-rating settings in private SharedPreferences and drives the AppRate library from them.
 * updateSettings writes the settings received as JSON. initAppRater reads them to configure a
 * single AppRate instance, which the two dialog methods then require. All three readers treat a
 * missing "enabled" flag as true.
 */
package com.syvovan.app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import hotchemi.android.rate.AppRate;

import org.json.JSONObject;

public class AppRaterHelper {

    private AppRate appRate;

    static AppRaterHelper instance;
    /**
     * Created lazily on first access. The constructor is private, so this is the only way to get
     * an instance.
     */
    public static AppRaterHelper getInstance(){
        if(instance == null)
            instance = new AppRaterHelper();

        return instance;
    }

    private AppRaterHelper() {
    }

    public void updateSettings(Context context, JSONObject settings){
        SharedPreferences sp = context.getSharedPreferences("app_rater_helper", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        // The "enabled" and "feedback_enabled" flags are written on every call, defaulting to true
        // when absent. The install and launch counts are written only when present, so values
        // stored earlier survive.
        if(settings.has("enabled")){
            editor.putBoolean("enabled", settings.optBoolean("enabled", true));
        }else{
            editor.putBoolean("enabled", true);
        }

        if(settings.has("install_days")){
            editor.putInt("install_days", settings.optInt("install_days", 0));
        }

        if(settings.has("launch_times")){
            editor.putInt("launch_times", settings.optInt("launch_times", 5));
        }

        if(settings.has("feedback_enabled")){
            editor.putBoolean("feedback_enabled", settings.optBoolean("feedback_enabled", true));
        }else{
            editor.putBoolean("feedback_enabled", true);
        }

        editor.apply();
    }

    public void initAppRater(Context context){
        SharedPreferences sp = context.getSharedPreferences("app_rater_helper", Context.MODE_PRIVATE);

        boolean monitor = false;

        if(sp.getBoolean("enabled", true)){
            // The AppRate object is created and monitor() is called only on the first enabled
            // call. Later calls only reapply the thresholds.
            if(appRate == null){
                appRate = AppRate.with(context);
                monitor = true;
            }

            // If nothing is stored, the defaults are zero install days and five launches.
            appRate.setInstallDays(sp.getInt("install_days", 0))
                    .setLaunchTimes(sp.getInt("launch_times", 5))
                    .setShowLaterButton(false)
                    .setDebug(false);

            if(monitor)
                appRate.monitor();
        }
    }

    public void showRateDialog(final Activity context){
        SharedPreferences sp = context.getSharedPreferences("app_rater_helper", Context.MODE_PRIVATE);

        // The dialog needs both the stored flag and an earlier enabled initAppRater call. Without
        // that call, appRate is null and nothing is shown.
        if(sp.getBoolean("enabled", true) && appRate!= null){
            appRate.showRateDialog(context);
        }
    }

    public void showRateDialogIfMeetsConditions(final Activity context){
        SharedPreferences sp = context.getSharedPreferences("app_rater_helper", Context.MODE_PRIVATE);

        if(sp.getBoolean("enabled", true) && appRate!= null){
            // The library's static check decides whether its thresholds are met before showing the
            // dialog.
            AppRate.showRateDialogIfMeetsConditions(context);
        }
    }
}
