/*
 * Runs the sign-in screen. On phones it pans a scaled background image back and forth. It hosts
 * the login, email and subscribe fragments in one frame, and it runs Facebook and Google sign-in.
 * For either provider, the server login is tried first. If that fails, a draft User is built in an
 * in-memory Realm and sent to the subscribe endpoint. Every successful path ends in goToOffers,
 * which compares cached products with the stored user to choose between the splash screen and the
 * main screen.
 */
package com.syvovan.app.activities;

import android.animation.ValueAnimator;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.syvovan.app.App;
import com.syvovan.app.R;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.fragments.EmailLoginFragment;
import com.syvovan.app.fragments.LoginFragment;
import com.syvovan.app.fragments.SubscribeFragment;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.User;

import io.brivalix.Brivalix;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the connection-failed listener lets the activity pass itself to enableAutoManage
 * when the Google client is built in onCreate.
 */
public class LoginActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Used as the start delay of the background pan, so motion begins half a second after the
     * animator starts.
     */
    public static final int WAIT_TIME_MS = 500;

    CallbackManager callbackManager;
    /**
     * Request code that onActivityResult compares against to tell the Google sign-in result apart
     * from other results.
     */
    public static final int RC_SIGN_IN = 42;

    GoogleApiClient mGoogleApiClient;
    /**
     * Each provider has its own dialog. Callbacks dismiss a dialog only when it is non-null and
     * showing, so a path that never created it is skipped.
     */
    ProgressDialog googleLoginLoadingDialog;
    ProgressDialog fbLoginLoadingDialog;

    Toolbar toolbar;
    ImageView backgroundImage;

    ValueAnimator bgPosAnimator;

    /**
     * Base matrix holding only the height-fitting scale. Each animation frame copies it and adds
     * the current offset, so offsets never pile up from frame to frame.
     */
    Matrix originalMatrix;
    Rect animatedBounds;
    /**
     * Drawable bounds, captured once on the first animation frame and reused for every later
     * frame.
     */
    Rect bgBounds;

    /**
     * Email from the most recent Facebook or Google response, kept so other code can read it
     * through getTmpEmail.
     */
    String tmpEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablet layouts are locked to landscape and phone layouts to portrait. If neither helper
        // matches, orientation is left unchanged.
        if (UserHelper.isTabletLayout(this)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else if(UserHelper.isSmartphoneLayout(this)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // When the launching intent carries force_locale, that language is applied; otherwise the
        // helper picks the language. This runs before the layout is inflated below.
        String forcedLocale = getIntent().getStringExtra("force_locale");
        if (forcedLocale == null) UserHelper.updateAppLang(this);
        else UserHelper.updateAppLang(this, forcedLocale);

        setContentView(R.layout.activity_login);

        toolbar = findViewById(R.id.login_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // No up arrow is shown, but any tap on the navigation area still goes through goBack.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        // Scrolling background. Override image matrix
        backgroundImage = (ImageView) findViewById(R.id.bg_login);

        // Tablets show a static center-cropped image. Only the phone branch builds the matrix and
        // the pan animator, so bgPosAnimator stays null on tablets and the lifecycle methods skip
        // it.
        if (UserHelper.isTabletLayout(this)) {
            backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            backgroundImage.setImageResource(R.drawable.bg_login);
        }
        else {
            // RGB_565 uses 2 bytes per pixel, and inSampleSize 2 halves both dimensions. For
            // example, a 2000x1000 resource decodes to 1000x500, about an eighth of the ARGB_8888
            // full-size memory.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = 2;
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_login, options);

            backgroundImage.setImageBitmap(bmp);

            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);

            animatedBounds = new Rect();

            originalMatrix = new Matrix(backgroundImage.getImageMatrix());

            float density = this.getResources().getDisplayMetrics().density;

            float scale;

            Matrix m = new Matrix(originalMatrix);

            // Scale that makes the drawable exactly as tall as the display. For example, a
            // 1920-pixel-high display and a 960-pixel intrinsic height give 2.0.
            scale = (float) size.y / (float) backgroundImage.getDrawable().getIntrinsicHeight();

            m.postScale(scale, scale);
            backgroundImage.setImageMatrix(m);
            originalMatrix = m;

            Matrix m2 = new Matrix(m);
            backgroundImage.setImageMatrix(m2);

            Log.e("LoginActivity", "scale : " + scale);

            // Pans from 0 to the negative overflow width, so at the end the image's right edge
            // meets the screen's right edge. For example, width 1000 at scale 2.0 on a 1080-wide
            // screen ends at -920. An image narrower than the screen gives a positive end value.
            bgPosAnimator = ValueAnimator.ofFloat(0.0f, -(backgroundImage.getDrawable().getIntrinsicWidth() * scale) + size.x);
            bgPosAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (bgBounds == null) bgBounds = backgroundImage.getDrawable().copyBounds();

                    float pos = (float) animation.getAnimatedValue();

                    backgroundImage.getDrawable().copyBounds(animatedBounds);

                    // Records the drawable bounds shifted opposite to the current offset. The
                    // visible movement comes from the matrix set below.
                    animatedBounds.set(bgBounds.left - (int)pos, bgBounds.top, bgBounds.right - (int)pos, bgBounds.bottom);

                    // Starting from originalMatrix each frame makes the translation absolute, so a
                    // value of -460 always shows the same position whatever the previous frame
                    // was.
                    Matrix m3 = new Matrix(originalMatrix);
                    m3.postTranslate(pos, 0.0f);

                    backgroundImage.setImageMatrix(m3);
                }
            });

            // Twenty seconds per sweep with REVERSE and INFINITE gives an endless back-and-forth
            // pan. The animator is started in onResume, not here.
            bgPosAnimator.setDuration(20000);
            bgPosAnimator.setStartDelay(WAIT_TIME_MS);
            bgPosAnimator.setRepeatCount(ValueAnimator.INFINITE);
            bgPosAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }

        // Add initial fragment
        LoginFragment initialFragment = new LoginFragment();

        // Shared-element move transitions exist only from API 21, so older devices show the
        // fragment without them.
        if (Build.VERSION.SDK_INT >= 21) {
            initialFragment.setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(android.R.transition.move));
            initialFragment.setSharedElementReturnTransition(TransitionInflater.from(this).inflateTransition(android.R.transition.move));
        }

        // Added with replace and without a back-stack entry, so LoginFragment is the base that
        // goBack finishes on and that popBackStack returns to.
        getFragmentManager().beginTransaction().replace(R.id.loginFrame, initialFragment).commit();

        // The callback manager must exist before registerCallback uses it. logOut drops any cached
        // Facebook session, so each visit starts a fresh login.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logOut();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A result without an access token shows no dialog and goes no further.
                if (loginResult.getAccessToken() != null) {

                    fbLoginLoadingDialog = new ProgressDialog(LoginActivity.this);
                    fbLoginLoadingDialog.setIndeterminate(true);
                    fbLoginLoadingDialog.setMessage(getString(R.string.signing_in));
                    fbLoginLoadingDialog.setCancelable(false);
                    fbLoginLoadingDialog.show();

                    // The profile request's result goes to meGraphCallback, which is responsible
                    // for dismissing this dialog.
                    UserHelper.getMe(meGraphCallback);

                    TrackingHelper.getInstance().logLoginEvent("login","succes","","facebook");
                }
            }

            @Override
            public void onCancel() {
                Snackbar.make(toolbar, R.string.cancelled_fb_connection, 0).show();
            }

            @Override
            public void onError(FacebookException error) {
                Snackbar.make(toolbar, R.string.fb_connect_error, 0).show();
                TrackingHelper.getInstance().logLoginEvent("login","fail",error.getLocalizedMessage(),"facebook");
            }
        });

        // Requests the account email and an ID token for the web client. performLoginWithGoogle
        // hands the resulting account to the API client.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com").build();

        // enableAutoManage ties the client's connection to this activity's lifecycle, and
        // connection failures are reported to onConnectionFailed below.
        mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();

    }

    /**
     * Handles the Facebook profile. With an email it tries a server login with the current access
     * token. On login failure it builds a draft user and subscribes it. Every final outcome,
     * success or error, dismisses the Facebook dialog.
     */
    GraphRequest.GraphJSONObjectCallback meGraphCallback = new GraphRequest.GraphJSONObjectCallback() {
        @Override
        public void onCompleted(JSONObject object, GraphResponse response) {
            Log.e("LoginFragment", "me request result : " + object.toString());

            if (object.has("email")) {
                tmpEmail = object.optString("email");

                SyvovanApiClient.getInstance().login(object.optString("email"), AccessToken.getCurrentAccessToken(), new SyvovanApiClient.SyvovanLoginListener() {
                    @Override
                    public void onUserLoggedIn(User user) {
                        if (fbLoginLoadingDialog != null && fbLoginLoadingDialog.isShowing()) fbLoginLoadingDialog.dismiss();

                        App.getCurrentApp().sendLogin(user.getEmail(), user.getHashtag());
                        TrackingHelper.getInstance().notifyLoginToTrackNRank();

                        goToOffers();
                    }

                    @Override
                    public void onUserFailedToLogin(String errorMessage) {

                        // In-memory Realm named "signup_fb" holding the draft. Deleting all User
                        // objects first leaves exactly one draft. The Google path uses the same
                        // configuration.
                        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().name("signup_fb").inMemory().build());
                        realm.beginTransaction();

                        realm.delete(User.class);
                        User newUser = realm.createObject(User.class);

                        newUser.setEmail(object.optString("email"));
                        newUser.setName(object.optString("first_name"));
                        newUser.setSurname(object.optString("last_name"));
                        if (object.has("gender")) {
                            try {
                                // "female" in any letter case maps to "Mme" and any other value to
                                // "Mr". A missing gender leaves the title unset, and a
                                // JSONException is swallowed without a title.
                                newUser.setTitle(object.getString("gender").equalsIgnoreCase("female") ? "Mme" : "Mr");
                            } catch (JSONException e) {
                            }
                        }

                        // The draft is committed before subscribe so the written fields are stored
                        // in the Realm when it is sent.
                        realm.commitTransaction();

                        SyvovanApiClient.getInstance().subscribe(newUser, new SyvovanApiClient.SyvovanSignupListener() {
                            @Override
                            public void onUserSignedUp(User user) {
                                if (fbLoginLoadingDialog != null && fbLoginLoadingDialog.isShowing()) fbLoginLoadingDialog.dismiss();

                                App.getCurrentApp().sendRegister(user.getEmail(), user.getHashtag());
                                TrackingHelper.getInstance().notifySubscriptionToTrackNRank();

                                goToOffers();
                            }

                            @Override
                            public void onUserFailedToSignUp(String errorMessage) {
                                if (fbLoginLoadingDialog != null && fbLoginLoadingDialog.isShowing()) fbLoginLoadingDialog.dismiss();
                                Snackbar.make(toolbar, R.string.fb_connect_error, 0).show();
                            }
                        });
                    }
                });
            }
            else {
                // Without an email the server login cannot be attempted, so the dialog closes and
                // the Facebook error is shown.
                if (fbLoginLoadingDialog != null && fbLoginLoadingDialog.isShowing()) fbLoginLoadingDialog.dismiss();
                Snackbar.make(toolbar, R.string.fb_connect_error, 0).show();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        Brivalix.getInstance().onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Brivalix.getInstance().onStop(this);
    }

    @Override
    public void onResume() {
        // activateApp is the Facebook app-events call made on every resume.
        super.onResume();
        AppEventsLogger.activateApp(getApplication());
        if (bgPosAnimator != null) {
            // From API 19 a paused pan resumes where it stopped, while the first resume starts it
            // after the start delay. Older versions have no pause, so the pan restarts from its
            // start value.
            if (Build.VERSION.SDK_INT >= 19) {
                if (bgPosAnimator.isPaused()) bgPosAnimator.resume();
                else bgPosAnimator.start();
            }
            else bgPosAnimator.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bgPosAnimator != null) {
            // Pairs with onResume: pausing keeps the position on API 19 and later, while cancel
            // stops the animator on older versions.
            if (Build.VERSION.SDK_INT >= 19) bgPosAnimator.pause();
            else bgPosAnimator.cancel();
        }
    }

    /**
     * Sets the toolbar title, then swaps in the email form with a back-stack entry so goBack or
     * popBackStack can return to LoginFragment.
     */
    public void showSignInFormFragment() {
        getSupportActionBar().setTitle(R.string.connect);
        EmailLoginFragment newFragment = new EmailLoginFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        transaction.replace(R.id.loginFrame, newFragment);
        transaction.addToBackStack(null);

        transaction.commit();
    }

    /**
     * Same pattern as showSignInFormFragment, but for the subscribe form and its title.
     */
    public void showSubscribeFormFragment() {
        getSupportActionBar().setTitle(R.string.subscribe);
        SubscribeFragment newFragment = new SubscribeFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        transaction.replace(R.id.loginFrame, newFragment);
        transaction.addToBackStack(null);

        transaction.commit();
    }

    /**
     * Asks for public_profile and email read permissions. The outcome comes back through
     * onActivityResult, which hands it to callbackManager and so to the callback registered in
     * onCreate.
     */
    public void loginWithFB() {
        Collection<String> permissions = new ArrayList<>();
        permissions.addAll(Arrays.asList("public_profile", "email"));

        LoginManager.getInstance().logInWithReadPermissions(this, permissions);

        TrackingHelper.getInstance().logEvent("loginFB");

    }

    /**
     * The Google result returns through onActivityResult under RC_SIGN_IN and is then passed to
     * handleGoogleSignInResult.
     */
    public void loginWithGoogle() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);

        TrackingHelper.getInstance().logEvent("loginGoogle");
    }

    /**
     * Hides the soft keyboard for any focused view, then acts on the fragment in loginFrame.
     */
    public void goBack() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        Fragment mainFragment = getFragmentManager().findFragmentById(R.id.loginFrame);

        // On the base fragment the activity closes. On either form, the whole back stack is popped
        // back to LoginFragment. Any other fragment type leaves goBack with no effect.
        if (mainFragment instanceof LoginFragment) {
            finish();
        }
        else if (mainFragment instanceof EmailLoginFragment) {
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        else if (mainFragment instanceof SubscribeFragment) {
            getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the Facebook callback manager first. The Google result is
        // recognised only by its request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        Log.e("LoginFragment", "Activity - onActivity Result called");

        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        }
    }

    /**
     * On success it stores the email and starts the server login. On failure it logs a fail event
     * only when a status is present.
     */
    public void handleGoogleSignInResult(GoogleSignInResult result) {
        Log.d("LoginActivity", "handleSignInResult:" + result.isSuccess());
        Log.d("LoginActivity", "handleSignInResult:" + result.getStatus().getStatusMessage());

        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.d("LoginActivity", "google token received : " + (acct.getIdToken() != null));
            Log.d("LoginActivity", "email : " + acct.getEmail());

            tmpEmail = acct.getEmail();

            performLoginWithGoogle(acct);

            TrackingHelper.getInstance().logLoginEvent("login","succes","","google");
        }
        else {
            if (result.getStatus() != null) TrackingHelper.getInstance().logLoginEvent("login","fail",result.getStatus().getStatusMessage(),"google");
        }
    }

    /**
     * Mirrors the Facebook fallback: server login first, then a draft user and subscribe on
     * failure. Here the draft carries only the email, and the Google account is passed along to
     * subscribe.
     */
    public void performLoginWithGoogle(final GoogleSignInAccount acct) {
        googleLoginLoadingDialog = new ProgressDialog(LoginActivity.this);
        googleLoginLoadingDialog.setIndeterminate(true);
        googleLoginLoadingDialog.setMessage(getString(R.string.signing_in));
        googleLoginLoadingDialog.setCancelable(false);
        googleLoginLoadingDialog.show();

        SyvovanApiClient.getInstance().login(acct, new SyvovanApiClient.SyvovanLoginListener() {
            @Override
            public void onUserLoggedIn(User user) {
                if (googleLoginLoadingDialog != null && googleLoginLoadingDialog.isShowing()) googleLoginLoadingDialog.dismiss();

                App.getCurrentApp().sendLogin(user.getEmail(), user.getHashtag());
                TrackingHelper.getInstance().notifyLoginToTrackNRank();

                goToOffers();
            }

            @Override
            public void onUserFailedToLogin(String errorMessage) {
                // Reuses the "signup_fb" in-memory Realm, so a Google draft replaces any Facebook
                // draft and only one draft exists.
                Realm realm = Realm.getInstance(new RealmConfiguration.Builder().name("signup_fb").inMemory().build());
                realm.beginTransaction();

                realm.delete(User.class);
                User newUser = realm.createObject(User.class);

                newUser.setEmail(acct.getEmail());

                realm.commitTransaction();

                SyvovanApiClient.getInstance().subscribe(newUser, acct, new SyvovanApiClient.SyvovanSignupListener() {
                    @Override
                    public void onUserSignedUp(User user) {
                        if (googleLoginLoadingDialog != null && googleLoginLoadingDialog.isShowing()) googleLoginLoadingDialog.dismiss();

                        App.getCurrentApp().sendRegister(user.getEmail(), user.getHashtag());
                        TrackingHelper.getInstance().notifySubscriptionToTrackNRank();

                        goToOffers();
                    }

                    @Override
                    public void onUserFailedToSignUp(String errorMessage) {
                        if (googleLoginLoadingDialog != null && googleLoginLoadingDialog.isShowing()) googleLoginLoadingDialog.dismiss();
                        Snackbar.make(toolbar, R.string.google_connect_error, 0).show();
                    }
                });
            }
        });
    }

    /**
     * Reads the first User and Product from the default Realm and closes it after choosing the
     * next screen.
     */
    public void goToOffers() {
        Realm db = Realm.getDefaultInstance();

        User user = db.where(User.class).findFirst();

        // Goes to the splash screen when no product is cached, or when the first product's
        // language or currency differs from the user's, ignoring case. For example, a user with
        // "fr"/"EUR" and a product with "FR"/"eur" goes straight to main.
        if (db.where(Product.class).count() == 0 ||
                (db.where(Product.class).count() > 0 &&
                        (!db.where(Product.class).findFirst().getLanguage().equalsIgnoreCase(user.getLanguage()) ||
                                !db.where(Product.class).findFirst().getCurrency().equalsIgnoreCase(user.getCurrency())))) {

            goToSplashscreen();
        }
        else {
            goToMain();
        }
        db.close();
    }

    public void goToSplashscreen() {
        Intent intent = new Intent(LoginActivity.this, SplashscreenActivity.class);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);

        finish();
    }

    public void goToMain() {
        // Resets the product display mode to 0 before opening the main screen.
        ProductHelper.setCurrentProductDisplayMode(0);

        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);

        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);

        finish();
    }

    /**
     * Restarts through the splash screen with the chosen locale in force_locale, the same extra
     * that onCreate reads.
     */
    public void restartWithNewLocale(String newLocale) {
        Intent intent = new Intent(LoginActivity.this, SplashscreenActivity.class);

        intent.putExtra("force_locale", newLocale);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        finish();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed Google client connection only shows a snackbar; no retry is attempted here.
        Snackbar.make(toolbar, R.string.cancelled_google_connection, 0).show();
    }

    public String getTmpEmail() {
        return tmpEmail;
    }

    public void setTmpEmail(String tmpEmail) {
        this.tmpEmail = tmpEmail;
    }
}
