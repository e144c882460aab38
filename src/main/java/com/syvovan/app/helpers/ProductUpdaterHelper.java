/*
 * Refreshes the app's local data by running a fixed chain of steps one after another: city codes
 * loaded from a bundled asset into Realm when the stored version differs, then destinations,
 * administrative locations, thematics, published offers, main thematics, sorted products and
 * popular places. Each network step starts the next one from its completion callback and ignores
 * the success flag, so a failed request does not stop the chain. The final step notifies the
 * registered listener. Progress flags are shared by all steps and are cleared by startUpdate.
 */
package com.syvovan.app.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvovan.app.App;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.models.CityCode;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductUpdaterHelper {

    SyvovanApiClient client;
    Context context;

    /**
     * Progress flags. The network steps set theirs to true in their completion callbacks, and
     * startUpdate clears them all before a new run.
     */
    private boolean hasUpdatedCityCodes = false;
    private boolean hasUpdatedDestinations = false;
    private boolean hasUpdatedThematics = false;
    private boolean hasUpdatedProducts = false;
    private boolean hasUpdatedMainThematics = false;
    private boolean hasUpdatedWeights = false;
    private boolean hasUpdatedPopularPlaces = false;
    private boolean hasUpdatedAdmLocations = false;

    OnProductUpdaterCompletedListener onProductUpdaterCompletedListener;

    /**
     * Compared with the int stored under "version" in the "iata" preferences. Any mismatch makes
     * updateCityCodes rebuild the CityCode table.
     */
    int CURRENT_CITY_CODE_VERSION = 2;

    public ProductUpdaterHelper(Context context){
        this.context = context;
        client = SyvovanApiClient.getInstance();
    }

    /**
     * Set the listener before calling this. The last step calls it without a null check.
     */
    public void startUpdate(){
        hasUpdatedCityCodes = false;
        hasUpdatedDestinations = false;
        hasUpdatedThematics = false;
        hasUpdatedProducts = false;
        hasUpdatedMainThematics = false;
        hasUpdatedWeights = false;
        hasUpdatedPopularPlaces = false;
        hasUpdatedAdmLocations = false;
        updateCityCodes();
    }

    public void setOnProductUpdaterCompletedListener(OnProductUpdaterCompletedListener listener){
        this.onProductUpdaterCompletedListener = listener;
    }

    private void updateCityCodes(){
        SharedPreferences pref = context.getSharedPreferences("iata", Context.MODE_PRIVATE);

        // A missing key reads as 0, which differs from 2, so a first run always loads the asset.
        if (pref.getInt("version", 0) != CURRENT_CITY_CODE_VERSION) {

            Realm realm = App.getCurrentApp().getRealm();
            // Clears all CityCode rows in their own transaction, so the reload below replaces the
            // rows instead of adding duplicates.
            realm.beginTransaction();
            realm.delete(CityCode.class);
            realm.commitTransaction();

            try {
                InputStream iataInputSteam = context.getResources().getAssets().open("iata.json");

                // The value from available() is taken as the whole asset size, and the buffer is
                // filled by a single read call.
                int size = iataInputSteam.available();

                byte[] buffer = new byte[size];

                iataInputSteam.read(buffer);
                iataInputSteam.close();

                try {
                    // This transaction is committed in the finally block even when parsing fails.
                    realm.beginTransaction();
                    JSONObject airportsJson = new JSONObject(new String(buffer, "UTF-8"));

                    JSONArray airportsArray = airportsJson.optJSONArray("data");

                    for (int i = 0; i < airportsArray.length(); i++) {
                        JSONObject airportJsonObject = airportsArray.getJSONObject(i);

                        // Each array entry becomes one CityCode. Its order is the 1-based
                        // position, so the entry at index 0 gets order 1 and the entry at index 2
                        // gets order 3.
                        CityCode airport = realm.createObject(CityCode.class);
                        airport.setCode(airportJsonObject.getString("IATA_CODE"));
                        airport.setName(airportJsonObject.getString("CITY_NAME"));
                        airport.setOrder( i + 1 );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Rows created before a JSON error stay saved, and the chain continues to
                    // destinations either way.
                    realm.commitTransaction();
                    updateDestinations();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            updateDestinations();
        }
    }

    private void updateDestinations(){
        client.requestDestinations(Locale.getDefault().getLanguage(), new SyvovanApiClient.SyvovanApiClientBasicRequestListener() {
            @Override
            public void onRequestCompleted(boolean success) {
                hasUpdatedDestinations = true;
                updateAdmlocations();
            }
        });
    }

    private void updateAdmlocations() {
        client.requestAdmLocations(Locale.getDefault().getLanguage(), new SyvovanApiClient.SyvovanApiClientBasicRequestListener() {
            @Override
            public void onRequestCompleted(boolean success) {
                hasUpdatedAdmLocations = true;
                updateThematics();
            }
        });
    }

    private void updateThematics(){
        client.requestThematics(Locale.getDefault().getLanguage(), new SyvovanApiClient.SyvovanApiClientBasicRequestListener() {
            @Override
            public void onRequestCompleted(boolean success) {
                hasUpdatedThematics = true;
                updateProducts();
            }
        });
    }

    private void updateProducts(){
        // The only step that also sends the user's currency along with the device language.
        client.requestPublishedOffers(Locale.getDefault().getLanguage(), UserHelper.getUserCurrency(), new SyvovanApiClient.SyvovanApiClientBasicRequestListener() {
            @Override
            public void onRequestCompleted(boolean success) {
                hasUpdatedProducts = true;
                updateMainThematics();
            }
        });
    }

    private void updateMainThematics(){
        client.requestMainThematics(Locale.getDefault().getLanguage(), new SyvovanApiClient.SyvovanApiClientBasicRequestListener() {
            @Override
            public void onRequestCompleted(boolean success) {
                hasUpdatedMainThematics = true;
                updateWeights();
            }
        });
    }

    private void updateWeights(){
        client.requestSortedProducts(Locale.getDefault().getLanguage(), new SyvovanApiClient.SyvovanApiClientBasicRequestListener() {
            @Override
            public void onRequestCompleted(boolean success) {
                hasUpdatedWeights = true;
                updatePopularPlaces();
            }
        });
    }

    private void updatePopularPlaces(){
        // Runs through PlaceHelper instead of the API client, but uses the same listener type.
        PlaceHelper.refreshPopularPlaces(Locale.getDefault().getLanguage(), new SyvovanApiClient.SyvovanApiClientBasicRequestListener() {
            @Override
            public void onRequestCompleted(boolean success) {
                hasUpdatedPopularPlaces = true;
                // This is the last step. It throws if no listener was set before startUpdate.
                onProductUpdaterCompletedListener.onProductUpdaterCompleted();
            }
        });
    }

    /**
     * Called once per run, after the popular-places step finishes.
     */
    public interface OnProductUpdaterCompletedListener {
        public void onProductUpdaterCompleted();
    }

}
