/*
 * Shows one of three lists about a product in a single RecyclerView, chosen by the "type" intent
 * extra: what-we-love items, services or conditions. onCreate looks the product up from the "uid"
 * extra, sets the matching title and hands the chosen list to an AddedValueAdapter. The same
 * "type" string is logged as viewed content in onResume. onClickBooking closes the screen with
 * RESULT_OK, which the opening activity can tell apart from a plain back press.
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

import com.facebook.appevents.AppEventsLogger;
import com.syvovan.app.R;
import com.syvovan.app.adapters.AddedValueAdapter;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Product;

import io.brivalix.Brivalix;

public class ProductDetailWeLoveActivity extends AppCompatActivity{

    Toolbar toolbar;
    Product product;
    RecyclerView addedValueList;
    /**
     * Holds the "type" extra after onCreate; the empty initial value is replaced by whatever the
     * intent carries.
     */
    String action = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserHelper.isTabletLayout(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else if (UserHelper.isSmartphoneLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        UserHelper.updateAppLang(this);
        setContentView(R.layout.activity_product_detail_we_love);
        toolbar = (Toolbar) findViewById(R.id.product_detail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable drawable = getResources().getDrawable(R.drawable.material_back);
        drawable.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 21, finishAfterTransition lets any shared element transition run in
                // reverse before the activity closes, while older versions simply finish. The
                // custom exit animation below applies in both cases.
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                }else{
                    finish();
                }
                overridePendingTransition(R.anim.decompress, R.anim.slide_left_out);
            }
        });
        addedValueList = (RecyclerView) findViewById(R.id.added_value_list);
        addedValueList.setLayoutManager(new LinearLayoutManager(this));
        product = ProductHelper.getProduct(getIntent().getStringExtra("uid"));
        action = getIntent().getStringExtra("type");
        // Matching ignores case, so "WE_LOVE" and "we_love" pick the same list. Any other value
        // sets no title and no adapter, leaving the list empty.
        if (action.equalsIgnoreCase("we_love")){
            setTitle(R.string.we_love_block);
            showWhatWeLove();
        }else if (action.equalsIgnoreCase("services")){
            setTitle(R.string.services_block);
            showServices();
        }else if (action.equalsIgnoreCase("conditions")){
            setTitle(R.string.conditions_block);
            showConditions();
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
        if (action != null)
            TrackingHelper.getInstance().logContent(action);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void showWhatWeLove() {
        // Reads the list from the product's experience object, unlike services and conditions,
        // which come straight from the product.
        AddedValueAdapter adapter = new AddedValueAdapter(product.getExperience().getWhatWeLove(), this);
        addedValueList.setAdapter(adapter);
    }

    public void showServices() {
        AddedValueAdapter adapter = new AddedValueAdapter(product.getServices(), this);
        addedValueList.setAdapter(adapter);
    }

    public void showConditions(){
        AddedValueAdapter adapter = new AddedValueAdapter(product.getConditions(), this);
        addedValueList.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reports RESULT_OK before closing. A back press leaves the default RESULT_CANCELED, so the
     * caller can tell that this screen was closed through the booking action.
     */
    public void onClickBooking(View view){
        setResult(RESULT_OK);
        finish();
    }



}
