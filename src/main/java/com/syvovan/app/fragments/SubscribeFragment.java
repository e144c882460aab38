/*
 * Collects sign-up details into a single User object kept in an in-memory Realm, then submits that
 * User and reacts to the result. onViewCreated opens the Realm, clears any earlier User, creates a
 * fresh one and attaches one text watcher per field. Each watcher copies its field into the User
 * only while the text passes a length or email check, and shows a check mark beside the field.
 * onClick checks the current field texts and the chosen title, then either lists every problem in
 * one dialog or shows a blocking progress dialog and passes the User to SyvovanApiClient, which
 * answers through onUserSignedUp or onUserFailedToSignUp.
 */
package com.syvovan.app.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.blankj.utilcode.util.TimeUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.melvarel.sdk.SMManager;
import com.syvovan.app.App;
import com.syvovan.app.R;
import com.syvovan.app.activities.LoginActivity;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.models.User;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Sign-up form. As fields become valid, their values are copied into a single User held in an
 * in-memory Realm, and that User is sent to SyvovanApiClient on submit.
 */
public class SubscribeFragment extends Fragment implements View.OnClickListener, SyvovanApiClient.SyvovanSignupListener{

    EditText emailField;
    EditText firstNameField;
    EditText lastNameField;
    EditText postalCodeField;
    EditText passwordField;
    /**
     * Obtained in onCreateView so that it is ready before onViewCreated shows the keyboard and
     * before onClick hides it.
     */
    InputMethodManager imm;

    TextView civilityBtn;
    /**
     * Index of the last title chosen in the civility dialog (0 to 2), used to preselect that item
     * when the dialog reopens; it starts at 0, so the first item is highlighted even though no
     * title has been stored yet.
     */
    int civilitySelected = 0;

    Button submitSignUpBtn;
    TextView signInBtn;

    /**
     * Set as the right-hand drawable of a field, or of the title button, once its value is
     * accepted.
     */
    Drawable checkedDrawable;

    /**
     * Opened in onViewCreated and closed in onDestroyView; every write to user goes through a
     * transaction on it.
     */
    Realm memoryRealm;

    /**
     * The only User in the Realm; the watchers and the title dialog fill it in, and onClick
     * submits it as it stands.
     */
    User user;

    AppCompatCheckBox privacyPolicyCheck;
    AppCompatCheckBox pushOptCheck;
    /**
     * Host activity, used to read and store the temporary email that it also shares with the
     * sign-in form.
     */
    LoginActivity activity;
    ImageView displayPrivacyPolicyBtn;

    /**
     * Created on each submit and dismissed by whichever callback the API client invokes.
     */
    ProgressDialog loadingDialog;

