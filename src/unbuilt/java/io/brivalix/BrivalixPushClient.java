package io.brivalix;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

// A GCM Client to register for notifications

class BrivalixPushClient {

    private Brivalix parent;

    private final String TAG = "BrivalixPush";

    public BrivalixPushClient(Brivalix myParent) {
        parent = myParent;
    }

    /*
     * Reads AndroidManifest.xml to get the GCM sender id for easy configuration of the service
     */
    void getGCMSenderId(){
        // The sender id must be stored as a string. Bundle.getString returns null for a value the
        // manifest parsed as a number, and that leaves push disabled.
        try {
            ApplicationInfo ai = parent.context.getPackageManager().getApplicationInfo(parent.context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                parent.gcmSenderId = bundle.getString("gcm_sender_id");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This only turns push on. A missing id leaves the flag as it was.
        if(!TextUtils.isEmpty(parent.gcmSenderId))
        {
            parent.pushNotificationsEnabled = true;
        } else {
            Brivalix.sendToDebug(Log.INFO, "BrivalixSDK", "No Google gcm_sender_id provided in manifest file");
        }
    }

    /*
     * Process of push token request
     */
    void requestPushRegistration(){
        // A new token is requested only when none is stored or the stored app version differs, and
        // only if a sender id is known.
        String regId = getRegistrationId();
        if (regId.isEmpty()) {
            if (!TextUtils.isEmpty(parent.gcmSenderId)) {
               registerInBackground();
            }
        }
    }

    /*
     * Get token stored in shared preferences
     */
    private String getRegistrationId(){
        String registrationId = parent.sharedPreferences.getString("push_token", "");
        if (null != registrationId && registrationId.isEmpty()) {
            Brivalix.sendToDebug(Log.VERBOSE, TAG, "Push token not found. Requesting a new one");
            registrationId = "";
        } else {
            // Check if app was updated; if so, it must clear the registration ID
            // since the existing regID is not guaranteed to work with the new
            // app version.
            int storedVersion = parent.sharedPreferences.getInt("appVersion", Integer.MIN_VALUE);
            // Integer.MIN_VALUE as the default makes a missing stored version count as a change,
            // which forces re-registration.
            int currentVersion = Utils.getAppVersion(parent.context);
            if (storedVersion != currentVersion) {
                Brivalix.sendToDebug(Log.VERBOSE, TAG, "App version changed.");
                registrationId = "";
            }
        }
        return registrationId;
    }



    /**
     * Registers the application with GCM servers asynchronously.
     * <p>
     * Stores the registration ID in the application's
     * shared preferences.
     */

    private void registerInBackground() {
        // register blocks on the network, so it runs off the main thread. The token is saved
        // before saveUser so that the user is stored with it.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(parent.context);
                    if (gcm != null) {
                        parent.pushToken = gcm.register(parent.gcmSenderId);
                        SharedPreferences.Editor editor = parent.sharedPreferences.edit();
                        editor.putString("push_token", parent.pushToken);
                        editor.apply();
                        parent.saveUser();
                    }
                    else
                    {
                        Brivalix.sendToDebug(Log.WARN, TAG, "GCM IS NULL, this should not happen");
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void osef) {
                // Runs on the main thread even when registration threw, so pushToken may still
                // hold its earlier value here.
                parent.onPushTokenReceived();
            }
        }.execute(null, null, null);
    }
}
