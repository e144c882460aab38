/*
 * Holds one user's profile fields plus a separate metadata object, and turns the profile into
 * JSON. A user is either made empty, made from a JSON profile and its metadata, or filled in place
 * through Builder. toJSON writes only the profile fields; the metadata is reached through
 * setMetadata and metadataToJSON and never enters toJSON's output. jwtToken is written by toJSON
 * as "jwt_token" but is not read by the JSON constructor.
 */
package io.brivalix.models;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BrivalixUser {

    public String fb_id;
    public String firstName;
    public String lastName;
    public String email;
    public boolean optin;
    public Gender sex;
    public String birthday;
    public String phone;
    public String address;
    public String postal_code;
    public String city;
    public String country;
    public String jwtToken;

    public enum Gender {male, female}

    private JSONObject metadata;

    public BrivalixUser() {
        metadata = new JSONObject();
    }

    /**
     * Missing keys become empty strings through optString, so fields other than sex and optin can
     * read as "" rather than null.
     */
    BrivalixUser(JSONObject json, JSONObject metadata) {
        this.fb_id = json.optString("fb_id");
        this.firstName = json.optString("first_name");
        this.lastName = json.optString("last_name");
        this.email = json.optString("email", "");
        // A missing "optin" key yields false.
        this.optin = json.optBoolean("optin");
        // Only a "sex" value equal to "female" in any letter case gives female; "FEMALE" gives
        // female, while a missing key ("") or any other text gives male, so a parsed user always
        // has a sex.
        this.sex = json.optString("sex").equalsIgnoreCase("female") ? Gender.female : Gender.male;
        this.birthday = json.optString("birthday", "");
        this.phone = json.optString("phone");
        this.address = json.optString("address");
        this.postal_code = json.optString("postal_code");
        this.city = json.optString("city");
        this.country = json.optString("country");
        if (TextUtils.isEmpty(this.birthday)) {
            this.birthday = "";
        }
        // The given metadata object is kept as is, so later setMetadata calls write into that same
        // object.
        this.metadata = metadata;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            // Each string field is written only when it is non-null and non-empty, so a field set
            // to "" drops out of the output.
            if (!TextUtils.isEmpty(fb_id)) {
                json.put("fb_id", fb_id);
            }
            if (!TextUtils.isEmpty(firstName)) {
                json.put("first_name", firstName);
            }
            if (!TextUtils.isEmpty(lastName)) {
                json.put("last_name", lastName);
            }
            if (!TextUtils.isEmpty(email)) {
                json.put("email", email);
            }
            if (!TextUtils.isEmpty(birthday)) {
                json.put("birthday", birthday);
            }
            // optin is always written, false included, unlike the other fields.
            json.put("optin", optin);
            if (sex != null) {
                json.put("sex", sex.name());
            }
            if (!TextUtils.isEmpty(phone)) {
                json.put("phone", phone);
            }
            if (!TextUtils.isEmpty(address)) {
                json.put("address", address);
            }
            if (!TextUtils.isEmpty(postal_code)) {
                json.put("postal_code", postal_code);
            }
            if (!TextUtils.isEmpty(city)) {
                json.put("city", city);
            }
            if (!TextUtils.isEmpty(country)) {
                json.put("country", country);
            }
            if (!TextUtils.isEmpty(jwtToken)) {
                json.put("jwt_token", jwtToken);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setMetadata(String key, String value) {
        try {
            // A null value is stored as JSONObject.NULL so the key stays present with an explicit
            // null; org.json's put with a plain null would remove the key.
            if (value == null) {
                metadata.put(key, JSONObject.NULL);
            } else {
                metadata.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the internal object itself, so a caller that changes it changes this user's
     * metadata.
     */
    public JSONObject metadataToJSON() {
        return metadata;
    }

    public interface Callback {
        void onResponse(boolean success);
    }

    /**
     * Sets the fields of the user it is given, so build() returns that same user and the fields
     * left unset keep their values.
     */
    public static class Builder {

        private final BrivalixUser user;

        public Builder(BrivalixUser user) {
            this.user = user;
        }

        public Builder setEmail(String email) { user.email = email; return this; }
        public Builder setFirstName(String firstName) { user.firstName = firstName; return this; }
        public Builder setLastName(String lastName) { user.lastName = lastName; return this; }
        public Builder setPhoneNumber(String phone) { user.phone = phone; return this; }
        public Builder setAddress(String address) { user.address = address; return this; }
        public Builder setCity(String city) { user.city = city; return this; }
        public Builder setZipCode(String postalCode) { user.postal_code = postalCode; return this; }
        public Builder setMarketingCanContact(boolean optin) { user.optin = optin; return this; }
        public Builder setJwtToken(String jwtToken) { user.jwtToken = jwtToken; return this; }
        public Builder setGender(Gender sex) { user.sex = sex; return this; }
        public Builder setBirthDate(String birthday) { user.birthday = birthday; return this; }

        /**
         * No copy is made: build returns the wrapped user, so setter calls made after build still
         * change it.
         */
        public BrivalixUser build() {
            return user;
        }
    }
}