    public SubscribeFragment() {}

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        return inflater.inflate(R.layout.fragment_subscribe, container, false);
    }

    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emailField = view.findViewById(R.id.enterEmailField);
        firstNameField = view.findViewById(R.id.firstnameField);
        lastNameField = view.findViewById(R.id.lastnameField);
        postalCodeField = view.findViewById(R.id.postalcodeField);
        passwordField = view.findViewById(R.id.enterPasswordField);

        civilityBtn = view.findViewById(R.id.civilityBtn);

        submitSignUpBtn = view.findViewById(R.id.submitSignUpBtn);
        signInBtn = view.findViewById(R.id.signInBtn);
        privacyPolicyCheck = view.findViewById(R.id.privacyPolicyCheck);
        pushOptCheck = view.findViewById(R.id.pushOptCheck);
        displayPrivacyPolicyBtn = view.findViewById(R.id.displayPrivacyPolicyBtn);

        submitSignUpBtn.setOnClickListener(this);
        civilityBtn.setOnClickListener(this);
        signInBtn.setOnClickListener(this);

        emailField.requestFocus();
        imm.showSoftInput(emailField, InputMethodManager.SHOW_IMPLICIT);

        checkedDrawable = getResources().getDrawable(R.drawable.check);


        // In-memory and named, so the User lives only in process memory and nothing from the form
        // is written to disk.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("signup")
                .inMemory()
                .build();

        memoryRealm = Realm.getInstance(config);
        // One transaction covers clearing old Users, creating the new one and copying a pre-filled
        // email, since Realm needs a write transaction for each of these.
        memoryRealm.beginTransaction();
        // Removes any User left by an earlier visit, so that exactly one User exists for this
        // form.
        memoryRealm.delete(User.class);
        user = memoryRealm.createObject(User.class);

        activity = (LoginActivity)getActivity();
        // Pre-fills the email already typed on the sign-in form; this value is stored without the
        // watcher's pattern check, but onClick still tests the field text before submitting.
        if(activity.getTmpEmail() != null && activity.getTmpEmail().length() > 0) {
            emailField.setText(activity.getTmpEmail());
            user.setEmail(activity.getTmpEmail());
        }

        CompoundButtonCompat.setButtonTintList(privacyPolicyCheck, ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        CompoundButtonCompat.setButtonTintList(pushOptCheck, ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

        // Committed before the watchers are attached, so the setText above fires no watcher; a
        // watcher calling beginTransaction while this transaction was still open would throw,
        // because Realm does not nest transactions.
        memoryRealm.commitTransaction();



        emailField.addTextChangedListener(emailFieldWatcher);
        firstNameField.addTextChangedListener(firstnameWatcher);
        lastNameField.addTextChangedListener(lastnameWatcher);
        postalCodeField.addTextChangedListener(postalCodeWatcher);
        passwordField.addTextChangedListener(passwordWatcher);

        displayPrivacyPolicyBtn.setOnClickListener(this);

        // Reports the screen view both to Google Analytics and to TrackingHelper.
        Tracker tracker = App.getCurrentApp().getDefaultTracker();
        tracker.setScreenName("Formulaire d'inscription");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        TrackingHelper.getInstance().setCurrentScreen(getActivity(), "REGISTRATION");
    }

    @Override
    public void onDestroyView() {
        // The API client may still call back after this point, which is why onUserSignedUp checks
        // isClosed before touching the Realm.
        if (memoryRealm != null && !memoryRealm.isClosed()) {
            memoryRealm.close();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

        // The keyboard is hidden on every click, whichever view was pressed.
        View focusedView = getActivity().getCurrentFocus();

        if(focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

        // Every failing rule adds one bullet line, so a bad email together with a missing title
        // gives two lines in a single dialog rather than stopping at the first failure.
        if(v == submitSignUpBtn) {
            StringBuilder errorMessage = new StringBuilder();
            boolean raiseError = false;

            // Checks the field text, not user.getEmail(), because the User keeps the last valid
            // address even after the field has been edited into an invalid one.
            if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText()).matches()){
                errorMessage.append("\u2022 " + getResources().getString(R.string.error_email_invalid) + "\n");
                raiseError = true;
            }

            // Only the civility dialog sets the title, so it stays null until the user picks an
            // item there.
            if(user.getTitle() == null) {
                errorMessage.append("\u2022 " + getResources().getString(R.string.error_title_empty) + "\n");
                raiseError = true;
            }

            // Minimum lengths match the watchers: names need 2 characters and the password 6. For
            // example, a first name "A" (length 1) fails here and was never copied into the User.
            // The postal code has no rule here.
            if(firstNameField.getText().length() < 2) {
                errorMessage.append("\u2022 " + getResources().getString(R.string.error_firstname_empty) + "\n");
                raiseError = true;
            }

            if(lastNameField.getText().length() < 2) {
                errorMessage.append("\u2022 " + getResources().getString(R.string.error_lastname_empty) + "\n");
                raiseError = true;
            }

            // Because each watcher stores a value once it reaches these minimums, passing every
            // check means the User holds the current email, names and password.
            if(passwordField.getText().length() < 6) {
                errorMessage.append("\u2022 " + getResources().getString(R.string.error_password_too_short) + "\n");
                raiseError = true;
            }

            if(!privacyPolicyCheck.isChecked()) {
                errorMessage.append("\u2022 " + getResources().getString(R.string.error_privacy_policy) + "\n");
                raiseError = true;
            }

            if(raiseError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                builder.setTitle(R.string.error_title);
                builder.setMessage(errorMessage);

                builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();

            } else {
                // Not cancelable, so the user cannot submit again while the request runs; only the
                // two callbacks dismiss it.
                loadingDialog = new ProgressDialog(getActivity());
                loadingDialog.setIndeterminate(true);
                loadingDialog.setMessage(getString(R.string.subscribing));
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                // Keeps the email on the host activity before the request is sent.
                activity.setTmpEmail(user.getEmail());
                // This fragment is the listener, so the outcome arrives through onUserSignedUp or
                // onUserFailedToSignUp.
                SyvovanApiClient.getInstance().subscribe(user, this);
            }
        } else if(v == signInBtn) {

            ((LoginActivity)getActivity()).showSignInFormFragment();

        } else if (v == displayPrivacyPolicyBtn) {
            // Picks the privacy policy document for the device language, for example "fr" under a
            // French locale, and opens it with whatever app handles ACTION_VIEW for it.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("https://static.travel-club.example/resources/legal/confidentiality_" + Locale.getDefault().getLanguage() + ".pdf"));

            getActivity().startActivity(intent);

        } else {
            // Only four views have this listener, so any view not matched above is the title
            // button.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
            builder.setTitle(R.string.civility_label);

            builder.setSingleChoiceItems(new CharSequence[]{
                            getString(R.string.mme),
                            getString(R.string.mlle),
                            getString(R.string.mr)
                    },
                    civilitySelected,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The title is written inside its own transaction, like the watcher
                            // writes; indices 0, 1 and 2 map to "Mme", "Mlle" and "Mr" in the
                            // order the items are listed.
                            memoryRealm.beginTransaction();

                            if (which == 0) {
                                user.setTitle("Mme");
                                civilityBtn.setText("Mme");
                            }

                            else if (which == 1) {
                                user.setTitle("Mlle");
                                civilityBtn.setText(R.string.mlle);
                            }

                            else if  (which == 2) {
                                user.setTitle("Mr");
                                civilityBtn.setText(R.string.mr);
                            }

                            memoryRealm.commitTransaction();
                            civilityBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, checkedDrawable, null);
                            // Remembered so that the next opening of the dialog preselects this
                            // choice.
                            civilitySelected = which;
                        }
                    });
            builder.show();
        }
    }

    /**
     * The parameter is the User returned by the client and shadows the field; its email and
     * hashtag are what get registered.
     */
    public void onUserSignedUp(User user) {
        loadingDialog.dismiss();

        // The Realm is closed once the view is destroyed, so the stored User is cleared only while
        // the form still exists.
        if (!memoryRealm.isClosed()) {
            memoryRealm.beginTransaction();
            memoryRealm.delete(User.class);
            memoryRealm.commitTransaction();
        }

        App.getCurrentApp().sendRegister(user.getEmail(), user.getHashtag());
        TrackingHelper.getInstance().notifySubscriptionToTrackNRank();

        // The opt-in box sets the notification state and the event sent. Checked gives PUSHOPTIN
        // "1" with PUSHOPTIN_DT; unchecked gives "0" with PUSHOPTOUT_DT. Both are stamped with the
        // current time as yyyy/MM/dd HH:mm:ss.
        if(pushOptCheck.isChecked()) {
            SMManager.getInstance().enableNotifications();

            Hashtable<String, String> event = new Hashtable<>();
            event.put("PUSHOPTIN", "1");
            event.put("PUSHOPTIN_DT", TimeUtils.date2String(new Date(), "yyyy/MM/dd HH:mm:ss"));
            TrackingHelper.getInstance().sendMelvarelEvent(event);
        } else {
            SMManager.getInstance().disableNotifications();

            Hashtable<String, String> event = new Hashtable<>();
            event.put("PUSHOPTIN", "0");
            event.put("PUSHOPTOUT_DT", TimeUtils.date2String(new Date(), "yyyy/MM/dd HH:mm:ss"));
            TrackingHelper.getInstance().sendMelvarelEvent(event);
        }

        // The fragment may have been detached while the request ran; in that case the navigation
        // is skipped.
        LoginActivity host = (LoginActivity) getActivity();
        if (host != null) {
            host.goToOffers();
        }
    }

    public void onUserFailedToSignUp(String errorMessage) {
        loadingDialog.dismiss();
        // The progress dialog is dismissed first; the alert is then built only while an activity
        // is attached, since the builder needs one.
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.error_title);
        // The server's message is inserted into the R.string.error format string.
        builder.setMessage(getString(R.string.error, errorMessage));
        builder.setNegativeButton(R.string.close_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private TextWatcher emailFieldWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {

            // Runs after each edit: a matching address is stored and marked; otherwise only the
            // mark is removed and the User keeps its previous email.
            if (Patterns.EMAIL_ADDRESS.matcher(s).matches()) {
                memoryRealm.beginTransaction();
                user.setEmail(s.toString());
                memoryRealm.commitTransaction();
                emailField.setCompoundDrawablesWithIntrinsicBounds(null,null,checkedDrawable,null);
            } else {
                emailField.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }
    };

    private TextWatcher firstnameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {

            // "> 1" means at least two characters, the same minimum onClick enforces.
            if (s.length() > 1) {
                memoryRealm.beginTransaction();
                user.setName(s.toString());
                memoryRealm.commitTransaction();
                firstNameField.setCompoundDrawablesWithIntrinsicBounds(null,null,checkedDrawable,null);
            } else {
                firstNameField.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }
    };

    private TextWatcher lastnameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {

            // Two or more characters, stored through setSurname.
            if (s.length() > 1) {
                memoryRealm.beginTransaction();
                user.setSurname(s.toString());
                memoryRealm.commitTransaction();
                lastNameField.setCompoundDrawablesWithIntrinsicBounds(null,null,checkedDrawable,null);
            } else {
                lastNameField.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }
    };

    private TextWatcher postalCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {

            // Needs two characters like the names; since onClick has no postal code rule, this
            // watcher is the only check the value gets.
            if (s.length() > 1) {
                memoryRealm.beginTransaction();
                user.setPostalCode(s.toString());
                memoryRealm.commitTransaction();
                postalCodeField.setCompoundDrawablesWithIntrinsicBounds(null,null,checkedDrawable,null);
            } else {
                postalCodeField.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }
    };

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {

            // "> 5" means six characters or more, matching the check made on submit.
            if (s.length() > 5) {
                memoryRealm.beginTransaction();
                user.setPassword(s.toString());
                memoryRealm.commitTransaction();
                passwordField.setCompoundDrawablesWithIntrinsicBounds(null,null,checkedDrawable,null);
            } else {
                passwordField.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }
    };
}
