/*
 * Lets the user pick a trip length from the durations held by the BookPPHelper singleton. The list
 * is shown in a RecyclerView through TripDurationAdapter, with this activity as the click
 * listener. A tap writes the chosen nights back into the same helper and closes the screen.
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
import com.syvovan.app.adapters.TripDurationAdapter;
import com.syvovan.app.helpers.BookPPHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Product;
import com.syvovan.app.views.DurationView;

public class BookTripDurationActivity extends AppCompatActivity implements DurationView.OnClickListener {

    Toolbar toolbar;

    Product product;

    RecyclerView tripDurationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (UserHelper.isTabletLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (UserHelper.isSmartphoneLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        UserHelper.updateAppLang(this);
        setContentView(R.layout.activity_trip_duration);

        toolbar = (Toolbar) findViewById(R.id.book_toolbar);
        tripDurationList = (RecyclerView) findViewById(R.id.tripDurationList);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 21 and later, finishAfterTransition plays any return transition before
                // closing; older versions just finish.
                if (Build.VERSION.SDK_INT >= 21) {
                    BookTripDurationActivity.this.finishAfterTransition();
                } else {
                    BookTripDurationActivity.this.finish();
                }
            }
        });

        this.setTitle(R.string.book_duration_label);

        // The product is looked up from the intent's uid extra. The list itself comes from
        // BookPPHelper, which must already hold an instance.
        product = ProductHelper.getProduct(this.getIntent().getStringExtra("uid"));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        tripDurationList.setLayoutManager(manager);
        tripDurationList.setAdapter(new TripDurationAdapter(BookPPHelper.getInstance().getAvailableDurations(), this));
    }

    @Override
    public void onDurationClicked(Integer nights) {
        BookPPHelper.getInstance().setNights(nights);
        BookTripDurationActivity.this.finish();
    }

}
