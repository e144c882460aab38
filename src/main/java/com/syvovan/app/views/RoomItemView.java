/*
 * Binds one room to a list row: title, subtitle, picture, and a description split on "<br />" into
 * bullet items. Depending on which views the inflated layout contains, the items are drawn as
 * TextViews in a LinearLayout, as an HTML list in a WebView, or both. Each item loses one leading
 * dash form before display. The picture is loaded with Picasso behind a placeholder, and when
 * there is no picture, any pending load for the recycled ImageView is cancelled.
 */
package com.syvovan.app.views;

import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.syvovan.app.R;
import com.syvovan.app.models.Room;

public class RoomItemView extends RecyclerView.ViewHolder {

    Room room;

    TextView title;
    TextView subtitle;
    ImageView picture;

    LinearLayout advantagesLayout;
    WebView contentWebView;

    public RoomItemView(@NonNull View itemView) {

        super(itemView);

        title = itemView.findViewById(R.id.roomTitle);
        subtitle = itemView.findViewById(R.id.roomSubtitle);

        picture = itemView.findViewById(R.id.roomPicture);

        advantagesLayout = itemView.findViewById(R.id.roomAdvantages);
        contentWebView = itemView.findViewById(R.id.roomContentWebView);
    }

    public void update(final Room room){

        this.room = room;

        title.setText(room.getTitle());
        subtitle.setText(room.getSubtitle());

        // Either view may be absent from the layout, so each rendering path runs only when its
        // view was found.
        if(advantagesLayout != null) {
            advantagesLayout.removeAllViewsInLayout();

            itemView.getContext().getResources().getDrawable(R.drawable.check);

            final float scale = itemView.getContext().getResources().getDisplayMetrics().density;
            // Converts dp to pixels with rounding: at density 2.0, 8 dp gives 16 px and 32 dp
            // gives 64 px.
            int pixels = (int) (8 * scale + 0.5f);
            int height = (int) (32 * scale + 0.5f);

            String[] advs = room.getDescription().split("<br />");
            // split drops trailing empty strings, so the array is empty only when the description
            // contains nothing but separators; that case hides the layout.
            if (advs.length > 0) {

                advantagesLayout.setVisibility(View.VISIBLE);

                for (String adv : advs) {

                    Log.d("RoomItemView", adv);

                    // A leading "- " is stripped; a dash later in the text is kept, so
                    // "Wifi - free" stays whole.
                    if(adv.startsWith("- ")){

                        Log.d("RoomItemView", "indexOf - " + adv.indexOf("- ") + "2");
                        adv = adv.substring(adv.indexOf("- ")+2);

                    }else if(adv.startsWith("-")){

                        adv = adv.substring(adv.indexOf("-")+1);

                    }else if(adv.startsWith(" -")){

                        adv = adv.substring(adv.indexOf(" -")+2);

                    }else{
                        Log.d("RoomItemView", "indexOf - not found");
                    }

                    // Items that become empty after stripping, such as a lone "-", add no row;
                    // kept items get a "- " prefix and have their HTML rendered by fromHtml.
                    if(adv.length() > 0) {

                        TextView advTextView = new TextView(itemView.getContext());
                        advTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        advTextView.setPadding(pixels, 0, pixels, 0);
                        advTextView.setCompoundDrawablePadding(pixels);
                        advTextView.setGravity(Gravity.CENTER_VERTICAL);
                        advTextView.setMinHeight(height);

                        advTextView.setText("- " + Html.fromHtml(adv));
                        advTextView.setAutoLinkMask(Linkify.ALL);

                        advantagesLayout.addView(advTextView);
                    }
                }
            } else {
                advantagesLayout.setVisibility(View.GONE);
            }
        }

        if(contentWebView != null) {

            // Uses the same dash stripping as above but keeps empty items, and inserts each item
            // into the page as raw HTML inside an li element.
            String[] advs = room.getDescription().split("<br />");
            StringBuilder sb = new StringBuilder();

            sb.append("<ul class=\"bullet-list\">");
            for (String adv : advs) {

                Log.d("RoomItemView", adv);

                if (adv.startsWith("- ")) {
                    adv = adv.substring(adv.indexOf("- ") + 2);
                } else if (adv.startsWith("-")) {
                    adv = adv.substring(adv.indexOf("-") + 1);
                } else if (adv.startsWith(" -")) {
                    adv = adv.substring(adv.indexOf(" -") + 2);
                }

                sb.append("<li>" + adv + "</li>");
            }
            sb.append("</ul>");

            String content = "<!doctype html>" +
                    "<html>" +
                    "<head>" +
                    "<link href=\"content_block.css\" media=\"all\" rel=\"stylesheet\" type=\"text/css\" />" +
                    "</head>" +
                    "<body><div>" +
                    sb.toString() +
                    "</div></body>" +
                    "</html>";

            // The asset base URL lets the relative content_block.css link resolve to the app's
            // assets folder.
            contentWebView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", "");
            // Color 0 is fully transparent, so the row's own background shows through the page.
            contentWebView.setBackgroundColor(0);
        }

        // The URL doubles as the cache key, and tagging with the row view groups requests per row
        // for cancellation or pausing.
        if(room.getPicture() != null && room.getPicture().length() > 0) {

            Picasso.get()
                    .load(room.getPicture())
                    .noFade()
                    .placeholder(R.drawable.placeholder)
                    .stableKey(room.getPicture())
                    .tag(itemView)
                    .into(picture);
        } else {
            // Cancelling stops an earlier request made for this recycled ImageView from later
            // replacing the placeholder with another room's picture.
            Picasso.get().cancelRequest(picture);
            picture.setImageResource(R.drawable.placeholder);
        }
    }
}
