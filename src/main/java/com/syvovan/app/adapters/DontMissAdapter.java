/*
 * Builds one DontMissItemFragment page for each entry of a Realm list shown in a ViewPager2,
 * passing the entry's description as the "object" string argument.
 */
package com.syvovan.app.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.syvovan.app.fragments.DontMissItemFragment;
import com.syvovan.app.models.BookDontMiss;
import com.syvovan.app.models.RecommendedActivity;

import io.realm.RealmList;
import io.realm.RealmObject;

public class DontMissAdapter extends FragmentStateAdapter {

    RealmList<? extends RealmObject> values;

    public DontMissAdapter(Fragment fragment, RealmList<? extends RealmObject> values) {
        super(fragment);
        this.values = values;
    }

    @Override
    public Fragment createFragment(int position) {
        Bundle arguments = new Bundle();
        // The list may hold RecommendedActivity or BookDontMiss entries, and both put their
        // description under the same argument key. Any other type yields a fragment with an empty
        // argument bundle.
        RealmObject object = values.get(position);
        if (object instanceof RecommendedActivity) {
            arguments.putString("object", ((RecommendedActivity)object).getDescription());
        }
        else if (object instanceof BookDontMiss) {
            arguments.putString("object", ((BookDontMiss)object).getDescription());
        }
        Fragment fragment = new DontMissItemFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
