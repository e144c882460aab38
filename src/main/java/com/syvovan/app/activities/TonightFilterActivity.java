/*
 * Shows the stored tonight filter as a selectable list of cities and lets the user clear every
 * selection or close the screen. onCreate locks orientation by layout type, applies the app
 * language, sets up the toolbar, and binds a CriterionAdapter to the filter object and to the
 * cities that have tonight products. The apply button only finishes the activity, so there is no
 * separate save step here. The reset menu item empties the filter's admLocations inside a Realm
 * transaction and then redraws the list.
 */
package com.syvovan.app.activities;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.adapters.CriterionAdapter;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Filter;
import com.syvovan.app.utils.WrappingLinearLayoutManager;

import io.realm.Realm;

public class TonightFilterActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView cityList;
    AppCompatButton applyFiltersBtn;

    Filter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablet layouts are locked to landscape and smartphone layouts to portrait; if neither
        // check matches, the orientation is left free.
        if ( UserHelper.isTabletLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else if ( UserHelper.isSmartphoneLayout(this) ) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The language is applied before setContentView so that the inflated layout and the
        // toolbar title use it.
        UserHelper.updateAppLang(this);
        setContentView(R.layout.activity_tonight_filter);

        Toolbar toolbar = findViewById(R.id.filter_toolbar);
        toolbar.setTitle(R.string.tonight_destination_filter_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists only from Lollipop on, so older devices fall back
                // to a plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        cityList = findViewById(R.id.cityList);
        applyFiltersBtn = findViewById(R.id.applyFiltersBtn);

        cityList.setNestedScrollingEnabled(false);

        // The adapter receives this same filter instance, which the reset action clears in place.
        filter =  ProductHelper.getTonightFilter();

        cityList.setLayoutManager(new WrappingLinearLayoutManager(this));
        cityList.setAdapter(new CriterionAdapter(filter, ProductHelper.getTonightCitiesWithProducts(), false));

        // On API 22 and below, the button tint is set explicitly to colorPrimary.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            applyFiltersBtn.setSupportBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }

        applyFiltersBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the apply button is registered with this listener, and it just closes the screen.
        if(v == applyFiltersBtn) {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tonight_filter, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // admLocations is a Realm-managed list, so it is cleared inside a transaction. The adapter
        // is then told that its whole data set changed so every row redraws unselected.
        if ( item.getItemId() == R.id.reset_filter_btn ) {
            Realm realm = ProductHelper.getRealm();
            realm.beginTransaction();
            filter.getAdmLocations().clear();
            realm.commitTransaction();
            cityList.getAdapter().notifyDataSetChanged();
        }

        // The result of super is discarded, and true is returned for every item.
        super.onOptionsItemSelected(item);
        return true;
    }

}
