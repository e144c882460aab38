/*
 * Shows the departure cities that BookPPHelper offers for the current booking and records the
 * user's choice. The cities come from the helper as RealmResults and fill a RecyclerView through
 * DepartureCityAdapter, with this activity as the row click listener. A tap stores the chosen
 * CityCode back in BookPPHelper and closes the screen, so the selection is read from the helper
 * instead of being returned as an activity result.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.adapters.DepartureCityAdapter;
import com.syvovan.app.helpers.BookPPHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.CityCode;
import com.syvovan.app.models.Product;
import com.syvovan.app.views.CityCodeView;

import io.realm.RealmResults;

public class BookDepartureCityActivity extends AppCompatActivity implements CityCodeView.OnClickListener {

    Toolbar toolbar;
    Product product;
    RecyclerView departureCityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets use landscape and smartphones portrait; other layouts keep the system
        // orientation.
        if(UserHelper.isTabletLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if(UserHelper.isSmartphoneLayout(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Update app language
        UserHelper.updateAppLang(this);

        // Inflate the layout
        setContentView(R.layout.activity_departure_city);

        // Set toolbar
        toolbar = findViewById(R.id.book_toolbar);
        departureCityList = findViewById(R.id.departureCityList);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable backIcon = getResources().getDrawable(R.drawable.material_back);
        backIcon.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        // Set title
        setTitle(R.string.book_departure_city_label);

        // Get product
        String productUID = getIntent().getStringExtra("uid");
        product = ProductHelper.getProduct(productUID);

        // BookPPHelper.getInstance() is used directly here, so a helper must already be set up
        // when this activity starts.
        RealmResults<CityCode> departureCites = BookPPHelper.getInstance().getAvailableDepartureCities();

        departureCityList.setLayoutManager(new LinearLayoutManager(this));
        // This activity is passed as the listener, so row taps arrive in onCityCodeClicked.
        DepartureCityAdapter adapter = new DepartureCityAdapter(departureCites, this);
        departureCityList.setAdapter(adapter);
    }

    @Override
    public void onCityCodeClicked(CityCode item) {
        // The chosen city is saved in the shared helper before finish, so the next reader of
        // BookPPHelper sees it.
        BookPPHelper.getInstance().setDepartureCityCode(item);
        finish();
    }
}
