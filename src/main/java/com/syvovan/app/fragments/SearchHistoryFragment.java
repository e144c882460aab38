/*
 * Lists the saved search history of places and products and keeps the list in step with Realm
 * changes. onViewCreated loads the RealmResults from PlaceHelper, opens a default Realm, registers
 * this fragment as its change listener, and binds an adapter that reports clicks back here.
 * onDestroyView removes the listener and closes that Realm, pairing both with the view's lifetime.
 * onChange toggles the empty message and refreshes the adapter, while clicks open search results
 * for a place or the detail screen for a product.
 */
package com.syvovan.app.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.activities.SearchResultActivity;
import com.syvovan.app.adapters.AntidotRecentAdapter;
import com.syvovan.app.helpers.PlaceHelper;
import com.syvovan.app.models.Place;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.SearchHistory;
import com.syvovan.app.utils.NavigationManager;
import com.syvovan.app.views.AntidotPlaceView;
import com.syvovan.app.views.AntidotProductView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class SearchHistoryFragment extends Fragment implements AntidotPlaceView.OnClickListener, AntidotProductView.OnClickListener, RealmChangeListener {

    RecyclerView searchHistoryList;
    TextView noHistoryMessage;
    AntidotRecentAdapter adapter;
    /**
     * Live results shared with the adapter; when Realm reports a change, onChange makes the
     * adapter redraw from them.
     */
    RealmResults<SearchHistory> searchHistory;
    /**
     * Opened in onViewCreated only to receive change notifications, and closed in onDestroyView.
     */
    private Realm realm;

    public SearchHistoryFragment() {
    }

    public static SearchHistoryFragment createInstance() {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_history, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchHistoryList = (RecyclerView) view.findViewById(R.id.search_history_list);
        noHistoryMessage = (TextView) view.findViewById(R.id.noHistoryMessage);

        searchHistoryList.setLayoutManager(new LinearLayoutManager(getActivity()));

        searchHistory = PlaceHelper.getSearchHistory();
        realm = Realm.getDefaultInstance();
        realm.addChangeListener(this);
        adapter = new AntidotRecentAdapter(searchHistory);
        adapter.setPlaceClickListener(this);
        adapter.setProductClickListener(this);
        searchHistoryList.setAdapter(adapter);

        // This only shows the message for an empty list; hiding it again when items appear is left
        // to onChange.
        if(adapter.getItemCount() == 0){
            noHistoryMessage.setVisibility(View.VISIBLE);
            noHistoryMessage.setText(R.string.no_offers_history);
        }
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        realm.removeChangeListener(this);
        realm.close();
    }

    @Override
    public void onChange(Object o) {
        // The adapter is null until onViewCreated has run, so notifications arriving earlier are
        // ignored.
        if(adapter != null) {
            if(adapter.getItemCount() == 0){
                noHistoryMessage.setVisibility(View.VISIBLE);
                noHistoryMessage.setText(R.string.no_offers_history);
            }else{
                noHistoryMessage.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAntidotPlaceClicked(Place place) {
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        // Only the place's uid is sent, under the key "place_uid".
        intent.putExtra("place_uid", place.getUid());
        startActivity(intent);
    }

    @Override
    public void onAntidotProductClicked(Product product) {
        // The cast assumes the hosting activity is an AppCompatActivity, which NavigationManager
        // needs to open the product detail.
        NavigationManager.showProductDetail((AppCompatActivity) getActivity(), product);
    }

}
