/*
 * Shows the sponsorship web page in a WebView for the signed-in user, passing the device language,
 * the user's email and hashtag, and a callback address. A WebViewClient keeps every navigation
 * inside the view and closes the activity when the page asks for the callback address. It also
 * starts and stops the progress spinner on page events. The spinner must be found before the first
 * load, because the client's callbacks use it.
 */
package com.syvovan.app.activities;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.syvovan.app.R;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.User;

import io.brivalix.Brivalix;

import java.util.Locale;

public class GodfatherActivity extends AppCompatActivity {

    ProgressWheel progressWheel;
    WebView godfatherWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if(UserHelper.isTabletLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if(UserHelper.isSmartphoneLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Setting lang of the application
        UserHelper.updateAppLang(this);

        setContentView(R.layout.activity_godfather);

        godfatherWebview = (WebView) findViewById(R.id.godfather_webview);

        godfatherWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The page's callback URL closes this screen
                if(url.startsWith("https://native_back")) {
                    finish();
                } else {
                    // Any other address loads in this same WebView rather than in an external
                    // browser; returning true tells the WebView the app has handled the navigation
                    // itself.
                    view.loadUrl(url);
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                //Start the progress spinner
                progressWheel.spin();

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                //Stop the progress spinner
                progressWheel.stopSpinning();

            }
        });

        // JavaScript is switched on before the first load so that it applies to that page too.
        godfatherWebview.getSettings().setJavaScriptEnabled(true);

        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        // Spins at once so progress is visible even before onPageStarted fires.
        progressWheel.spin();

        ProductHelper.getProduct(getIntent().getStringExtra("uid"));

        User user = UserHelper.getCurrentUser();

        // Email and hashtag are URI-encoded so characters such as @ or # stay inside their own
        // query parameters; the language code comes from the default locale.
        godfatherWebview.loadUrl("https://invite.syvovan.com/?lang=" + Locale.getDefault().getLanguage() + "&login=" + Uri.encode(user.getEmail()) + "&hashtag=" + Uri.encode(user.getHashtag()) + "&app=1&&callUrl=https://native_back");

    }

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
        super.onResume();
        AppEventsLogger.activateApp(getApplication());
        // Reports "SPONSORSHIP" as the current screen on every resume.
        TrackingHelper.getInstance().setCurrentScreen(this,"SPONSORSHIP");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
