/*
 * Shows how to reach one product, loaded by the "uid" extra, as a vertical list built by
 * DirectionAdapter. On tablet layouts, a HowToGoView is also set up with the product and with this
 * activity as its map-click listener. A tap on that map reaches onHowToGoMapClicked, which opens
 * FullscreenMapActivity in "normal" mode for the same product. onClickBooking closes the screen
 * with RESULT_OK.
 */
package com.syvovan.app.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.syvovan.app.R;
import com.syvovan.app.adapters.DirectionAdapter;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Product;
import com.syvovan.app.views.HowToGoView;
import com.syvovan.app.views.HowtogoHeaderView;

import io.brivalix.Brivalix;

public class HowToGoActivity extends AppCompatActivity implements HowtogoHeaderView.OnHowToGoMapClickedListener {

    Toolbar toolbar;
    HowToGoView howToGoView;
    RecyclerView howtogoRecycler;
    Product product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if(UserHelper.isTabletLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if(UserHelper.isSmartphoneLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Setting lang of the application
        UserHelper.updateAppLang(this);

        setContentView(R.layout.activity_how_to_go);

        toolbar = (Toolbar) findViewById(R.id.product_howtogo_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain finish with no result set, so a caller waiting for a result receives
                // RESULT_CANCELED.
                finish();
            }
        });

        setTitle(R.string.howtogo_block);

        howtogoRecycler = (RecyclerView) findViewById(R.id.howtogo_recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        howtogoRecycler.setLayoutManager(layoutManager);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        howtogoRecycler.setHasFixedSize(true);

        product = ProductHelper.getProduct(getIntent().getStringExtra("uid"));

        // Only tablet layouts look up and set up the header view; on phones it is never touched.
        if(UserHelper.isTabletLayout(this)){
            howToGoView = (HowToGoView) findViewById(R.id.how_to_go_view);
            howToGoView.init(product, this);
        }

        // The adapter is told whether the phone layout is active, which is the only
        // layout-specific input it gets here.
        DirectionAdapter adapter = new DirectionAdapter(product, this, UserHelper.isSmartphoneLayout(this));
        howtogoRecycler.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onHowToGoMapClicked() {

        Intent intent = new Intent(this, FullscreenMapActivity.class);
        // FullscreenMapActivity reads "uid" as a product id and uses "type" to choose its
        // single-pin mode.
        intent.putExtra("uid", product.getUid());
        intent.putExtra("type", "normal");
        startActivity(intent);

        // This slide_in/compress pair is undone by the decompress/slide_left_out animation the map
        // screen plays when its toolbar back button closes it.
        overridePendingTransition(R.anim.slide_in, R.anim.compress);

    }

    @Override
    public void onStart() {
        super.onStart();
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
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Public with a single View parameter, the signature a layout onClick attribute requires; a
     * caller that started this screen for a result receives RESULT_OK.
     */
    public void onClickBooking(View view) {
        setResult(RESULT_OK);
        finish();
    }
}
