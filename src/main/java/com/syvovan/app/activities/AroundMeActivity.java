/*
 * Hosts the "around me" product list. It sets the orientation and toolbar, asks for fine location
 * permission, and places a ProductCollectionFragment built by createAroundMeInstance into its
 * container. A floating button toggles a product display mode that is kept in ProductHelper. The
 * button icon follows that shared value both when the screen opens and on each tap. Permission
 * results go back to the same PermissionHelper that made the request, and each resume reports the
 * screen to TrackingHelper.
 */
package com.syvovan.app.activities;

import android.Manifest;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import com.syvovan.app.fragments.ProductCollectionFragment;
import com.syvovan.app.helpers.PermissionHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;

import io.brivalix.Brivalix;

public class AroundMeActivity extends AppCompatActivity implements View.OnClickListener {

    FloatingActionButton switchDisplayTypeBtn;
    /**
     * Kept as a field because onRequestPermissionsResult must forward to the same helper instance
     * that started the request in onCreate.
     */
    PermissionHelper geolocationPermissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets are locked to landscape and smartphones to portrait; when neither layout check
        // passes, the orientation is left to the system.
        if(UserHelper.isTabletLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if(UserHelper.isSmartphoneLayout(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Update app language
        UserHelper.updateAppLang(this);

        // Inflate the layout
        setContentView(R.layout.activity_around_me);

        Toolbar toolbar = (Toolbar) findViewById(R.id.around_me_toolbar);
        switchDisplayTypeBtn = (FloatingActionButton) findViewById(R.id.switchDisplayTypeBtn);

        // Set toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable backIcon = getResources().getDrawable(R.drawable.material_back);
        // SRC_ATOP tints the back arrow white while keeping its shape.
        backIcon.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists only from API 21, so older devices fall back to a
                // plain finish.
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        // Set activity title
        setTitle(R.string.menu_around_me);

        // Init geolocationPermissionHelper
        geolocationPermissionHelper = PermissionHelper.getInstance(Manifest.permission.ACCESS_FINE_LOCATION);
        geolocationPermissionHelper.setExplanationMessages(R.string.geolocation_permission_title,
                R.string.geolocation_permission_message,
                R.string.geolocation_permission_ok,
                R.string.geolocation_permission_later);

        // Request code 1 tags this request; the answer comes back through
        // onRequestPermissionsResult below.
        geolocationPermissionHelper.requestPermission(this, 1);

        // Setting switchDisplayTypeBtn
        if(switchDisplayTypeBtn != null) {
            // Set click listener
            switchDisplayTypeBtn.setOnClickListener(this);

            // Update button
            if(ProductHelper.getCurrentProductDisplayMode() == 1) {
                switchDisplayTypeBtn.setImageResource(R.drawable.list_btn);
            } else {
                switchDisplayTypeBtn.setImageResource(R.drawable.locationfloat);
            }
        }

        // Get the fragment manager
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Create around me instance
        ProductCollectionFragment aroundMeFragment = ProductCollectionFragment.createAroundMeInstance();

        // Replace fragment
        transaction.replace(R.id.around_me_fragment, aroundMeFragment);
        // replace removes whatever fragment the around_me_fragment container held, so it ends up
        // holding only this new instance.
        transaction.commit();
    }

    /*
     * Manage permissions for Geolocation
     */
    // Because the system calls this method when requesting permissions at runtime, you must override onRequestPermissionsResult() to watch for the permission approval.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every result, whatever its request code, is passed on unchanged, and the helper decides
        // how to react to it.
        geolocationPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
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

        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(getApplication());

        TrackingHelper.getInstance().setCurrentScreen(this, "AUTOUR_DE_MOI");
        // This runs on every resume, so coming back to this screen logs both the screen and the
        // list view again.
        TrackingHelper.getInstance().trackListItem("AUTOUR_DE_MOI");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Logs 'app deactivate' App Event.
    }

    @Override
    public void onClick(View v) {
        if(v == switchDisplayTypeBtn) {
            // Mode 1 switches to 0 and any other value switches to 1, so a stored value such as 2
            // becomes 1 after one tap.
            if(ProductHelper.getCurrentProductDisplayMode() == 1) {
                ProductHelper.setCurrentProductDisplayMode(0);
                switchDisplayTypeBtn.setImageResource(R.drawable.locationfloat);
            } else {
                ProductHelper.setCurrentProductDisplayMode(1);
                switchDisplayTypeBtn.setImageResource(R.drawable.list_btn);
            }
        }
    }
}
