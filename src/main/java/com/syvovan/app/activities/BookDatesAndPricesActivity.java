/*
 * Lists the available dates with prices held by BookPPHelper and lets the user choose one. A
 * RecyclerView is fed by DatesAndPricesAdapter, which reports a tap back through
 * onAvailabilityClicked. The chosen Availability is stored in BookPPHelper and the screen closes,
 * so the selection lives in that shared helper rather than in this activity.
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
import com.syvovan.app.adapters.DatesAndPricesAdapter;
import com.syvovan.app.helpers.BookPPHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Availability;
import com.syvovan.app.models.Product;
import com.syvovan.app.views.DatePriceView;

public class BookDatesAndPricesActivity extends AppCompatActivity implements DatePriceView.OnClickListener {

    Toolbar toolbar;
    Product product;
    RecyclerView dateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets use landscape and smartphones portrait; other layouts keep the orientation the
        // system gives.
        if(UserHelper.isTabletLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if(UserHelper.isSmartphoneLayout(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Update app language
        UserHelper.updateAppLang(this);

        // Inflate the layout
        setContentView(R.layout.activity_dates_and_prices);

        // Set toolbar
        toolbar = findViewById(R.id.book_toolbar);
        dateList = findViewById(R.id.dateList);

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
        setTitle(R.string.book_duration_label);

        // Check if BookPPHelper is ready
        if(BookPPHelper.getInstance() == null) {
            finish();
            return;
        }

        // Get product
        String productUID = getIntent().getStringExtra("uid");
        product = ProductHelper.getProduct(productUID);

        dateList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this activity as its click listener, which ties row taps to
        // onAvailabilityClicked.
        DatesAndPricesAdapter adapter = new DatesAndPricesAdapter(BookPPHelper.getInstance().getAvailableDatesAndPrices(), this);
        dateList.setAdapter(adapter);
    }

    @Override
    public void onAvailabilityClicked(Availability availability) {
        // The choice is saved in the shared helper before finish, so the next screen that reads
        // BookPPHelper sees it.
        BookPPHelper.getInstance().setAvailability(availability);
        finish();
    }
}
