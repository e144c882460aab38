/*
 * Shows the user's alerts page in a WebView and turns some of its links into native navigation.
 * onCreate reads the first stored User from Realm, builds the page address from that user's email,
 * hashtag and language, and loads it. The WebViewClient then inspects each link the page opens:
 * links to the site's home leave the activity, hotel and product links with an id open the native
 * product detail screen, and any other link stays in the WebView. Back presses step through the
 * web history before the screen closes.
 */
package com.syvovan.app.activities;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;
import com.syvovan.app.R;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.User;
import com.syvovan.app.utils.NavigationManager;

import io.brivalix.Brivalix;
import io.realm.Realm;

import java.util.List;

public class AlertWebviewActivity extends AppCompatActivity {

    /**
     * Set in onCreate and read by onBackPressed, so it must exist before any back press.
     */
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(UserHelper.isTabletLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if(UserHelper.isSmartphoneLayout(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Update app language
        UserHelper.updateAppLang(this);

        setContentView(R.layout.activity_alert_webview);

        // Set activity title
        setTitle(R.string.menu_alerts);

        webview = findViewById(R.id.webview);

        Realm realm = Realm.getDefaultInstance();
        // The User's getters are called directly below, so a stored User must exist before this
        // screen opens.
        User user = realm.where(User.class).findFirst();
        // Each value passes through Uri.encode, so characters such as & or spaces in the email
        // cannot split or corrupt the query string.
        String alertUrl = "https://alerts.holidaydeals.example?email=" + Uri.encode(user.getEmail())
                + "&hashtag=" + Uri.encode(user.getHashtag())
                + "&lang=" + Uri.encode(user.getLanguage());
        // The user's values are already copied into alertUrl as strings, so the Realm instance can
        // close before the page loads.
        realm.close();

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("AlertWebviewActivity", "shouldOverrideUrlLoading : " + url);

                if(url.equals("http://m2.holidaydeals.example/") || url.contains("holidaydeals.example/home.cms")) {
                    // Leave the activity directly, without walking back through the web history
                    AlertWebviewActivity.super.onBackPressed();
                    return true;
                }

                if(url.contains("holidaydeals.example")) {
                    Uri redirectURI = Uri.parse(url);
                    Log.d("AlertWebviewActivity", "redirectURI : " + redirectURI.toString());

                    List<String> pathSegments = redirectURI.getPathSegments();
                    Log.d("AlertWebviewActivity", "pathSegments :  : " + pathSegments.size());

                    // getPathSegments splits the path on slashes, and contains() below needs an
                    // exact whole segment, so a path ending in /hotel.cms matches but one ending
                    // in /hotel.cmsx does not.
                    if(pathSegments.size() > 0) {
                        String id = redirectURI.getQueryParameter("id");
                        Log.d("AlertWebviewActivity", "id :  : " + id);

                        if(pathSegments.contains("hotel.cms")) {
                            if(id != null) {
                                // Example: a link with a hotel.cms segment and query id=42 opens
                                // product "HTL_42"; with no id the code falls through to return
                                // false and the page loads in the WebView.
                                String productUID = "HTL_" + id;
                                NavigationManager.showProductDetail(AlertWebviewActivity.this, productUID, null);
                                return  true;
                            }
                        } else if(pathSegments.contains("product.cms")) {
                            if(id != null) {
                                // Packages use the "PCK_" prefix, so id=42 here gives "PCK_42".
                                String productUID = "PCK_" + id;
                                NavigationManager.showProductDetail(AlertWebviewActivity.this, productUID, null);
                                return  true;
                            }
                        }
                    }
                }

                return false;
            }
        });
        webview.loadUrl(alertUrl);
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

        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(getApplication());

        TrackingHelper.getInstance().setCurrentScreen(this, "ALERTES");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Logs 'app deactivate' App Event.
    }

    @Override
    public void onBackPressed() {
        // Pages visited inside the WebView are walked back first; the activity closes only when
        // there is no web history left.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
