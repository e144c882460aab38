/*
 * Shows one room of a product. The product is looked up from the intent's uid extra, and the room
 * is its first room whose type equals the intent's type extra. The room fills the name, subtitle,
 * an HTML bullet-list description in a WebView and a picture loaded by Picasso. The advantage rows
 * between them are built in code from the product's advantages.
 */
package com.syvovan.app.activities;

import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.appevents.AppEventsLogger;
import com.squareup.picasso.Picasso;
import com.syvovan.app.R;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.AddedValue;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.Room;

import io.brivalix.Brivalix;
import io.realm.RealmList;

public class BookRoomDetailActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView toolbarTitle;

    TextView name;
    TextView subtitle;
    LinearLayout roomAdvantages;
    WebView description;
    ImageView picture;

    /**
     * Filled once in onCreate and read for the title, subtitle, description and picture.
     */
    Room room;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is fixed per layout class (landscape for tablets, portrait for smartphones),
        // and other devices are left unchanged.
        if (UserHelper.isTabletLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (UserHelper.isSmartphoneLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        UserHelper.updateAppLang(this);
        setContentView(R.layout.activity_book_room_detail);

        toolbar = (Toolbar) findViewById(R.id.book_room_detail_toolbar);
        toolbar.setTitle("");

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.book_room_detail);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 21) {
                    BookRoomDetailActivity.this.finishAfterTransition();
                } else {
                    BookRoomDetailActivity.this.finish();
                }
            }
        });


        name = (TextView) findViewById(R.id.room_name);
        subtitle = (TextView) findViewById(R.id.roomSubtitle);
        roomAdvantages = (LinearLayout) findViewById(R.id.roomAdvantages);
        description = (WebView) findViewById(R.id.roomDescription);
        picture = (ImageView) findViewById(R.id.room_picture);

        // The intent must carry the uid of a stored product and a type that matches one of its
        // rooms, because neither the product nor the room is null-checked. If several rooms share
        // a type, findFirst takes the first.
        Product product = ProductHelper.getProduct(getIntent().getStringExtra("uid"));

        room = product.getRooms().where().equalTo("type", getIntent().getStringExtra("type")).findFirst();

        name.setText(room.getTitle());
        subtitle.setText(room.getSubtitle());

        // Advantages come from the product, not the room, so every room of one product shows the
        // same list. removeAllViewsInLayout empties the container before it is rebuilt.
        if (roomAdvantages != null) {
            roomAdvantages.removeAllViewsInLayout();

            Drawable checkbox = getResources().getDrawable(R.drawable.check);
            // Converts dp to pixels, rounding to the nearest pixel: at density 2.0, 8dp gives
            // (int)(16 + 0.5) = 16 px of padding and 32dp gives 64 px of minimum height.
            final float scale = getResources().getDisplayMetrics().density;
            int minPadding = (int)(8.0f * scale + 0.5f);
            int minHeight = (int)(32.0f * scale + 0.5f);

            RealmList<AddedValue> advantages = product.getAdvantages();
            // Each advantage becomes a 16sp row with the check icon on its left and its value
            // rendered from HTML. With no advantages, the whole container is hidden.
            if (advantages.size() > 0) {

                for (int i = 0; i < advantages.size(); i++) {
                    AddedValue advantage = advantages.get(i);

                    TextView advantageText = new TextView(this);
                    advantageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    advantageText.setPadding(minPadding, 0, minPadding, 0);
                    advantageText.setCompoundDrawablePadding(minPadding);
                    advantageText.setGravity(Gravity.CENTER_VERTICAL);
                    advantageText.setMinHeight(minHeight);
                    advantageText.setCompoundDrawablesWithIntrinsicBounds(checkbox, null, null , null);
                    advantageText.setText(Html.fromHtml(advantage.getValue()));
                    advantageText.setAutoLinkMask(Linkify.ALL);
                    roomAdvantages.addView(advantageText);
                }
            } else {
                roomAdvantages.setVisibility(View.GONE);
            }
        }

        if (description != null) {
            // The description is split on "<br />", and each piece becomes an <li> with its dash
            // marker dropped. Example: "- Sea view<br />-Balcony" gives "<li>Sea
            // view</li><li>Balcony</li>". Only a leading "- " is stripped, so "Wifi - free" stays
            // whole.
            String[] descriptionArray = room.getDescription().split("<br />");

            StringBuilder descriptionBuilder = new StringBuilder("<ul class=\"bullet-list\">");

            // The order of the checks matters: '- ' must be tried before the bare '-', or a line
            // like '- Sea' would keep its leading space. A line starting with ' -' loses those two
            // characters, and any other line is kept unchanged.
            for(String descriptionLine : descriptionArray) {
                if (descriptionLine.startsWith("- ")) {
                    descriptionLine = descriptionLine.substring(descriptionLine.indexOf("- ") + 2);
                } else if (descriptionLine.startsWith("-")) {
                    descriptionLine = descriptionLine.substring(descriptionLine.indexOf("-") + 1);
                } else if (descriptionLine.startsWith(" -")) {
                    descriptionLine = descriptionLine.substring(descriptionLine.indexOf(" -") + 2);
                }
                descriptionBuilder.append("<li>" + descriptionLine + "</li>");
            }

            descriptionBuilder.append("</ul>");

            // The page links content_block.css by a relative path. Using the asset folder as the
            // base URL makes that path resolve to the stylesheet bundled with the app.
            String descriptionContent = "<!doctype html><html><head><link href=\"content_block.css\" media=\"all\" rel=\"stylesheet\" type=\"text/css\" /></head><body><div>" + descriptionBuilder.toString() + "</div></body></html>";

            description.loadDataWithBaseURL("file:///android_asset/", descriptionContent, "text/html", "UTF-8", "");
            // A transparent background lets the activity's own background show behind the
            // description.
            description.setBackgroundColor(0x00000000);
        }

        // Picasso shows the placeholder until the picture arrives and skips the fade-in. It uses
        // the picture URL as the cache key and tags the request with the ImageView.
        Picasso.get()
                .load(room.getPicture())
                .noFade()
                .placeholder(R.drawable.placeholder)
                .stableKey(room.getPicture())
                .tag(picture)
                .into(picture);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and stop are passed to the Brivalix instance for this activity.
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

}
