/*
 * Shows one in-app message full screen in a web view whose content depends on the message type.
 * initView builds the web view once and adds it to the layout container. Image messages are
 * wrapped in a centering HTML page, HTML messages are base64-encoded and loaded inline, and any
 * other type is loaded as a URL with JavaScript and DOM storage on, refreshing the back and
 * forward menu icons as resources load. A configuration change detaches the existing web view,
 * re-inflates the layout and reruns initView, which reattaches the same view instead of reloading
 * it. Menu selections either navigate the web view or fire one of the message's buttons and close
 * the activity.
 */
package com.melvarel.sdk;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.syvovan.app.R;

public class SMViewActivity extends MainActivity
{
    public RelativeLayout container;
    public SMWebView webView;
    
    /**
     * Enables or disables a menu item and tints its icon by multiplying its colors with the
     * inherited color field when enabled, or disabledColor when not. Does nothing until
     * actionBarMenu is set, so calls that arrive before the options menu exists are dropped.
     */
    public final void enableNavigationIcon(int itemId, boolean enable)
    {
        int color;
        
        if (enable)
        {
            color = this.color;
        }
        else
        {
            color = disabledColor;
        }
        
        Menu menu = this.actionBarMenu;
        
        if (menu != null)
        {
            MenuItem item = menu.findItem(itemId);
            item.setEnabled(enable);
            Drawable icon = item.getIcon();
            // API 29 and above take a ColorFilter object, while older releases use the overload
            // that takes a color and a mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
            }
            else
            {
                icon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }
        }
    }
    
    @Override
    public final void initView()
    {
        super.initView();
        container = findViewById(R.id.sm_view_container);
        
        // On a configuration change the web view already exists, so it is only added to the
        // freshly inflated container and keeps its loaded page and history.
        if (webView == null)
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            webView = new SMWebView(this);
            webView.setLayoutParams(params);
            
            if (this.message != null)
            {
                final SMMessageType type = this.message.type;
                
                if (type == SMMessageType.Image)
                {
                    // Wrap the image URL in a page that centers it within the view
                    webView.loadData("<!DOCTYPE html>\n<html>\n<head>\n"
                            + "<meta http-equiv='Content-Type' content='text/html' charset='UTF-8' />\n"
                            + "<style>\n*{padding:0px;margin:0px}\n html,body{width:100%;height:100%}\n"
                            + " div{width: 100%;height: 100%; position:relative;}\n"
                            + " img{max-width: 100%; max-height: 100%; position:absolute; display:inline-block; top:50%; left:50%; transform:translate(-50%,-50%)}\n"
                            + "</style>\n</head>\n<body>\n<div>\n<img src='"
                            + this.message.body
                            + "'/>\n</div>\n</body>\n</html>", "text/html; charset=UTF-8", "UTF-8");
                }
                else if (type == SMMessageType.Html)
                {
                    // Base64 encoding lets loadData take the markup as is; with any other encoding
                    // WebView reads the data as URL-encoded, so characters such as '#' or '%' in
                    // the HTML would be misread.
                    String codedHtml = Base64.encodeToString(this.message.body.getBytes(), Base64.NO_PADDING);
                    webView.loadData(codedHtml, "text/html; charset=UTF-8", "base64");
                }
                else
                {
                    // Refreshes both navigation icons from the web view's history on every
                    // resource load, so the back and forward buttons follow where the user has
                    // navigated.
                    final WebViewClient viewClient = new WebViewClient()
                    {
                        @Override
                        public void onLoadResource(WebView view, String url)
                        {
                            WebView webView = SMViewActivity.this.webView;
                            if (webView != null)
                            {
                                enableNavigationIcon(R.id.sm_action_navigation_back, webView.canGoBack());
                                enableNavigationIcon(R.id.sm_action_navigation_forward, webView.canGoForward());
                            }
                        }
                    };
                    
                    webView.setWebViewClient(viewClient);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.setWebChromeClient(new WebChromeClient());
                    // Replaces the client set above; its onLoadResource forwards to that first
                    // client so the icon refresh still runs, while URL loading falls back to the
                    // default handling.
                    webView.setWebViewClient(new WebViewClient()
                    {
                        @Override
                        public void onLoadResource(WebView view, String url)
                        {
                            viewClient.onLoadResource(view, url);
                        }
                        
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
                        {
                            request.getUrl().toString();
                            
                            SMManager manager = SMManager.INSTANCE;
                            
                            return super.shouldOverrideUrlLoading(view, request);
                        }
                    });
                    webView.loadUrl(this.message.body);
                }
            }
        }
        // Runs on every call, including reruns after a configuration change, and attaches the view
        // to whichever container is current.
        container.addView(webView);
    }
    
    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        SMWebView webView = this.webView;
        if (webView != null)
        {
            // A view that still has a parent cannot be added to another one, so the web view must
            // leave the old container before setContentView and initView give it a new one.
            container.removeView(webView);
        }
        
        superOnConfigurationChanged(newConfig);
        setContentView(R.layout.activity_view);
        initView();
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        onCreate(R.layout.activity_view, savedInstanceState);
    }
    
    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        onCreateOptionsMenu(R.menu.menu_view, menu);
        
        // The back and forward group is shown only for URL messages, the only type loaded with the
        // client that keeps these icons up to date.
        if (this.message != null && this.message.type == SMMessageType.Url)
        {
            menu.setGroupVisible(R.id.sm_action_url_navigation_group, true);
        }
        
        return true;
    }
    
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }
        else if (id == R.id.sm_action_navigation_back)
        {
            WebView webView = this.webView;
            if (webView != null)
            {
                webView.goBack();
            }
        }
        else if (id == R.id.sm_action_navigation_forward)
        {
            WebView webView = this.webView;
            if (webView != null)
            {
                webView.goForward();
            }
        }
        else
        {
            // Any other item id is used directly as an index into the message's buttons, so id 2
            // fires buttons[2]; the activity then finishes whether or not a message was set.
            InternalInAppMessage message = this.message;
            if (message != null)
            {
                new BitmapHelper(0).onButtonClick(this, message.buttons[id], message);
            }
            finish();
        }
        // Home returns early, while the navigation and button branches all end here.
        return superOnOptionsItemSelected(item);
    }
    
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        WebView webView = this.webView;
        if (webView != null)
        {
            // Restores the page and back/forward history that onSaveInstanceState wrote into the
            // same bundle.
            webView.restoreState(savedInstanceState);
        }
    }
    
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        WebView webView = this.webView;
        if (webView != null)
        {
            webView.saveState(outState);
        }
    }
}
