/*
 * Lists the popular places on the search screen and opens a place's search results when one is
 * tapped. The places come from PlaceHelper as Realm results held by an inline adapter. Each
 * AntidotPlaceView gets this fragment as its listener and reports a tap through
 * onAntidotPlaceClicked, which passes the place's uid on to SearchResultActivity.
 */
package com.syvovan.app.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.activities.SearchResultActivity;
import com.syvovan.app.helpers.PlaceHelper;
import com.syvovan.app.models.Place;
import com.syvovan.app.views.AntidotPlaceView;

import io.realm.RealmResults;

/**
 * The search screen's first tab: the popular places, in their order; a place opens its results.
 */
public class PopularFragment extends Fragment implements AntidotPlaceView.OnClickListener {

    public static PopularFragment createInstance() {
        return new PopularFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the search history layout; the list view is found by that layout's id below.
        View view = inflater.inflate(R.layout.fragment_search_history, container, false);
        RecyclerView list = view.findViewById(R.id.search_history_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Final because the adapter captures it; rows and count are read from these results at
        // bind time.
        final RealmResults<Place> places = PlaceHelper.getPopularPlaces();
        list.setAdapter(new RecyclerView.Adapter<AntidotPlaceView>() {
            @NonNull
            @Override
            public AntidotPlaceView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new AntidotPlaceView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull AntidotPlaceView holder, int position) {
                holder.update(places.get(position), PopularFragment.this);
            }

            @Override
            public int getItemCount() {
                return places.size();
            }
        });
        return view;
    }

    @Override
    public void onAntidotPlaceClicked(Place place) {
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        // Only the uid is passed, and the result screen looks the place up again by that key.
        intent.putExtra("place_uid", place.getUid());
        startActivity(intent);
    }
}
