/*
 * A RecyclerView row that renders a content block as a small HTML page in a WebView inside a card.
 * The card is hidden when the title, subtitle, author and paragraph are all empty. Links tapped in
 * the page are handed to the system as ACTION_VIEW intents instead of loading inside the row.
 */
package com.syvovan.app.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.ContentBlock;

public class ContentBlockWebView extends RecyclerView.ViewHolder {

    ContentBlock contentBlock;

    WebView contentBlockParagraph;
    CardView contentBlockParagraphCardView;
    View itemView;

    public ContentBlockWebView(View itemView) {
        super(itemView);
        this.itemView = itemView;
        contentBlockParagraph = itemView.findViewById(R.id.commonContentBlockWebView);
        contentBlockParagraphCardView = itemView.findViewById(R.id.content_block_paragraph_card_view);

    }

    public void update(ContentBlock contentBlock) {
        // Calls length() on all four getters, so each must return a non-null string.
        if (contentBlock.getTitle().length() == 0 && contentBlock.getSubTitle().length() == 0 && contentBlock.getAuthor().length() == 0 && contentBlock.getParagraphContent().length() == 0) {
            contentBlockParagraphCardView.setVisibility(View.GONE);
        } else {
            contentBlockParagraphCardView.setVisibility(View.VISIBLE);
            // Each heading is added only when its text is non-empty, and the author gets a
            // trailing line break. The paragraph content is inserted as raw HTML, and the
            // stylesheet link is relative.
            String html = "<!doctype html><html><head><link href=\"content_block.css\" media=\"all\" rel=\"stylesheet\" type=\"text/css\" /></head><body>" +
                    "<div>" +
                    (contentBlock.getTitle().length() > 0 ? ("<h1>" + contentBlock.getTitle() + "</h1>") : "") +
                    (contentBlock.getSubTitle().length() > 0 ? ("<h2>" + contentBlock.getSubTitle() + "</h2>") : "") +
                    (contentBlock.getAuthor().length() > 0 ? ("<h3>" + contentBlock.getAuthor() + "</h3><br/>") : "") +
                    contentBlock.getParagraphContent() +
                    "</div></body></html>"
                    ;
            Log.d("contentBlock.getParagraphContent()", contentBlock.getParagraphContent());
            contentBlockParagraph.getSettings().setJavaScriptEnabled(true);
            // With the asset base URL, the relative "content_block.css" link loads from the app's
            // assets folder.
            contentBlockParagraph.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", "");
            // Colour 0 is fully transparent, so the card's background shows through the page.
            contentBlockParagraph.setBackgroundColor(0);
            contentBlockParagraph.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Once the page has loaded, the card's minimum height is raised to the
                    // rendered content height so the card is not drawn shorter than the page.
                    contentBlockParagraphCardView.setMinimumHeight(contentBlockParagraph.getContentHeight());
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    try {
                        itemView.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.w("ContentBlockWebView", "No activity found to open link", e);
                    }
                    return true;
                }
            });

        }
    }

}
