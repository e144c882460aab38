/*
 * Shows the terms pages as swipeable tabs. CgvPagerAdapter supplies the pages to a ViewPager, and
 * a TabLayout is bound to it. An optional intent extra picks the starting page. The toolbar's back
 * arrow closes the screen with a custom exit animation.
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
import androidx.viewpager.widget.ViewPager;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.tabs.TabLayout;
import com.syvovan.app.R;
import com.syvovan.app.adapters.CgvPagerAdapter;
import com.syvovan.app.helpers.UserHelper;

import io.brivalix.Brivalix;

public class CgvActivity extends AppCompatActivity {

    TabLayout tabs;
    ViewPager cgvPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets get landscape and smartphones portrait; other devices keep the default
        // orientation.
        if (UserHelper.isTabletLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (UserHelper.isSmartphoneLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        UserHelper.updateAppLang(this);
        setContentView(R.layout.activity_cgv);

        Toolbar toolbar = (Toolbar) findViewById(R.id.cgv_toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 21) {
                    CgvActivity.this.finishAfterTransition();
                } else {
                    CgvActivity.this.finish();
                }

                // Replaces the default exit animation; it runs after either finish path.
                CgvActivity.this.overridePendingTransition(R.anim.decompress, R.anim.slide_left_out);
            }
        });

        this.setTitle(R.string.menu_cgv);

        tabs = (TabLayout)findViewById(R.id.cgv_tab_layout);
        cgvPager = (ViewPager)findViewById(R.id.cgv_pager);

        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tabs.setTabTextColors(getResources().getColor(R.color.text_tab_color), getResources().getColor(R.color.colorPrimary));
        // Scrollable mode lets tabs keep their natural width instead of being squeezed to fit the
        // screen.
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);

        cgvPager.setAdapter(new CgvPagerAdapter(this));

        // The mode extra picks the starting page. -1, the value used when the extra is missing,
        // leaves page 0 selected. Example: mode 2 opens the third page. The current item is set
        // before setupWithViewPager so the tabs select the matching tab.
        if (getIntent().getIntExtra("mode", -1) != -1) {

            cgvPager.setCurrentItem(getIntent().getIntExtra("mode", 0));
        }

        tabs.setupWithViewPager(cgvPager);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Visibility is reported to the Brivalix instance on start and stop.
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
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Logs 'app deactivate' App Event.
    }

}
