/*
 * Hosts the payment step of a booking inside a WebView. When a BookHelper instance exists, the API
 * client is asked for payment parameters, and onBookingPaymentParamsReceived POSTs them to the
 * returned URL. Otherwise a page URL is built from the "uid" extra and the current user and loaded
 * with GET. The WebViewClient catches a back sentinel URL to close the screen, hands PDF and
 * mailto links to other apps, and drives the progress wheel. Cookies, cache and history are
 * cleared on entry, on the sentinel and on back press, so no web state carries between sessions.
 */
package com.syvovan.app.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.syvovan.app.R;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.helpers.BookHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.User;

import io.brivalix.Brivalix;

public class BookPaymentActivity extends AppCompatActivity implements SyvovanApiClient.SyvovanPaymentParamsListener {

    WebView paymentWebview;

    ProgressWheel progressWheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (UserHelper.isTabletLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (UserHelper.isSmartphoneLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        UserHelper.updateAppLang(this);

        setContentView(R.layout.activity_book_payment);

        paymentWebview = (WebView) findViewById(R.id.payment_webview);
        paymentWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // This sentinel is the same value sent as back_url in the built URL, so the page
                // navigating there closes the activity after clearing its web state.
                if (url.startsWith("http://native_back")) {
                    clearCookies(BookPaymentActivity.this);
                    paymentWebview.clearCache(true);
                    paymentWebview.clearHistory();
                    finish();
                    return true;
                } else {
                    Log.d("BookPaymentActivity", "url loading -> " + url);
                    // PDF links are offered to an external viewer, but the method then returns
                    // false, so the WebView also loads them.
                    if (url.endsWith(".pdf")) {

                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(browse);
                        } catch (ActivityNotFoundException e) {
                            Log.d("BookPaymentActivity", "no app for -> " + url);
                        }
                    } else if (url.startsWith("mailto:")) {
                        Intent emailToIntent = new Intent(Intent.ACTION_SENDTO);
                        emailToIntent.setData(Uri.parse(url));
                        try {
                            startActivity(emailToIntent);
                        } catch (ActivityNotFoundException e) {
                            Log.d("BookPaymentActivity", "no app for -> " + url);
                        }
                        // Mail links are never loaded in the WebView, even when no mail app
                        // exists.
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressWheel.spin();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressWheel.stopSpinning();
            }
        });

        final WebSettings settings = paymentWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every page come from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        paymentWebview.getSettings().setJavaScriptEnabled(true);
        paymentWebview.getSettings().setPluginState(WebSettings.PluginState.ON);


        // The wheel is assigned before any load starts, which happens later in this method, so the
        // client callbacks find it set.
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        progressWheel.spin();

        // Clearing happens before the first load, so the session starts without cookies, cache or
        // history.
        clearCookies(BookPaymentActivity.this);
        paymentWebview.clearCache(true);
        paymentWebview.clearHistory();

        // The helper path loads nothing until the payment parameters arrive; the fallback needs a
        // "uid" extra, and without one nothing loads and the wheel keeps spinning.
        if (BookHelper.getInstance() != null) {
            SyvovanApiClient.getInstance().pay(BookHelper.getInstance(), this);
        } else {
            String id = getIntent().getStringExtra("uid");
            boolean withTravelers = getIntent().getBooleanExtra("wt", false);
            if (id != null) {
                Product product = ProductHelper.getProduct(getIntent().getStringExtra("uid"));
                User currentUser = UserHelper.getCurrentUser();

                // The email and hashtag are URI-encoded, and wt becomes "t" or "f" from the "wt"
                // extra, which defaults to false. The product and current user must be non-null.
                String url = "https://mobile.shop.example/roomsProduct.cms?id=" + product.getExternalId() + "&email=" + Uri.encode(currentUser.getEmail()) + "&hashtag=" + Uri.encode(currentUser.getHashtag()) + "&wt=" + (withTravelers ? "t" : "f") + "&back_url=http://native_back";

                Log.d("BookPaymentActivity", url);

                paymentWebview.loadUrl(url);
            }
        }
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
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        clearCookies(BookPaymentActivity.this);
        paymentWebview.clearCache(true);
        paymentWebview.clearHistory();
        super.onBackPressed();
    }

    @Override
    public void onBookingPaymentParamsReceived(String url, byte[] postData) {

        Log.d("BookPaymentActivity", "onBookingPaymentParamsReceived url loading -> " + url + ", " + postData);

        // The timestamp is joined with "&" when a query string already exists and with "?"
        // otherwise. For example, "a?b=1" becomes "a?b=1&ts=" plus the millisecond time, so each
        // posted URL is distinct.
        if (url.contains("?")) {
            url += "&ts=" + System.currentTimeMillis();
        } else {
            url += "?ts=" + System.currentTimeMillis();
        }
        paymentWebview.postUrl(url, postData);
    }

    @Override
    public void onBookingPaymentParamsFailedToReceive(String data) {
        // Only stops the wheel; the WebView stays empty.
        progressWheel.stopSpinning();
    }


    @SuppressWarnings("deprecation")
    public static void clearCookies(Context context) {
        // From API 22 on, the cookies are removed with no callback and then flushed to storage;
        // older versions wrap removal of all cookies and session cookies in a CookieSyncManager
        // sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.d("BookPaymentActivity", "Using ClearCookies code for API >=" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            Log.d("BookPaymentActivity", "Using ClearCookies code for API <" + String.valueOf(Build.VERSION_CODES.LOLLIPOP_MR1));
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }
}
