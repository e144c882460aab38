/*
 * Loads main thematic entries from the bundled main_thematics.json asset and turns each into an
 * object with no setters. getMainThematics reads the whole asset, picks the array keyed by the
 * device language, falls back to the "en" array, then builds one instance per element. The
 * constructor maps the raw type, subtype and criterion strings onto enums and keeps the source
 * JSONObject for toJSON.
 */
package com.syvovan.app.models;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OldMainThematic {

    public enum Criterion {
        ANY, THEMATIC, DESTINATION
    }
    public enum Type {
        ALL, TO, APPT
    }

    private String label;
    private String code;
    private Type type;
    private Type subtype;
    private Criterion criterion;

    /**
     * Returns an empty list when the asset cannot be read, and when parsing fails midway it
     * returns the entries built before the failing element.
     */
    public static ArrayList<OldMainThematic> getMainThematics(Context context) {
        ArrayList<OldMainThematic> mainThematics = new ArrayList<>();
        try {
            InputStream inputStream = context.getResources().getAssets().open("main_thematics.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, "UTF-8");
            try {
                JSONObject jsonObject = new JSONObject(json);
                Log.d("MainThematic", "Locale.getDefault().getLanguage() : " + Locale.getDefault().getLanguage());
                // The key comes from the default locale, e.g. a device set to French looks up
                // "fr"; a missing key yields null rather than an exception, which triggers the
                // "en" fallback.
                JSONArray jsonArray = jsonObject.optJSONArray(Locale.getDefault().getLanguage());
                if (jsonArray == null) {
                    jsonArray = jsonObject.optJSONArray("en");
                }
                // If neither the locale array nor "en" exists, the returned list stays empty.
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectMain = jsonArray.getJSONObject(i);
                        mainThematics.add(new OldMainThematic(jsonObjectMain));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return mainThematics;
        }
        return mainThematics;
    }

    private JSONObject _json;

    public OldMainThematic(JSONObject json){
        this._json = json;
        this.label = json.optString("label");
        this.code = json.optString("code");

        String _strType = json.optString("type");
        String _strSubType = json.optString("subtype");
        String _strCriterion = json.optString("criterion");
        // Only "to" in any letter case yields TO; every other value falls back to ALL, so type is
        // never APPT.
        if (_strType != null) {
            if (_strType.equalsIgnoreCase("to")) {
                this.type = Type.TO;
            }else{
                this.type = Type.ALL;
            }
        }else{
            this.type = Type.ALL;
        }

        if (_strSubType != null) {
            // Subtype shares the Type enum but only takes APPT or ALL, so it is never TO.
            if (_strSubType.equalsIgnoreCase("APPT")) {
                this.subtype = Type.APPT;
            }else{
                this.subtype = Type.ALL;
            }
        }else{
            this.subtype = Type.ALL;
        }

        // Example: "Destination" gives DESTINATION, while an unrecognised value such as "region"
        // gives ANY.
        if (_strCriterion.equalsIgnoreCase("thematic")) {
            this.criterion = Criterion.THEMATIC;
        }else if (_strCriterion.equalsIgnoreCase("destination")) {
            this.criterion = Criterion.DESTINATION;
        }else{
            this.criterion = Criterion.ANY;
        }
    }

    public String getLabel(){
        return this.label;
    }

    public String getCode(){
        return this.code;
    }

    public Type getType(){
        return this.type;
    }

    public Type getSubtype(){return this.subtype;}

    public Criterion getCriterion(){
        return this.criterion;
    }

    /**
     * Returns the same JSONObject instance given to the constructor; later changes to it show up
     * through toJSON but not in the already-parsed fields.
     */
    public JSONObject toJSON(){
        return this._json;
    }

}
