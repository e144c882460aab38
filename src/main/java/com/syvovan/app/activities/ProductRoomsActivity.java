/*
 * Lists a product's active rooms. onCreate looks the product up from the "uid" intent extra,
 * filters its rooms to those whose active field is true and hands the results to a RoomAdapter.
 * The toolbar arrow goes through onBackPressed, so it matches the system back button.
 * onClickBooking closes the screen with RESULT_OK, so the caller can tell it apart from a plain
 * back press, which leaves the default RESULT_CANCELED.
 */
package com.syvovan.app.activities;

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
import com.syvovan.app.adapters.RoomAdapter;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Product;

import io.brivalix.Brivalix;

public class ProductRoomsActivity extends AppCompatActivity  {

    RecyclerView roomsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablet layouts are locked to landscape and smartphone layouts to portrait; otherwise the
        // orientation is not forced.
        if (UserHelper.isTabletLayout(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else if (UserHelper.isSmartphoneLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        UserHelper.updateAppLang(this);
        setContentView(R.layout.activity_product_rooms);
        Toolbar toolbar = (Toolbar) findViewById(R.id.product_rooms_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Drawable drawable = getResources().getDrawable(R.drawable.material_back);
        drawable.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle(R.string.room_block);

        roomsList = (RecyclerView) findViewById(R.id.rooms_list);
        roomsList.setLayoutManager(new LinearLayoutManager(this));

        Product product = ProductHelper.getProduct(getIntent().getStringExtra("uid"));
        // A Realm query on the product's room list keeps only rooms with active set to true, so
        // inactive rooms never reach the adapter.
        RoomAdapter roomAdapter = new RoomAdapter(product.getRooms().where().equalTo("active", true).findAll());
        roomsList.setAdapter(roomAdapter);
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports app activation to the Facebook app events SDK. Unlike the other screens here,
        // nothing is logged through TrackingHelper.
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onClickBooking(View view){
        setResult(RESULT_OK);
        finish();
    }
}
