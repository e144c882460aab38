/*
 * Shows directions for one product, which is looked up from the "uid" intent extra. The product
 * feeds HowToGoView and the location-description HTML rendered in a transparent WebView styled by
 * a stylesheet from the app assets. Tapping the how-to-go map opens FullscreenMapActivity for the
 * same product. Every exit path (toolbar up and back press) plays the same slide-out animation.
 * Lifecycle callbacks forward start and stop to Brivalix and log the screen title on resume.
 */
package com.syvovan.app.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.appevents.AppEventsLogger;
import com.syvovan.app.R;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Product;
import com.syvovan.app.views.HowToGoView;
import com.syvovan.app.views.HowtogoHeaderView;

import io.brivalix.Brivalix;

public class TransportActivity extends AppCompatActivity implements HowtogoHeaderView.OnHowToGoMapClickedListener {

    WebView transportWebView;
    HowToGoView howToGoView;
    Product product;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ( UserHelper.isTabletLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else if ( UserHelper.isSmartphoneLayout(this) ) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        UserHelper.updateAppLang(this);
        setContentView(R.layout.activity_transport);
        toolbar = findViewById(R.id.product_transport_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
                overridePendingTransition(R.anim.decompress, R.anim.slide_left_out);
            }
        });

        setTitle(R.string.transport_block);


        // The product is kept in a field because onHowToGoMapClicked reads its uid later.
        product = ProductHelper.getProduct(getIntent().getStringExtra("uid"));
        howToGoView = findViewById(R.id.how_to_go_view);
        transportWebView = findViewById(R.id.transportWebView);

        // Passing this as the listener makes map taps in the view call onHowToGoMapClicked.
        howToGoView.init(product, this);



        Log.d("TransportActivity", product.getLocationDescription());

        // The WebView is reset to a blank page before the generated HTML is loaded.
        transportWebView.loadUrl("about:blank");
        // The header opens html and body and links content_block.css by a relative path. A div is
        // opened and the description is inserted unescaped as HTML. The footer closes the div,
        // body and html.
        String headerHtml = "<!doctype html><html><head><link href=\"content_block.css\" media=\"all\" rel=\"stylesheet\" type=\"text/css\" /></head><body>";
        String footerHtml = "</div></body></html>";

        headerHtml += "<div>";
        headerHtml += product.getLocationDescription();


        // The asset base URL is what lets the relative stylesheet link resolve to the bundled
        // content_block.css.
        transportWebView.loadDataWithBaseURL("file:///android_asset/", headerHtml + footerHtml, "text/html", "UTF-8", "");
        // A fully transparent background lets the layout behind show through the page.
        transportWebView.setBackgroundColor(0x00000000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back uses the same exit animation as the toolbar up button.
        overridePendingTransition(R.anim.decompress, R.anim.slide_left_out);
    }

    @Override
    public void onHowToGoMapClicked() {
        Intent intent = new Intent(this, FullscreenMapActivity.class);
        // FullscreenMapActivity receives the product uid and the type "normal".
        intent.putExtra("uid", product.getUid());
        intent.putExtra("type", "normal");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.compress);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Brivalix start and stop calls are paired with onStart and onStop.
        Brivalix.getInstance().onStart(this);
    }

    @Override public void onStop() {
        super.onStop();
        Brivalix.getInstance().onStop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(getApplication());
        // The activity title, set from transport_block in onCreate, is used as the tracked content
        // name when present.
        if ( this.getTitle() != null ) {
            TrackingHelper.getInstance().logContent(this.getTitle().toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
