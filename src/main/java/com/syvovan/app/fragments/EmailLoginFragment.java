/*
 * Runs the email and password sign-in screen, along with its forgot-password and error dialogs.
 * onViewCreated binds the views, pre-fills the email the host activity kept from an earlier
 * attempt, and records a screen view. A valid submit shows a blocking progress dialog and calls
 * the API client's login with this fragment as listener. The client answers through onUserLoggedIn
 * or onUserFailedToLogin, and both dismiss that dialog. The forgot-password dialog works the same
 * way through forgotPassword and its two callbacks. showError adds a follow-up button when the
 * message matches certain known error texts.
 */
package com.syvovan.app.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.syvovan.app.App;
import com.syvovan.app.R;
import com.syvovan.app.activities.LoginActivity;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.models.User;

public class EmailLoginFragment extends Fragment implements View.OnClickListener, SyvovanApiClient.SyvovanLoginListener, SyvovanApiClient.SyvovanForgotPasswordListener {
    /**
     * Set in onViewCreated from the hosting activity. It holds the temporary email between visits
     * to this screen.
     */
    LoginActivity activity;
    EditText emailField;
    EditText passwordField;
    TextView forgotPasswordBtn;
    TextView subscribeBtn;
    Button submitSignInBtn;
    /**
     * Created anew on each valid submit. The login callbacks dismiss it, so they rely on a submit
     * having come first.
     */
    ProgressDialog loadingDialog;
    /**
     * Obtained in onCreateView so it is ready before onViewCreated shows the keyboard and before
     * any click hides it.
     */
    InputMethodManager imm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        return inflater.inflate(R.layout.fragment_email_login,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emailField = (EditText)view.findViewById(R.id.enterEmailField);
        passwordField = (EditText)view.findViewById(R.id.enterPasswordField);
        submitSignInBtn = (Button)view.findViewById(R.id.submitSignInBtn);
        forgotPasswordBtn = (TextView)view.findViewById(R.id.forgotPasswordBtn);
        subscribeBtn = (TextView)view.findViewById(R.id.subscribe2Btn);

        submitSignInBtn.setOnClickListener(this);
        forgotPasswordBtn.setOnClickListener(this);
        subscribeBtn.setOnClickListener(this);

        // Focus must be on the field before showSoftInput, because the keyboard attaches to the
        // focused view. SHOW_IMPLICIT lets the system decline the request.
        emailField.requestFocus();
        imm.showSoftInput(emailField,InputMethodManager.SHOW_IMPLICIT);

        activity = (LoginActivity)getActivity();
        // Pre-fills only a non-null, non-empty value. The value is set on every valid submit, so a
        // user coming back here sees the last email they tried.
        if (activity.getTmpEmail() != null && activity.getTmpEmail().length() > 0) {
            emailField.setText(activity.getTmpEmail());
        }

        Tracker tracker = App.getCurrentApp().getDefaultTracker();
        tracker.setScreenName("Ecran de connexion");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        TrackingHelper.getInstance().setCurrentScreen(getActivity(),"LOGIN");
    }

    @Override
    public void onClick(View v) {

        // Hides the keyboard on every click handled here, before the dialog or the next screen
        // appears.
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

        if (v == submitSignInBtn) {

            // Validation is minimal. The email only has to contain "@", so "a@" passes, and the
            // password only has to be non-empty.
            if (emailField.getText().toString().contains("@") && passwordField.getText().length() > 0) {

                loadingDialog = new ProgressDialog(getActivity());
                loadingDialog.setIndeterminate(true);
                loadingDialog.setMessage(getString(R.string.signing_in));
                // The dialog cannot be cancelled by the user. It closes only in onUserLoggedIn or
                // onUserFailedToLogin.
                loadingDialog.setCancelable(false);
                loadingDialog.show();

                // The email is stored on the host before the request, so it survives even if login
                // fails.
                activity.setTmpEmail(emailField.getText().toString());

                SyvovanApiClient.getInstance().login(emailField.getText().toString(), passwordField.getText().toString(), this);

            } else {
                String message = getActivity().getResources().getString(R.string.error_check_internet);

                // The email check wins over the password check. Input "abc" with an empty password
                // shows the invalid-email error, not the password one.
                if (emailField.getText().toString().contains("@") == false) {
                    message = getActivity().getResources().getString(R.string.error_email_invalid);
                } else if (passwordField.getText().length() == 0) {
                    message = getActivity().getResources().getString(R.string.error_enter_password);
                }

                showError(message);
            }

        } else if (v == forgotPasswordBtn) {
            showForgotPassword();
        } else if (v == subscribeBtn) {
            ((LoginActivity)getActivity()).showSubscribeFormFragment();
        }
    }

    public void showForgotPassword() {

        TrackingHelper.getInstance().logEvent("forgottenPassword");

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_dialog_forgot_password, null);
        final EditText forgotEmail = (EditText)view.findViewById(R.id.forgotEmail);
        // Copies the sign-in email into the dialog so the user does not have to type it again.
        if (emailField.length() > 0) {
            forgotEmail.setText(emailField.getText());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.forgot_password_title);
        builder.setView(view);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.forgot_password_send, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the same "@" test as sign-in. An invalid address opens a separate error
                // dialog, and no request is sent.
                if (forgotEmail.getText().toString().contains("@") == false) {
                    String errorMessage = getActivity().getResources().getString(R.string.error_email_invalid);
                    showError(errorMessage);
                } else {
                    SyvovanApiClient.getInstance().forgotPassword(forgotEmail.getText().toString(), EmailLoginFragment.this);
                }
            }
        });
        builder.show();
    }

    public void showError(String error) {
        // Callbacks can arrive after the fragment has left its activity. Without an activity, no
        // dialog can be built.
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.error_title);
        // The raw error is wrapped in the localized R.string.error format.
        builder.setMessage(getString(R.string.error, error));

        // Matches the error text case-insensitively against localized strings. A password mismatch
        // offers to reopen the forgot-password dialog, and an unknown email offers the subscribe
        // form. Any other message gets only the close button.
        if (error.equalsIgnoreCase(getResources().getString(R.string.error_password_does_not_match))) {
            builder.setPositiveButton(R.string.forgot_password_title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showForgotPassword();
                }
            });
        } else if (error.equalsIgnoreCase(getResources().getString(R.string.error_mail_not_found))) {
            builder.setPositiveButton(R.string.subscribe, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ((LoginActivity)getActivity()).showSubscribeFormFragment();
                }
            });
        }

        builder.setNegativeButton(R.string.close_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    @Override
    public void onUserLoggedIn(User newUser) {
        loadingDialog.dismiss();
        // Login tracking and the app's sendLogin run before navigation, using the email and
        // hashtag of the returned user.
        TrackingHelper.getInstance().notifyLoginToTrackNRank();
        App.getCurrentApp().sendLogin(newUser.getEmail(), newUser.getHashtag());
        LoginActivity host = (LoginActivity)getActivity();
        // The host may be gone if the fragment was detached while the request was in flight. In
        // that case navigation is skipped.
        if (host != null) {
            host.goToOffers();
        }
    }

    @Override
    public void onUserFailedToLogin(String error) {
        loadingDialog.dismiss();
        showError(error);
    }

    @Override
    public void onForgotPasswordEmailSent(String email) {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.new_password_title);
        // The address the server reports is inserted into the localized confirmation text.
        builder.setMessage(getString(R.string.new_password_content, email));
        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    @Override
    public void onFailedToSendForgotPasswordEmail(String error) {
        showError(error);
    }
}
