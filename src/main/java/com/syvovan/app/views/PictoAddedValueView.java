/*
 * Shows an added-value row of HTML text with an icon. The icon is either a remote pictogram loaded
 * by Picasso or a fixed check mark for a BookDontMiss entry. For a PictoAddedValue, tapping the
 * text scans its raw HTML for href attributes and opens the last one in an external viewer,
 * through the Activity given to the constructor.
 */
package com.syvovan.app.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.syvovan.app.R;
import com.syvovan.app.models.BookDontMiss;
import com.syvovan.app.models.PictoAddedValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PictoAddedValueView extends RecyclerView.ViewHolder {

    PictoAddedValue addedValue;

    TextView text;
    ImageView picto;

    /**
     * Used only to start the ACTION_VIEW intent for a tapped link.
     */
    Activity activity;

    public PictoAddedValueView(@NonNull View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        text = itemView.findViewById(R.id.addedValueText);
        picto = itemView.findViewById(R.id.addedValuePicto);
    }

    public void update(BookDontMiss dontMiss) {
        text.setText(Html.fromHtml(dontMiss.getDescription()));
        // Linkify.ALL makes plain web addresses, emails, phone numbers and map addresses in the
        // text tappable as well.
        text.setAutoLinkMask(Linkify.ALL);
        picto.setImageResource(R.drawable.check);
    }

    public void update(PictoAddedValue addedValue) {
        this.addedValue = addedValue;
        text.setText(Html.fromHtml(addedValue.getText()));
        text.setAutoLinkMask(Linkify.ALL);
        text.setOnClickListener((view) -> { onClickLink(); });

        // The picto URL doubles as the cache key. The row view is the tag, so the load can be
        // paused or cancelled along with the rest of its group.
        Picasso.get()
                .load(addedValue.getPicto())
                .stableKey(addedValue.getPicto())
                .tag(itemView)
                .into(picto);
    }

    // Opens the last href found in the added value's HTML text
    private void onClickLink() {
        // Group 1 is the attribute value as written, with quotes included in the double-quoted
        // form: href="x" yields "x", which becomes x once the double quotes are stripped below.
        String regex = "\\s*(?i)href\\s*=\\s*(\"([^\"]*\")|'[^']*'|([^'\">\\s]+))";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(addedValue.getText());

        String link = null;
        // Each later match overwrites link, so only the final href in the text is kept.
        while (matcher.find()){
            String str = matcher.group(1);
            link = str;
        }

        if (link != null) {
            Log.d("link", "" + link);
            link = link.replace("\"", "");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            try {
                activity.startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                Log.w("PictoAddedValueView", "No activity found to open link", e);
            }
        }
    }
}
