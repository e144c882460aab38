/*
 * Shows a booking payment page in a WebView and closes when the page signals it is done. onCreate
 * sets up the WebView client, clears cookies, cache and history, then asks SyvovanApiClient to pay
 * the current BookPPHelper booking with this activity as listener. The booking URL and POST body
 * come back through onBookingPaymentParamsReceived, and the page is POSTed there. The WebView
 * client handles the exit link, PDF links and mailto links. The loading card stays up until a page
 * finishes or the request fails.
 */
package com.syvovan.app.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.appevents.AppEventsLogger;
import com.syvovan.app.R;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.helpers.BookPPHelper;
import com.syvovan.app.helpers.UserHelper;

import io.brivalix.Brivalix;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class BookPaymentPPActivity extends AppCompatActivity implements SyvovanApiClient.SyvovanPaymentParamsListener {

    /**
     * Shared by onCreate, the WebView client and both listener callbacks; the payment POST is
     * loaded into it.
     */
    WebView paymentWebview;
    TextView progressText;

    /**
     * Card covering the screen while the payment form loads; it is hidden when any page finishes
     * loading or when the parameters request fails.
     */
    CardView longLoadingView;
    GifImageView loader;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets are locked to landscape and smartphones to portrait; a device matching neither
        // keeps the default orientation.
        if (UserHelper.isTabletLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (UserHelper.isSmartphoneLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        UserHelper.updateAppLang(this);
        setContentView(R.layout.activity_book_payment_pp);

        longLoadingView = (CardView) findViewById(R.id.longLoadingView);
        loader = (GifImageView) findViewById(R.id.loader);

        paymentWebview = (WebView) findViewById(R.id.payment_webview);

        paymentWebview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // A navigation to the native_back prefix is the page's signal to leave. Cookies,
                // cache and history are wiped so no session survives, the activity closes, and
                // returning true keeps the WebView from requesting that URL.
                if (url.startsWith("http://native_back")) {
                    clearCookies(BookPaymentPPActivity.this);
                    BookPaymentPPActivity.this.paymentWebview.clearCache(true);
                    BookPaymentPPActivity.this.paymentWebview.clearHistory();

                    BookPaymentPPActivity.this.finish();
                    return true;
                } else {
                    Log.d("BookPaymentPPActivity", "url loading -> " + url);
                    // PDF links are handed to an external viewer, and a missing viewer is only
                    // logged. This branch falls through to return false, so the WebView also loads
                    // the URL.
                    if (url.endsWith(".pdf")) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                        try {
                            BookPaymentPPActivity.this.startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            Log.d("BookPaymentPPActivity", "no activity for -> " + url);
                        }
                    } else if (url.startsWith("mailto:")) {
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                        emailIntent.setData(Uri.parse(url));

                        try {
                            BookPaymentPPActivity.this.startActivity(emailIntent);
                        } catch (ActivityNotFoundException e) {
                            Log.d("BookPaymentPPActivity", "no activity for -> " + url);
                        }
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                longLoadingView.setVisibility(View.GONE);
            }
        });

        WebSettings webSettings = paymentWebview.getSettings();
        // LOAD_NO_CACHE sends every request to the network instead of reusing cached responses.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        progressText = (TextView) findViewById(R.id.progress_text);

        ((GifDrawable)loader.getDrawable()).setSpeed(2);

        // Starting from empty cookies, cache and history keeps an earlier payment session out of
        // this one.
        clearCookies(this);
        paymentWebview.clearCache(true);
        paymentWebview.clearHistory();

        // The booking lives in the BookPPHelper singleton. Without it there is nothing to pay, so
        // the activity closes at once; otherwise the result arrives through one of the two
        // listener methods below.
        if (BookPPHelper.getInstance() != null) {
            SyvovanApiClient.getInstance().payPP(BookPPHelper.getInstance(), this);
        } else {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and stop are forwarded to the Brivalix instance so it sees when this activity is
        // visible.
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
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Logs 'app deactivate' App Event.
    }

    /**
     * Back performs the same wipe as the native_back link and then leaves the activity, instead of
     * stepping back through the WebView history.
     */
    @Override
    public void onBackPressed() {
        clearCookies(this);
        paymentWebview.clearCache(true);
        paymentWebview.clearHistory();
        super.onBackPressed();
    }


    @Override
    public void onBookingPaymentParamsReceived(String url, byte[] postData) {
        Log.d("BookPaymentActivity", "BookPaymentPPActivity url loading -> " + url + ", " + postData);

        String sep;
        if (url.contains("?")) {
            sep = "&";
        } else {
            sep = "?";
        }

        String postUrl = url + sep + "ts=" + System.currentTimeMillis();

        paymentWebview.postUrl(postUrl, postData);
    }

    /**
     * Only the loading card is hidden: the activity stays open on an empty WebView and the message
     * is not shown.
     */
    @Override
    public void onBookingPaymentParamsFailedToReceive(String message) {
        longLoadingView.setVisibility(View.GONE);
    }


    /**
     * Removes all WebView cookies, session cookies included. From API 22, removeAllCookies runs
     * with no completion callback and flush writes the change to storage. Older devices use the
     * CookieSyncManager start, remove, stop, sync sequence instead.
     */
    public static void clearCookies(Context context)
    {
        if (Build.VERSION.SDK_INT >= 22) {
            Log.d("BookPaymentActivity", "Using ClearCookies code for API >=" + String.valueOf(22));
            android.webkit.CookieManager.getInstance().removeAllCookies(null);
            android.webkit.CookieManager.getInstance().flush();
        } else
        {
            Log.d("BookPaymentActivity", "Using ClearCookies code for API <" + String.valueOf(22));
            CookieSyncManager cookieSyncMngr=CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager=CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

}
