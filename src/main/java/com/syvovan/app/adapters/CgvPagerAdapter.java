/*
 * Supplies three terms pages to a ViewPager, creating a WebViewFragment for each position and
 * naming its tab. The position is passed straight through as the fragment's mode, so the page
 * order is the order of WebViewFragment's mode values.
 */
package com.syvovan.app.adapters;

import android.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.legacy.app.FragmentPagerAdapter;

import com.syvovan.app.R;
import com.syvovan.app.fragments.WebViewFragment;

/**
 * The terms pages, one per WebViewFragment mode: the page index is the mode (CgvActivity's "mode").
 */
public class CgvPagerAdapter extends FragmentPagerAdapter {

    AppCompatActivity activity;

    public CgvPagerAdapter(AppCompatActivity activity) {
        super(activity.getFragmentManager());
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps fragments it already made, so this runs only for a position
        // that has none yet.
        return WebViewFragment.createInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case WebViewFragment.CGV_MODE:
                return activity.getResources().getString(R.string.menu_cgv);
            case WebViewFragment.CONFIDENTIALITY_MODE:
                return activity.getResources().getString(R.string.cgv_confidentiality_tab);
            // Any position matching neither named mode gets the license title, which covers the
            // third page.
            default:
                return activity.getResources().getString(R.string.cgv_license_tab);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
