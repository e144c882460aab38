/*
 * Supplies the two tabs of a product's experience screen, creating each page fragment from the
 * product and taking each tab title from string resources by position.
 */
package com.syvovan.app.adapters;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syvovan.app.R;
import com.syvovan.app.fragments.DontMissFragment;
import com.syvovan.app.fragments.ExperienceFragment;
import com.syvovan.app.models.Product;

/**
 * Pager for a product's experience screen. It uses the activity's support fragment manager, as its
 * pages (the experience, and the things not to miss) are support fragments.
 */
public class ExperiencePagerAdapter extends FragmentPagerAdapter {

    AppCompatActivity activity;
    Product product;

    public ExperiencePagerAdapter(AppCompatActivity activity, Product product) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.product = product;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the experience page and 1 is the not-to-miss page. Positions past 1 return
        // null, and getCount keeps the pager to 0 and 1.
        switch (position) {
            case 0:
                return ExperienceFragment.createInstance(product);
            case 1:
                return DontMissFragment.createInstance(product);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same position order as getItem, and an unknown position gets an empty
        // title.
        switch (position) {
            case 0:
                return activity.getResources().getString(R.string.experience);
            case 1:
                return activity.getResources().getString(R.string.dont_miss);
        }
        return "";
    }

    @Override
    public int getCount() {
        return 2;
    }
}
