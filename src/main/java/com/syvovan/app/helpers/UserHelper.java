/*
 * Static helpers built around the single User record kept in the local Realm database. Server JSON
 * goes into that record through updateUser, which writes the fields inside a transaction and then
 * copies them into the current Brivalix user with notifyBrivalixUserChanges. destroySession
 * deletes the stored User and Book rows, logs out of Facebook and resets the Brivalix user. Date
 * formatters are created lazily and cached in static fields. Formatters whose pattern comes from
 * string resources are rebuilt when the default locale changes, so a call to updateAppLang takes
 * effect on their next use. The rest builds request JSON, answers locale and layout questions and
 * loads the phone list from assets.
 */
package com.syvovan.app.helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.syvovan.app.R;
import com.syvovan.app.models.Book;
import com.syvovan.app.models.TrackingInfo;
import com.syvovan.app.models.User;

import io.brivalix.Brivalix;
import io.brivalix.models.BrivalixUser;
import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserHelper {
    /**
     * Currency code to display symbol, used by getCurrencySymbol; codes not listed here fall back
     * to the code itself.
     */
    private static final Map<String, String> availableCurrenciesHash = new HashMap<String, String>() {{
        put("EUR", "€");
        put("GBP", "£");
    }};
    /**
     * Both lists are null until their getter first runs, then hold the same list instance for the
     * life of the process.
     */
    private static ArrayList<Locale> availableLocales = null;
    private static ArrayList<Currency> availableCurrencies = null;

    /**
     * Lazily created, shared formatters. Server-side patterns use a fixed French locale, so their
     * output does not depend on the device locale.
     */
    private static SimpleDateFormat serverDateFormatter = null;
    private static SimpleDateFormat serverBirthDateFormatter = null;
    private static SimpleDateFormat clientBirthDateFormatter = null;
    private static SimpleDateFormat reservationCheckinInputFormatter = null;
    private static SimpleDateFormat reservationCheckinOutputFormatter = null;
    private static SimpleDateFormat reservationCheckinFullOutputFormatter = null;
    private static SimpleDateFormat filterCheckinFormatter = null;
    private static SimpleDateFormat filterTonightFormatter = null;
    private static SimpleDateFormat filterTonight2Formatter = null;
    private static SimpleDateFormat filterTonight3Formatter = null;
    /**
     * Locale each resource-based formatter was built for, so a getter can tell when
     * Locale.getDefault() has changed since the last build.
     */
    private static Locale reservationCheckinFormatterLocale = null;
    private static Locale reservationCheckinFullFormatterLocale = null;
    private static Locale filterCheckinFormatterLocale = null;
    private static Locale filterTonightFormatterLocale = null;
    private static Locale filterTonight2FormatterLocale = null;
    private static Locale filterTonight3FormatterLocale = null;

    public static SimpleDateFormat getServerDateFormatter() {
        if (serverDateFormatter == null)
            serverDateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZZZ", Locale.FRANCE);
        return serverDateFormatter;
    }

    public static SimpleDateFormat getServerBirthDateFormatter() {
        if (serverBirthDateFormatter == null)
            serverBirthDateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
        return serverBirthDateFormatter;
    }

    /**
     * Same pattern and locale as the server birth date formatter, but a separate cached instance.
     */
    public static SimpleDateFormat getClientBirthDateFormatter() {
        if (clientBirthDateFormatter == null)
            clientBirthDateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
        return clientBirthDateFormatter;
    }

    public static SimpleDateFormat getReservationCheckinInputFormatter() {
        if (reservationCheckinInputFormatter == null)
            reservationCheckinInputFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
        return reservationCheckinInputFormatter;
    }

    public static SimpleDateFormat getReservationCheckinOutputFormatter(Context context) {
        // Rebuilt when nothing is cached yet or when Locale.getDefault() is not the same Locale
        // instance that was cached. The pattern is read again from resources each time, so it
        // follows the strings for the current configuration.
        if (reservationCheckinOutputFormatter == null || reservationCheckinFormatterLocale != Locale.getDefault()) {
            reservationCheckinFormatterLocale = Locale.getDefault();
            reservationCheckinOutputFormatter = new SimpleDateFormat(context.getResources().getString(R.string.book_date_format), Locale.getDefault());
        }
        return reservationCheckinOutputFormatter;
    }

    public static SimpleDateFormat getReservationCheckinFullOutputFormatter(Context context) {
        if (reservationCheckinFullOutputFormatter == null || reservationCheckinFullFormatterLocale != Locale.getDefault()) {
            reservationCheckinFullFormatterLocale = Locale.getDefault();
            reservationCheckinFullOutputFormatter = new SimpleDateFormat(context.getResources().getString(R.string.book_date_format_full), Locale.getDefault());
        }
        return reservationCheckinFullOutputFormatter;
    }

    /**
     * The filter formatters below follow the same rebuild-on-locale-change rule, each with its own
     * resource pattern and cached locale.
     */
    public static SimpleDateFormat getFilterCheckinFormatter(Context context) {
        if (filterCheckinFormatter == null || filterCheckinFormatterLocale != Locale.getDefault()) {
            filterCheckinFormatterLocale = Locale.getDefault();
            filterCheckinFormatter = new SimpleDateFormat(context.getResources().getString(R.string.filter_checkin_date_format), Locale.getDefault());
        }
        return filterCheckinFormatter;
    }

    public static SimpleDateFormat getFilterTonightFormatter(Context context) {
        if (filterTonightFormatter == null || filterTonightFormatterLocale != Locale.getDefault()) {
            filterTonightFormatterLocale = Locale.getDefault();
            filterTonightFormatter = new SimpleDateFormat(context.getResources().getString(R.string.filter_tonight_date_format), Locale.getDefault());
        }
        return filterTonightFormatter;
    }

    public static SimpleDateFormat getFilterTonight2Formatter(Context context) {
        if (filterTonight2Formatter == null || filterTonight2FormatterLocale != Locale.getDefault()) {
            filterTonight2FormatterLocale = Locale.getDefault();
            filterTonight2Formatter = new SimpleDateFormat(context.getResources().getString(R.string.filter_tonight2_date_format), Locale.getDefault());
        }
        return filterTonight2Formatter;
    }

    public static SimpleDateFormat getFilterTonight3Formatter(Context context) {
        if (filterTonight3Formatter == null || filterTonight3FormatterLocale != Locale.getDefault()) {
            filterTonight3FormatterLocale = Locale.getDefault();
            filterTonight3Formatter = new SimpleDateFormat(context.getResources().getString(R.string.filter_tonight3_date_format), Locale.getDefault());
        }
        return filterTonight3Formatter;
    }

    /**
     * Get the JSONObject to signup a new User
     *
     * @param context The current context
     * @param user    The current user
     * @return The associated JSONObject
     */
    public static JSONObject getJSONUserForSignup(Context context, User user) {
        JSONObject json = new JSONObject();
        // Language comes from the device default locale rather than from the user, so the setting
        // from updateAppLang is what gets sent.
        try {
            json.put("email", user.getEmail());
            json.put("surname", user.getSurname());
            json.put("name", user.getName());
            json.put("title", user.getTitle());
            json.put("postalCode", user.getPostalCode());
            json.put("language", Locale.getDefault().getLanguage());
            json.put("password", user.getPassword());
            // Falls back to the default tracking info, so the three utm keys are always attempted.
            TrackingInfo ti = getTrackingInfo(context);
            json.put("utmCampaign", ti.getUtmCampaign());
            json.put("utmMedium", ti.getUtmMedium());
            json.put("utmSource", ti.getUtmSource());
        } catch (JSONException ex) {
        }
        // A JSONException part way through leaves the keys added before it, so the object may be
        // partial.
        return json;
    }

    /**
     * Get the JSONObject to update a user
     *
     * @param user The user to update
     * @return The associated JSONObject
     */
    public static JSONObject getJSONUser(User user) {
        // Unlike the signup payload, this one has no password or tracking fields but adds profile,
        // contact, language and currency fields.
        JSONObject json = new JSONObject();
        try {
            json.put("email", user.getEmail());
            json.put("hashtag", user.getHashtag());
            json.put("title", user.getTitle());
            json.put("surname", user.getSurname());
            json.put("name", user.getName());
            // Sent as the raw stored string; notifyBrivalixUserChanges parses it as dd/MM/yyyy.
            json.put("birthDate", user.getBirthDate());
            json.put("address", user.getAddress());
            json.put("postalCode", user.getPostalCode());
            json.put("city", user.getCity());
            json.put("country", user.getCountry());
            json.put("mobileNumber", user.getMobileNumber());
            json.put("telephoneNumber", user.getTelephoneNumber());
            json.put("language", user.getLanguage());
            json.put("currency", user.getCurrency());
        } catch (JSONException ex) {
        }
        return json;
    }

    /**
     * Gets the list of supported locales by the application
     */
    public static ArrayList<Locale> getAvailableLocales() {
        // French comes first, then English; updateAppLang treats these two languages as the
        // supported set.
        if (availableLocales == null) {
            availableLocales = new ArrayList<>();
            availableLocales.add(new Locale("fr"));
            availableLocales.add(new Locale("en"));
        }
        return availableLocales;
    }

    /**
     * Gets the list of supported currencies by the application
     */
    public static ArrayList<Currency> getAvailableCurrencies() {
        // Codes match the keys of availableCurrenciesHash, so each has a symbol.
        if (availableCurrencies == null) {
            availableCurrencies = new ArrayList<>();
            availableCurrencies.add(Currency.getInstance("EUR"));
            availableCurrencies.add(Currency.getInstance("GBP"));
        }
        return availableCurrencies;
    }

    /**
     * Gets current user currency
     */
    public static String getUserCurrency() {
        // Only the first User row is read, because the app keeps a single user.
        Realm realm = Realm.getDefaultInstance();
        User user = realm.where(User.class).findFirst();
        String currency = user != null ? user.getCurrency() : null;
        realm.close();
        // With no stored user or no currency set, EUR is returned.
        if (currency != null) {
            return currency;
        }
        return "EUR";
    }

    /**
     * Update user info with json data
     */
    public static User updateUser(JSONObject jsonData) {
        // All field writes below happen inside one Realm transaction, so they are committed
        // together.
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();

        // Assumes a User row already exists, for example after login.
        User user = realm.where(User.class).findFirst();

        // Each field is replaced only when its key is present. A key that is present with a JSON
        // null value still overwrites the field, because optString turns null into a string.
        user.setEmail(jsonData.has("email") ? jsonData.optString("email") : user.getEmail());
        user.setSurname(jsonData.has("surname") ? jsonData.optString("surname") : user.getSurname());
        user.setName(jsonData.has("name") ? jsonData.optString("name") : user.getName());
        user.setTitle(jsonData.has("title") ? jsonData.optString("title") : user.getTitle());
        user.setPostalCode(jsonData.has("postalCode") ? jsonData.optString("postalCode") : user.getPostalCode());
        user.setLanguage(jsonData.has("language") ? jsonData.optString("language") : user.getLanguage());
        user.setCurrency(jsonData.has("currency") ? jsonData.optString("currency") : user.getCurrency());
        user.setCountry(jsonData.has("country") ? jsonData.optString("country") : user.getCountry());
        user.setAddress(jsonData.has("address") ? jsonData.optString("address") : user.getAddress());
        user.setCity(jsonData.has("city") ? jsonData.optString("city") : user.getCity());
        user.setTelephoneNumber(jsonData.has("telephoneNumber") ? jsonData.optString("telephoneNumber") : user.getTelephoneNumber());
        user.setMobileNumber(jsonData.has("mobileNumber") ? jsonData.optString("mobileNumber") : user.getMobileNumber());
        user.setBirthDate(jsonData.has("birthDate") ? jsonData.optString("birthDate") : user.getBirthDate());
        // Only memberStatus is read from the nested userStats object.
        if (jsonData.has("userStats")) {
            user.setMemberStatus(jsonData.optJSONObject("userStats").optString("memberStatus"));
        }

        realm.commitTransaction();

        // Runs after the commit so Brivalix reads the values just written.
        notifyBrivalixUserChanges(user);

        // The returned object is managed by the Realm instance opened above.
        return user;
    }

    /**
     * Notify Brivalix current user changes
     */
    public static void notifyBrivalixUserChanges(User user) {
        // Updates the shared Brivalix current user in place, then persists it with saveUser at the
        // end.
        BrivalixUser brivalixUser = Brivalix.getInstance().getCurrentUser();
        // Email is pushed even when empty; the other fields only replace Brivalix values when
        // non-empty.
        brivalixUser.email = user.getEmail();
        if (!TextUtils.isEmpty(user.getName())) {
            brivalixUser.firstName = user.getName();
        }
        if (!TextUtils.isEmpty(user.getSurname())) {
            brivalixUser.lastName = user.getSurname();
        }
        if (!TextUtils.isEmpty(user.getTitle())) {
            // Any non-empty title other than Mr in any case maps to female. For example, "MR"
            // gives male and "Mme" gives female.
            brivalixUser.sex = user.getTitle().equalsIgnoreCase("Mr") ? BrivalixUser.Gender.male : BrivalixUser.Gender.female;
        }
        if (!TextUtils.isEmpty(user.getAddress())) {
            brivalixUser.address = user.getAddress();
        }
        if (!TextUtils.isEmpty(user.getCity())) {
            brivalixUser.city = user.getCity();
        }
        if (!TextUtils.isEmpty(user.getPostalCode())) {
            brivalixUser.postal_code = user.getPostalCode();
        }
        if (!TextUtils.isEmpty(user.getCountry())) {
            brivalixUser.country = user.getCountry();
        }
        // The mobile number takes priority. The landline is used only when the mobile number is
        // empty, and if both are empty the Brivalix phone is left as it was.
        if (!TextUtils.isEmpty(user.getMobileNumber())) {
            brivalixUser.phone = user.getMobileNumber();
        } else if (!TextUtils.isEmpty(user.getTelephoneNumber())) {
            brivalixUser.phone = user.getTelephoneNumber();
        }
        if (!TextUtils.isEmpty(user.getBirthDate())) {
            try {
                // Converts dd/MM/yyyy to the server pattern at midnight in the device time zone,
                // for example 25/12/1990 becomes 1990-12-25T00:00+0100 on a device at UTC+1. A
                // parse failure leaves the Brivalix birthday unchanged.
                Date birthDate = UserHelper.getServerBirthDateFormatter().parse(user.getBirthDate());
                brivalixUser.birthday = UserHelper.getServerDateFormatter().format(birthDate);
            } catch (Exception e) {
                // nothing to do
            }
        }

        // FB user id
        if (AccessToken.getCurrentAccessToken() != null) {
            // With no Facebook token, fb_id is cleared, so a user who logged out of Facebook stops
            // carrying the old id.
            brivalixUser.fb_id = AccessToken.getCurrentAccessToken().getUserId();
        } else {
            brivalixUser.fb_id = null;
        }

        // Must come after all assignments, so that one save stores the combined changes.
        Brivalix.getInstance().saveUser();
    }

    /**
     * Gets the current user from local database
     *
     * @return Current logged User
     */
    public static User getCurrentUser() {
        // The Realm instance stays open, so the returned User remains readable by callers.
        return Realm.getDefaultInstance().where(User.class).findFirst();
    }

    /**
     * Gets the current Facebook user
     */
    public static void getMe(GraphRequest.GraphJSONObjectCallback callback) {
        // Uses whatever token is current; the callback runs when the asynchronous Graph request
        // completes.
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                callback);
        Bundle parameters = new Bundle();
        // Asks for these profile fields, including email, birthday and gender.
        parameters.putString("fields", "id,name,first_name,last_name,email,birthday,gender");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Destroy current user session
     */
    public static void destroySession() {
        // Both deletes run in one transaction, so the user and bookings are removed together.
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();

        // Clearing user data
        realm.delete(User.class);

        // Clearing bookings data
        realm.delete(Book.class);

        // Realm is closed before the Facebook and Brivalix calls, which do not use it.
        realm.commitTransaction();
        realm.close();

        // Logout Facebook
        LoginManager.getInstance().logOut();

        // Reset current Brivalix user
        Brivalix.getInstance().resetCurrentUser();
    }

    /**
     * Gets symbol for given currency
     */
    public static String getCurrencySymbol(String currency) {
        // Example: "GBP" gives "£", "USD" is not in the map and comes back as "USD", and null
        // gives null.
        String symbol = availableCurrenciesHash.get(currency);
        if (symbol == null) {
            symbol = currency;
        }
        return symbol;
    }

    /**
     * Get tracking info from TrackingHelper else default
     */
    public static TrackingInfo getTrackingInfo(Context context) {
        // The default info is used only when TrackingHelper has none, so the result is non-null
        // whenever getDefaultTrackingInfo returns non-null.
        TrackingInfo info = TrackingHelper.getInstance().getTrackingInfo(context);
        if (info == null) {
            info = TrackingInfo.getDefaultTrackingInfo(context);
        }
        return info;
    }

    /**
     * Update app language & locale
     */
    public static void updateAppLang(Context context, String lang) {
        // Priority order is the stored user language, then the lang argument, then the device
        // language. For example, with no user and lang "de", German is set. With no user, a null
        // lang and a device in "es", the locale falls back to "en". A device already in "fr" or
        // "en" is left unchanged.
        User user = getCurrentUser();
        if (user != null && user.getLanguage() != null) {
            Locale.setDefault(new Locale(user.getLanguage()));
        } else if (lang != null) {
            Locale.setDefault(new Locale(lang));
        } else {
            if (!Locale.getDefault().getLanguage().startsWith("fr") && !Locale.getDefault().getLanguage().startsWith("en")) {
                Locale.setDefault(new Locale("en"));
            }
        }
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // Pushes the chosen default locale into the resource configuration, so strings and
        // resource-based formatters resolve in that language.
        config.locale = Locale.getDefault();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Update app language & locale
     */
    public static void updateAppLang(Context context) {
        // A null lang skips the explicit language step, leaving the stored user language or the
        // device-language check.
        UserHelper.updateAppLang(context, null);
    }

    public static boolean isSmartphoneLayout(Context context) {
        // True only when neither tablet flag is set in resources; the two tablet checks each read
        // a single flag.
        return !context.getResources().getBoolean(R.bool.isTablet) && !context.getResources().getBoolean(R.bool.isLargeTablet);
    }

    public static boolean isTabletLayout(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static boolean isLargeTabletLayout(Context context) {
        return context.getResources().getBoolean(R.bool.isLargeTablet);
    }

    /**
     * Gets the list of phone indicatives
     */
    public static JSONArray getPhones(Context context) {
        try {
            JSONObject phonesObject = null;
            JSONArray phonesArray = null;
            // The whole asset is read in one pass into a buffer sized from available().
            InputStream inputstream = context.getResources().getAssets().open("phones.json");
            int size = inputstream.available();
            byte[] buffer = new byte[size];
            inputstream.read(buffer);
            inputstream.close();
            String json = null;
            try {
                json = new String(buffer, "UTF-8");
                phonesObject = new JSONObject(json);
                // Returns the array keyed by the device language, for example "fr", or the "en"
                // array if that key is missing.
                phonesArray = phonesObject.optJSONArray(Locale.getDefault().getLanguage());
                if (phonesArray == null) {
                    phonesArray = phonesObject.optJSONArray("en");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Null when the JSON cannot be parsed or neither language key exists.
            return phonesArray;
        } catch (IOException ex) {
            // Also null if the asset cannot be opened or read.
            return null;
        }
    }
}
