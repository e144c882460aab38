/*
 * Supplies the three tabs of the search screen (popular, around me and recent) to a ViewPager
 * through the framework FragmentStatePagerAdapter. getItem builds a fresh fragment for each
 * position and getPageTitle returns the matching string resource, so both switches must keep the
 * same position order. Whether the tablet layout applies is read once in the constructor, and it
 * decides which fragment backs the around-me tab.
 */
package com.syvovan.app.adapters;

import android.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.legacy.app.FragmentStatePagerAdapter;

import com.syvovan.app.R;
import com.syvovan.app.fragments.PopularFragment;
import com.syvovan.app.fragments.ProductCollectionFragment;
import com.syvovan.app.fragments.ProductListFragment;
import com.syvovan.app.fragments.SearchHistoryFragment;
import com.syvovan.app.helpers.UserHelper;

public class AntidotSearchPagerAdapter extends FragmentStatePagerAdapter
{
    AppCompatActivity activity;
    boolean isTablet;

    public AntidotSearchPagerAdapter(AppCompatActivity activity)
    {
        super(activity.getFragmentManager());
        this.activity = activity;
        // Cached at construction, so a later layout change is not seen until a new adapter is
        // built.
        isTablet = UserHelper.isTabletLayout(activity);
    }

    @Override
    public Fragment getItem(int position)
    {
        // Returned unchanged for any position outside 0 to 2.
        Fragment fragment = new Fragment();
        switch (position)
        {
            case 0:
                fragment = PopularFragment.createInstance();
                break;

            case 1:
                if (isTablet)
                    fragment = ProductCollectionFragment.createAroundMeInstance();
                else
                    fragment = ProductListFragment.createAroundMeInstance();

                break;

            case 2:
                fragment = SearchHistoryFragment.createInstance();
                break;

            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount()
    {
        // Must match the cases handled in getItem and getPageTitle.
        return 3;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all
        // tabs are rebuilt through getItem.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Stays null for positions outside 0 to 2.
        CharSequence result = null;

        switch (position)
        {
            case 0:
                result = activity.getResources().getString(R.string.antidot_popular_title);
                break;

            case 1:
                result = activity.getResources().getString(R.string.antidot_around_title);
                break;

            case 2:
                result = activity.getResources().getString(R.string.antidot_recent_title);
                break;

            default:
                break;
        }
        return  result;
    }
}
