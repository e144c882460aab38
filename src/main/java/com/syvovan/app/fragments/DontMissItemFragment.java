/*
 * A single pager page that shows the string passed under ARG_OBJECT in the content TextView. The
 * arguments must be set before the view is created, since onViewCreated reads them without a null
 * check.
 */
package com.syvovan.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvovan.app.R;

public class DontMissItemFragment extends Fragment {
    /**
     * Argument key under which the page text is passed in.
     */
    public static final String ARG_OBJECT = "object";

    public DontMissItemFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dont_miss_item, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {

        // Show the text passed in the arguments
        TextView textView = ((TextView) rootView.findViewById(R.id.content));
        textView.setText(getArguments().getString(ARG_OBJECT));
    }
}
