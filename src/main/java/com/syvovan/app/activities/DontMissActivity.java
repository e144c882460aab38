/*
 * Hosts the list of things not to miss for one product inside a fragment, under a toolbar with a
 * white back arrow. The product is looked up from the "uid" intent extra and handed to
 * DontMissFragment, only on the first creation of the activity.
 */
package com.syvovan.app.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syvovan.app.R;
import com.syvovan.app.fragments.DontMissFragment;
import com.syvovan.app.helpers.ProductHelper;

/**
 * The product's ("uid" extra) things not to miss nearby, in a DontMissFragment.
 */
public class DontMissActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dont_miss);

        Toolbar toolbar = findViewById(R.id.dont_miss_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        // SRC_ATOP keeps the arrow's outline and makes it white.
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit animation pair must be set right after finish to take effect.
                finish();
                overridePendingTransition(R.anim.decompress, R.anim.slide_left_out);
            }
        });
        setTitle(R.string.dont_miss);

        // After a rotation or restore the fragment manager re-creates the saved fragment itself;
        // replacing again would build a second instance and drop its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.dont_miss_frame, DontMissFragment.createInstance(ProductHelper.getProduct(getIntent().getStringExtra("uid"))))
                    .commit();
        }
    }
}
