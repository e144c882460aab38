/*
 * Shows the stored user's profile as an editable form and sends the edits to the API. onCreate
 * reads the first User from ProductHelper's Realm and turns its title, country, language and
 * currency into indexes into parallel display arrays. updateDisplay then fills the views from
 * those indexes and the user's fields. The pickers in onClick change only an index and its button
 * text, and nothing is sent until the save button calls updateAccount, which builds a fresh User
 * from the fields and indexes. On success the notification choice is applied and the app may
 * restart at the splash screen; on failure a snackbar shows the error and the form stays open.
 */
package com.syvovan.app.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.TimeUtils;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;
import com.melvarel.sdk.SMManager;
import com.syvovan.app.R;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.User;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.brivalix.Brivalix;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Edits the stored user. Choices are kept as indexes into the display arrays, copied into a User
 * in an in-memory Realm on save, and sent to the API. The result comes back through the
 * SyvovanUserDetailsListener callbacks below.
 */
public class MyAccountActivity extends AppCompatActivity implements View.OnClickListener,
        SyvovanApiClient.SyvovanUserDetailsListener {

    // View objects
    Toolbar toolbar;
    TextView civilityBtn;
    EditText firstnameField;
    EditText lastnameField;
    TextView birthdayBtn;
    EditText addressField;
    EditText postalcodeField;
    EditText cityField;
    TextView countryBtn;
    TextView emailText;
    EditText mobilephoneField;
    EditText phoneField;
    TextView languageBtn;
    TextView currencyBtn;
    TextView notificationsBtn;
    AppCompatButton saveBtn;
    ProgressDialog loadingDialog;

    TextView communicationLabel;
    TextView communicationBtn;
    /**
     * Rebuilt on each tap of the birthday button, so it only ever holds the most recent picker.
     */
    DatePickerDialog birthdayPickerDialog;

    // Internal data
    Realm memoryRealm;
    /**
     * The first User in ProductHelper's Realm; it supplies the initial values and the read-only
     * email and hashtag, and is never written by this screen.
     */
    User currentUser;
    /**
     * Null when the user has none or it fails to parse; the date picker replaces it, and
     * updateAccount sends an empty string while it is null.
     */
    Date birthday;
    /**
     * Parallel to isoDisplayCountries: the same index gives a country code here and its display
     * name there, and countrySelected indexes both.
     */
    String[] isoCountries;
    String[] isoDisplayCountries;
    /**
     * Built in the order of UserHelper.getAvailableLocales(); updateAccount calls that list again
     * and indexes it with languageSelected, so both calls must return the same order.
     */
    String[] isoDisplayLanguages;
    /**
     * Same pairing as the languages, against UserHelper.getAvailableCurrencies().
     */
    String[] isoDisplayCurrencies;
    /**
     * Index 0 means notifications enabled and 1 disabled, as set from SMManager in onCreate and
     * read back in onUserDetailsUpdated.
     */
    String[] isoDisplayNotifications;
    /**
     * 0, 1 and 2 stand for the titles Mme, Mlle and Mr, in both directions; the default of 0 is
     * kept for a missing or unrecognised title.
     */
    int civilitySelected = 0;
    /**
     * Stays 0, the first ISO country, when the user's country matches no code.
     */
    int countrySelected = 0;
    int languageSelected = 0;
    int currencySelected = 0;
    int notificationsSelected = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // UI setup
        if (UserHelper.isTabletLayout(MyAccountActivity.this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else if (UserHelper.isSmartphoneLayout(MyAccountActivity.this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Runs before setContentView, so the language update comes before any view is inflated.
        UserHelper.updateAppLang(this);

        setContentView(R.layout.activity_my_account);

        // Define a Toolbar to replace default ActionBar
        toolbar = (Toolbar) findViewById(R.id.my_account_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        // SRC_ATOP paints white over the arrow's opaque pixels, keeping its shape.
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow closes the screen without saving, so unsaved edits are dropped.
                MyAccountActivity.this.finish();
                MyAccountActivity.this.overridePendingTransition(R.anim.decompress, R.anim.slide_left_out);
            }
        });

        // Retrieve view objects inside layout
        civilityBtn = (TextView) findViewById(R.id.civilityBtn);
        firstnameField = (EditText) findViewById(R.id.firstnameField);
        lastnameField = (EditText) findViewById(R.id.lastnameField);
        birthdayBtn = (TextView) findViewById(R.id.birthdayBtn);
        addressField = (EditText) findViewById(R.id.addressField);
        postalcodeField = (EditText) findViewById(R.id.postalcodeField);
        cityField = (EditText) findViewById(R.id.cityField);
        countryBtn = (TextView) findViewById(R.id.countryBtn);
        emailText = (TextView) findViewById(R.id.emailText);
        mobilephoneField = (EditText) findViewById(R.id.mobilephoneField);
        phoneField = (EditText) findViewById(R.id.phoneField);
        languageBtn = (TextView) findViewById(R.id.languageBtn);
        currencyBtn = (TextView) findViewById(R.id.currencyBtn);
        notificationsBtn = (TextView) findViewById(R.id.notificationsBtn);
        saveBtn = (AppCompatButton) findViewById(R.id.saveBtn);

        // Bind listeners
        civilityBtn.setOnClickListener(this);
        birthdayBtn.setOnClickListener(this);
        countryBtn.setOnClickListener(this);
        languageBtn.setOnClickListener(this);
        currencyBtn.setOnClickListener(this);
        notificationsBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        // Localize with current language
        setTitle(R.string.menu_my_account);

        // Current user model
        Realm realm = ProductHelper.getRealm();
        // The first stored User is taken as the account being edited.
        currentUser = realm.where(User.class).findFirst();

        // Initialize all fields
        if (currentUser.getTitle() != null) {
            // Matching ignores case, so a stored "MR" also selects index 2.
            if (currentUser.getTitle().equalsIgnoreCase("Mme")) {
                civilitySelected = 0;
            }
            else if (currentUser.getTitle().equalsIgnoreCase("Mlle")) {
                civilitySelected = 1;
            }
            else if (currentUser.getTitle().equalsIgnoreCase("Mr")) {
                civilitySelected = 2;
            }
        }
        else {
            civilitySelected = 0;
        }

        // For reading birthday
        SimpleDateFormat formatter = UserHelper.getServerBirthDateFormatter();

        // User birthday if any
        if (currentUser.getBirthDate() != null) {
            try {
                birthday = formatter.parse(currentUser.getBirthDate());
            }
            catch (ParseException e) {
                // A date that fails to parse is treated like no birthday, and saving would then
                // send an empty string.
                birthday = null;
                e.printStackTrace();
            }
        }
        else {
            birthday = null;
        }

        // Retrieve all available country ISO codes
        isoCountries = Locale.getISOCountries();
        isoDisplayCountries = new String[isoCountries.length];
        // Shared position counter for the three loops below; it is reset to 0 before each and ends
        // equal to that array's length.
        int spinnerPosition = 0;

        for (String currentCountry : isoCountries) {
            // A Locale with an empty language and only a country gives that country's name in the
            // default locale.
            Locale currentLocale = new Locale("", currentCountry);
            isoDisplayCountries[spinnerPosition] = currentLocale.getDisplayCountry();

            // equalsIgnoreCase returns false for a null country, so a user without one keeps index
            // 0.
            if (currentCountry.equalsIgnoreCase(currentUser.getCountry())) {
                countrySelected = spinnerPosition;
            }

            spinnerPosition++;
        }

        // List of available languages
        ArrayList<Locale> availableLocales = UserHelper.getAvailableLocales();
        isoDisplayLanguages = new String[availableLocales.size()];
        spinnerPosition = 0;

        for (Locale currentLocale : availableLocales) {
            String languageDisplayName = currentLocale.getDisplayLanguage();
            // Upper-cases only the first character, so "español" becomes "Español".
            languageDisplayName = languageDisplayName.substring(0, 1).toUpperCase() + languageDisplayName.substring(1);
            isoDisplayLanguages[spinnerPosition] = languageDisplayName;

            if (currentLocale.getLanguage().equalsIgnoreCase(currentUser.getLanguage())) {
                languageSelected = spinnerPosition;
            }

            spinnerPosition++;
        }

        // List of available currencies
        ArrayList<Currency> availableCurrencies = UserHelper.getAvailableCurrencies();
        isoDisplayCurrencies = new String[availableCurrencies.size()];
        spinnerPosition = 0;

        for (Currency currentCurrency : availableCurrencies) {
            String currencyDisplayName;
            // Currency.getDisplayName(Locale) exists only from API 19, so older devices show the
            // code twice, e.g. "EUR (EUR)", where newer ones show "Euro (EUR)".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                currencyDisplayName = currentCurrency.getDisplayName(Locale.getDefault());
            }
            else {
                currencyDisplayName = currentCurrency.getCurrencyCode();
            }
            currencyDisplayName = currencyDisplayName.substring(0, 1).toUpperCase() + currencyDisplayName.substring(1);
            currencyDisplayName += " (" + currentCurrency.getCurrencyCode() + ")";
            isoDisplayCurrencies[spinnerPosition] = currencyDisplayName;

            if (currentCurrency.getCurrencyCode().equalsIgnoreCase(currentUser.getCurrency())) {
                currencySelected = spinnerPosition;
            }

            spinnerPosition++;
        }

        // List of notifications
        isoDisplayNotifications = new String[] {
                "Activées",
                "Désactivées"
        };

        // Index 0 when notifications are currently enabled, 1 otherwise.
        notificationsSelected = SMManager.getInstance().areNotificationEnabled() ? 0 : 1;

        // Create a memory Realm to get a private copy of the User object
        RealmConfiguration memoryRealmConfig = new RealmConfiguration.Builder()
                .name("myaccount")
                .inMemory()
                .build();
        // A named, in-memory Realm, which holds the User built for the API without writing it to
        // ProductHelper's Realm.
        memoryRealm = Realm.getInstance(memoryRealmConfig);

        // Remove user details if any
        memoryRealm.beginTransaction();
        // Empties the User table, so the object updateAccount creates is the only User in it after
        // the first save.
        memoryRealm.delete(User.class);
        memoryRealm.commitTransaction();

        // On API 22 and below the save button's background is tinted with colorPrimary in code.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            ColorStateList redTint = ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary));
            saveBtn.setSupportBackgroundTintList(redTint);
        }

        // Update UI
        updateDisplay();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the onStop call below.
        Brivalix.getInstance().onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Brivalix.getInstance().onStop(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Activate Facebook analytics
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Deactivate Facebook analytics
    }

    /**
     * Update current user datas
     */
    public void updateAccount() {
        // Create a new User object to update my account
        memoryRealm.beginTransaction();
        User updatedUser = memoryRealm.createObject(User.class);

        // Fill all readonly fields
        updatedUser.setEmail(currentUser.getEmail());
        updatedUser.setHashtag(currentUser.getHashtag());

        // Fill all editable fields
        if (civilitySelected == 0) {
            updatedUser.setTitle("Mme");
        }
        else if (civilitySelected == 1) {
            updatedUser.setTitle("Mlle");
        }
        else if (civilitySelected == 2) {
            updatedUser.setTitle("Mr");
        }

        updatedUser.setName(firstnameField.getText().toString());
        updatedUser.setSurname(lastnameField.getText().toString());
        // A null birthday is sent as an empty string; otherwise it uses the server format it was
        // parsed with.
        updatedUser.setBirthDate((birthday != null) ? UserHelper.getServerBirthDateFormatter().format(birthday) : "");
        updatedUser.setAddress(addressField.getText().toString());
        updatedUser.setPostalCode(postalcodeField.getText().toString());
        updatedUser.setCity(cityField.getText().toString());
        // Indexes turn back into codes here; for example, if countrySelected points at the name
        // "France", the code "FR" is sent.
        updatedUser.setCountry(isoCountries[countrySelected]);
        updatedUser.setMobileNumber(mobilephoneField.getText().toString());
        updatedUser.setTelephoneNumber(phoneField.getText().toString());
        // The lists are fetched again and indexed with the stored positions, which relies on the
        // same order as in onCreate.
        updatedUser.setLanguage(UserHelper.getAvailableLocales().get(languageSelected).getLanguage());
        updatedUser.setCurrency(UserHelper.getAvailableCurrencies().get(currencySelected).getCurrencyCode());

        // Commit updatedUser
        memoryRealm.commitTransaction();

        // Hide keyboard
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Show loading dialog
        loadingDialog = new ProgressDialog(MyAccountActivity.this);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage(MyAccountActivity.this.getString(R.string.updating_user_infos));
        // Not cancelable, so the form is blocked until one of the two listener callbacks dismisses
        // the dialog.
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // Update user datas on server side
        SyvovanApiClient.getInstance().account(updatedUser, this);

        // Log user country
        TrackingHelper.getInstance().logUserData("userCountry", updatedUser.getCountry());

        // Log user language
        TrackingHelper.getInstance().logUserData("userLanguage", updatedUser.getLanguage());
    }

    /**
     * Refresh UI according to internal data
     */
    public void updateDisplay() {
        // Civility text comes from civilitySelected, so it matches what updateAccount will send.
        if (civilitySelected == 0) {
            civilityBtn.setText(R.string.mme);
        }
        else if (civilitySelected == 1) {
            civilityBtn.setText(R.string.mlle);
        }
        else if (civilitySelected == 2) {
            civilityBtn.setText(R.string.mr);
        }

        // Text fields are filled from currentUser, not from typed text; calling this again would
        // overwrite unsaved edits, and it is only called from onCreate.
        firstnameField.setText(currentUser.getName());
        lastnameField.setText(currentUser.getSurname());

        // With no birthday the button keeps the text set by the layout.
        if (birthday != null) {
            birthdayBtn.setText(UserHelper.getClientBirthDateFormatter().format(birthday));
        }

        addressField.setText(currentUser.getAddress());
        postalcodeField.setText(currentUser.getPostalCode());
        cityField.setText(currentUser.getCity());

        emailText.setText(currentUser.getEmail());
        mobilephoneField.setText(currentUser.getMobileNumber());
        phoneField.setText(currentUser.getTelephoneNumber());

        // Each index must be in range of its array; the selection loops in onCreate only assign
        // in-range positions.
        countryBtn.setText(isoDisplayCountries[countrySelected]);
        languageBtn.setText(isoDisplayLanguages[languageSelected]);
        currencyBtn.setText(isoDisplayCurrencies[currencySelected]);
        notificationsBtn.setText(isoDisplayNotifications[notificationsSelected]);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields bound in onCreate.
        if (v == saveBtn) {
            updateAccount();
        }
        else if (v == notificationsBtn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyAccountActivity.this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(R.string.notifications_label);
            // Each single-choice dialog opens on the current index; a tap closes it and updates
            // only the label and the index, nothing is saved.
            builder.setSingleChoiceItems(isoDisplayNotifications, notificationsSelected, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    notificationsBtn.setText(isoDisplayNotifications[which]);
                    notificationsSelected = which;
                }
            });
            builder.show();
        }
        else if (v == civilityBtn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyAccountActivity.this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(R.string.civility_label);
            builder.setSingleChoiceItems(new CharSequence[] {
                    MyAccountActivity.this.getString(R.string.mme),
                    MyAccountActivity.this.getString(R.string.mlle),
                    MyAccountActivity.this.getString(R.string.mr)
            }, civilitySelected, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    if (which == 0) {
                        civilityBtn.setText(R.string.mme);
                    }
                    else if (which == 1) {
                        civilityBtn.setText(R.string.mlle);
                    }
                    else if (which == 2) {
                        civilityBtn.setText(R.string.mr);
                    }

                    civilitySelected = which;
                }
            });
            builder.show();
        }
        else if (v == birthdayBtn) {
            // The picker opens on the current birthday, or on today when there is none.
            Calendar now = Calendar.getInstance();

            if (birthday != null) {
                now.setTime(birthday);
            }

            birthdayPickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                    // Calendar.getInstance() keeps the current time of day, and set() only
                    // replaces year, month and day; the picker's month is zero-based like
                    // Calendar's, so March arrives as 2.
                    Calendar date = Calendar.getInstance();
                    date.set(year, monthOfYear, dayOfMonth);
                    birthdayBtn.setText(UserHelper.getClientBirthDateFormatter().format(date.getTime()));
                    birthday = date.getTime();
                }
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

            int backgroundColor = getResources().getColor(R.color.colorPrimary);
            birthdayPickerDialog.setAccentColor(backgroundColor);
            // Shown as a fragment under this tag through the support fragment manager.
            birthdayPickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
        }
        else if (v == countryBtn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyAccountActivity.this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(R.string.country_label);
            builder.setSingleChoiceItems(isoDisplayCountries, countrySelected, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    countryBtn.setText(isoDisplayCountries[which]);
                    countrySelected = which;
                }
            });
            builder.show();
        }
        else if (v == languageBtn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyAccountActivity.this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(R.string.language_label);
            builder.setSingleChoiceItems(isoDisplayLanguages, languageSelected, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    languageBtn.setText(isoDisplayLanguages[which]);
                    languageSelected = which;
                }
            });
            builder.show();
        }
        else if (v == currencyBtn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyAccountActivity.this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(R.string.currency_label);
            builder.setSingleChoiceItems(isoDisplayCurrencies, currencySelected, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    currencyBtn.setText(isoDisplayCurrencies[which]);
                    currencySelected = which;
                }
            });
            builder.show();
        }
    }

    /**
     * Called by SyvovanApiClient after a successful save; the stored account's language and
     * currency are checked against the response, and the screen always closes.
     */
    @Override
    public void onUserDetailsUpdated(User updatedUser) {
        // Close loading dialog
        if (!isFinishing() && (loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Update User exposure on Melvarel
        if (notificationsSelected == 0) {
            SMManager.getInstance().enableNotifications();

            Hashtable<String, String> melvarelData = new Hashtable<>();
            melvarelData.put("PUSHOPTIN", "1");
            melvarelData.put("PUSHOPTIN_DT", TimeUtils.date2String(new Date(), "yyyy/MM/dd HH:mm:ss"));
            TrackingHelper.getInstance().sendMelvarelEvent(melvarelData);
        }
        else {
            SMManager.getInstance().disableNotifications();

            Hashtable<String, String> melvarelData = new Hashtable<>();
            melvarelData.put("PUSHOPTIN", "0");
            melvarelData.put("PUSHOPTOUT_DT", TimeUtils.date2String(new Date(), "yyyy/MM/dd HH:mm:ss"));
            TrackingHelper.getInstance().sendMelvarelEvent(melvarelData);
        }

        // Check if language or currency changed
        Realm realm = Realm.getDefaultInstance();

        // Compares the first stored Product's language and currency with the saved values,
        // ignoring case; with no products there is no restart.
        if (realm.where(Product.class).count() > 0 && (!realm.where(Product.class).findFirst().getLanguage().equalsIgnoreCase(updatedUser.getLanguage()) || !realm.where(Product.class).findFirst().getCurrency().equalsIgnoreCase(updatedUser.getCurrency()))) {
            Intent intent = new Intent(MyAccountActivity.this, SplashscreenActivity.class);
            // NEW_TASK together with CLEAR_TASK ends the current task, so the splash screen starts
            // a fresh one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            MyAccountActivity.this.startActivity(intent);
        }
        // Closes the default instance opened just above.
        realm.close();

        // The screen closes on success whether or not a restart was started.
        MyAccountActivity.this.finish();
        MyAccountActivity.this.overridePendingTransition(R.anim.decompress, R.anim.slide_left_out);
    }

    /**
     * Leaves the form and its indexes as they were, so the user can correct the fields and save
     * again.
     */
    @Override
    public void onUserDetailsUpdateFailed(String errorMessage) {
        // Close loading dialog
        loadingDialog.dismiss();

        // Show error
        String completeErrorMessage = getString(R.string.error, errorMessage);
        // The server message is placed into the R.string.error format; the snackbar is anchored to
        // the toolbar.
        Snackbar errorSnackbar = Snackbar.make(toolbar, completeErrorMessage, Snackbar.LENGTH_LONG);
        errorSnackbar.show();
    }

}
