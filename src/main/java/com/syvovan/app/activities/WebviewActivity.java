/*
 * Shows the web page named by the "url" extra inside the app, with JavaScript on, under a toolbar
 * titled with the "title" extra and a white back arrow that closes it.
 */
package com.syvovan.app.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syvovan.app.R;

/**
 * A web page ("url" extra) under a toolbar titled with the "title" extra (the member's elite page).
 */
public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Toolbar toolbar = findViewById(R.id.webview_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Must directly follow finish to replace the default exit animation.
                overridePendingTransition(R.anim.decompress, R.anim.slide_left_out);
            }
        });
        setTitle(getIntent().getStringExtra("title"));

        WebView webView = findViewById(R.id.webview);
        // Scripts stay off in a WebView unless enabled here, so pages relying on them would not
        // run.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links and redirects inside this view instead of handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        // Loaded last, once the client is set, so even the first redirects stay in the view.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
