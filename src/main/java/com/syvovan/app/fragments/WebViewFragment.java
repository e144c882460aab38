/*
 * Shows one of three legal texts in a WebView, chosen by an integer mode passed through the
 * fragment arguments. createInstance stores the mode, onCreate reads it back, and onCreateView
 * inflates the layout, sets up link handling and calls updateDisplay. updateDisplay loads a remote
 * PDF, a bundled HTML asset or inline HTML, depending on the mode, using the device language in
 * the first two cases.
 */
package com.syvovan.app.fragments;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvovan.app.R;

import java.util.Locale;

public class WebViewFragment extends Fragment{

    WebView content;
    public static final int CGV_MODE = 0;
    public static final int CONFIDENTIALITY_MODE = 1;
    public static final int LICENSE_MODE = 2;
    int mode;

    public static WebViewFragment createInstance(int mode){

        WebViewFragment fragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View v = inflater.inflate(R.layout.fragment_webview, container, false);

        // The content field is set here, so updateDisplay can only run after onCreateView has
        // inflated the layout.
        content = (WebView) v.findViewById(R.id.content);
        content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL in the same WebView keeps followed links
                // inside this view instead of handing them to another app.
                content.loadUrl(url);
                return true;
            }

        });
        updateDisplay();

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so mode is already set when updateDisplay first runs.
        // A missing argument falls back to CGV_MODE.
        mode = getArguments().getInt("mode", CGV_MODE);
    }

    public void updateDisplay(){

        switch(mode){
            case CGV_MODE:
                // The file name follows the device language, so a French locale ("fr") requests
                // cgv_fr.pdf.
                String baseUrl = "https://static.app-legal.example/resources/legal/cgv_"+Locale.getDefault().getLanguage()+".pdf";
                // The PDF is shown through the Google Docs viewer
                String url = "https://docs.google.com/gview?embedded=true&url="+baseUrl;

                content.setPadding(0,0,0,0);
                // Initial scale 1, overview mode and a wide viewport together make the embedded
                // viewer page zoom out to fit the screen width.
                content.setInitialScale(1);
                content.getSettings().setJavaScriptEnabled(true);
                content.getSettings().setLoadWithOverviewMode(true);
                content.getSettings().setUseWideViewPort(true);
                content.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                content.setScrollbarFadingEnabled(false);
                content.loadUrl(url);
                break;

            case CONFIDENTIALITY_MODE:
                // With a language of "de" this loads confidentiality_de.html from the app's assets
                // folder.
                String filename = "confidentiality_"+Locale.getDefault().getLanguage()+".html";
                content.loadUrl("file:///android_asset/"+filename);
                break;

            case LICENSE_MODE:
                String data = "<html>" +
                        "<head></head>" +
                        "<body style=\"max-width:100%; margin:4px; word-wrap: break-word;\">" +
                        "<h3>Google Maps</h3>" +
                        "</body>" +
                        "</html>";
                content.loadData(data, "text/html", "UTF-8");
                break;
        }

        // This runs after every mode, so each of the three contents is drawn over the fragment's
        // own background.
        content.setBackgroundColor(Color.TRANSPARENT);
    }
}
