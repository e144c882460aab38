package com.melvarel.sdk;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view that shows a message's page, HTML or image in SMViewActivity.
 */
public class SMWebView extends WebView {
    public SMWebView(Context context) {
        super(context);
    }
}
