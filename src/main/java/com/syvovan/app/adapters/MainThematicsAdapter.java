/*
 * Pages the main product collections: three fixed offer pages come first, then one page per main
 * thematic. The thematics are read from the default Realm, sorted by position, with the TONIGHT
 * thematic left out. Pages are framework fragments managed through the activity's framework
 * fragment manager.
 */
package com.syvovan.app.adapters;

import android.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.legacy.app.FragmentStatePagerAdapter;

import com.syvovan.app.R;
import com.syvovan.app.fragments.ProductCollectionFragment;
import com.syvovan.app.models.MainThematic;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class MainThematicsAdapter extends FragmentStatePagerAdapter {

    AppCompatActivity activity;
    RealmResults<MainThematic> mainThematics;
    int nbPrefixItems = 3;

    public MainThematicsAdapter(AppCompatActivity activity) {
        super(activity.getFragmentManager());
        this.activity = activity;
        mainThematics = Realm.getDefaultInstance().where(MainThematic.class).not().equalTo("valueCode", "TONIGHT").sort("position", Sort.ASCENDING).findAll();
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return ProductCollectionFragment.createNotTonightOffersInstance();
        if (position == 1)
            return ProductCollectionFragment.createTonightOffersInstance();
        if (position == 2)
            return ProductCollectionFragment.createAllOffersInstance();
        // Thematic pages are offset by the three fixed pages, so position 3 shows
        // mainThematics.get(0).
        return ProductCollectionFragment.createInstance(mainThematics.get(position - nbPrefixItems));
    }

    @Override
    public int getCount() {
        return mainThematics.size() + nbPrefixItems;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The first two fixed pages have empty titles, and only the all-offers page takes its
        // title from resources.
        if (position == 0)
            return "";
        if (position == 1)
            return "";
        if (position == 2)
            return activity.getResources().getString(R.string.all_offers);
        return mainThematics.get(position - nbPrefixItems).getValueLabel();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page on a data-change notification
        // instead of keeping the existing fragments.
        return POSITION_NONE;
    }
}
