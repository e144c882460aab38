/*
 * Shows one product's experience as swipeable pages with a tab strip. The product comes from the
 * "uid" extra, ExperiencePagerAdapter builds the pages for it, and the TabLayout takes its tabs
 * from that adapter's page titles.
 */
package com.syvovan.app.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvovan.app.R;
import com.syvovan.app.adapters.ExperiencePagerAdapter;
import com.syvovan.app.helpers.ProductHelper;

/**
 * The product's ("uid" extra) experience, in the pages of ExperiencePagerAdapter under their tabs.
 */
public class ExperienceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience);

        Toolbar toolbar = findViewById(R.id.experience_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        // SRC_ATOP tints the back arrow white while keeping its outline.
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Set right after finish so this pair replaces the default exit animation.
                overridePendingTransition(R.anim.decompress, R.anim.slide_left_out);
            }
        });
        setTitle(R.string.experience);

        ViewPager pager = findViewById(R.id.experience_pager);
        // The adapter is in place before the tabs are bound, so the TabLayout can create one tab
        // per page from its titles straight away.
        pager.setAdapter(new ExperiencePagerAdapter(this, ProductHelper.getProduct(getIntent().getStringExtra("uid"))));
        ((TabLayout) findViewById(R.id.experience_tab_layout)).setupWithViewPager(pager);
    }
}
