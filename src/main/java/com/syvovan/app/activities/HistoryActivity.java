/*
 * Lists either favourite or viewed products inside a ProductCollectionFragment, depending on the
 * "history_type" extra. onCreate refreshes the matching list through SyvovanApiClient and records
 * screen tracking. It also sets up a floating button that toggles ProductHelper's shared display
 * mode and keeps the button's icon in step with it. The trackedInCreate flag links onCreate and
 * onResume, so the screen is tracked once on launch and again each time the user comes back.
 */
package com.syvovan.app.activities;

import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syvovan.app.R;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.fragments.ProductCollectionFragment;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;

import io.brivalix.Brivalix;

public class HistoryActivity extends AppCompatActivity implements View.OnClickListener {

    FloatingActionButton switchDisplayTypeBtn;

    /**
     * True from onCreate until the first onResume after it.
     */
    private boolean trackedInCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if(UserHelper.isTabletLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if(UserHelper.isSmartphoneLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Setting lang of the application
        UserHelper.updateAppLang(HistoryActivity.this);

        setContentView(R.layout.activity_history);

        Toolbar toolbar = (Toolbar) findViewById(R.id.history_toolbar);
        switchDisplayTypeBtn = (FloatingActionButton) findViewById(R.id.switchDisplayTypeBtn);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    finishAfterTransition();
                } else {
                    finish();
                }

            }
        });

        String historyType = getIntent().getStringExtra("history_type");

        // Only "favorites", in any letter case, picks the favourites list; any other non-null
        // value shows the viewed-products history.
        if(historyType.equalsIgnoreCase("favorites")) {
            setTitle(R.string.menu_favorite_offers);
            SyvovanApiClient.getInstance().refreshFavoritedProducts();
            TrackingHelper.getInstance().setCurrentScreen(this,"FAVORIS");
            TrackingHelper.getInstance().trackListItem("FAVORIS");
        } else {
            setTitle(R.string.menu_history);
            SyvovanApiClient.getInstance().refreshViewedProducts();
            TrackingHelper.getInstance().setCurrentScreen(this,"OFFRES_CONSULTES");
            TrackingHelper.getInstance().trackListItem("OFFRES_CONSULTES");
        }

        // Set only here, so an activity recreated by the system also skips tracking in its first
        // onResume.
        trackedInCreate = true;

        // The button is null-checked, so a layout without it still opens and shows the list.
        if(switchDisplayTypeBtn != null) {
            switchDisplayTypeBtn.setOnClickListener(this);

            // initialize the switch btn display
            if(ProductHelper.getCurrentProductDisplayMode() == 1) {
                // Mode 1 shows the list_btn icon and any other mode shows the locationfloat icon;
                // onClick keeps the same pairing after each toggle.
                switchDisplayTypeBtn.setImageResource(R.drawable.list_btn);
            } else {
                switchDisplayTypeBtn.setImageResource(R.drawable.locationfloat);
            }

        }

        // The fragment gets the raw history type, and replace drops any fragment already in the
        // container, such as one the system restored after recreation.
        getFragmentManager().beginTransaction().replace(R.id.history_fragment, ProductCollectionFragment.createInstance(getIntent().getStringExtra("history_type"))).commit();

    }

    @Override
    public void onClick(View v) {

        // Only the display switch is handled; any other view sent to this listener is ignored.
        if(v == switchDisplayTypeBtn) {

            // Toggle: 1 becomes 0, while 0 or any other value becomes 1, and the icon is set to
            // match the new mode.
            if(ProductHelper.getCurrentProductDisplayMode() == 1) {
                ProductHelper.setCurrentProductDisplayMode(0);
                switchDisplayTypeBtn.setImageResource(R.drawable.locationfloat);
            } else {
                ProductHelper.setCurrentProductDisplayMode(1);
                switchDisplayTypeBtn.setImageResource(R.drawable.list_btn);
            }

        }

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

        // Tracking runs on every resume, so returning to this screen records it again. On first
        // launch it is recorded only in onCreate.
        if(trackedInCreate) {
            trackedInCreate = false;
            return;
        }

        // Same branching as in onCreate but without refreshing the data, so coming back only
        // records the screen again.
        String historyType = getIntent().getStringExtra("history_type");

        if(historyType.equalsIgnoreCase("favorites")) {
            TrackingHelper.getInstance().setCurrentScreen(this,"FAVORIS");
            TrackingHelper.getInstance().trackListItem("FAVORIS");
        } else {
            TrackingHelper.getInstance().setCurrentScreen(this,"OFFRES_CONSULTES");
            TrackingHelper.getInstance().trackListItem("OFFRES_CONSULTES");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
