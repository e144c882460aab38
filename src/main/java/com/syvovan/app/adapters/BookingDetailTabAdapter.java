/*
 * Backs a two-page ViewPager2 for one booking: page 0 shows the reservation details and page 1 the
 * don't-miss content, and both fragments are created for the same Book.
 */
package com.syvovan.app.adapters;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.syvovan.app.fragments.DontMissFragment;
import com.syvovan.app.fragments.ReservationDetailFragment;
import com.syvovan.app.models.Book;

public class BookingDetailTabAdapter extends FragmentStateAdapter {
    AppCompatActivity activity;
    Book book;

    public BookingDetailTabAdapter(AppCompatActivity activity, Book book) {
        super(activity);
        this.activity = activity;
        this.book = book;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returned as is only if a position other than 0 or 1 is requested.
        Fragment fragment = new Fragment();
        switch (position) {
            case 0: {
                fragment = ReservationDetailFragment.createInstance(book);
                break;
            }
            case 1: {
                fragment = DontMissFragment.createInstance(book);
                break;
            }
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Keep in step with the cases in createFragment.
        return 2;
    }
}
