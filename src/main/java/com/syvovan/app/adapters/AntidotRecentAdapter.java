/*
 * Shows the search history as a list in which each entry becomes either a place row or a product
 * row. getItemViewType chooses by whether the entry carries a place, and onCreateViewHolder builds
 * the matching holder. onBindViewHolder then hands that place or product to the holder, along with
 * whichever click listener is current. The listeners are read at bind time, so rows already bound
 * received the value that was set when they were bound.
 */
package com.syvovan.app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.SearchHistory;
import com.syvovan.app.views.AntidotPlaceView;
import com.syvovan.app.views.AntidotProductView;

import io.realm.RealmResults;

public class AntidotRecentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    RealmResults<SearchHistory> searchHistories;
    AntidotPlaceView.OnClickListener placeClickListener;
    AntidotProductView.OnClickListener productClickListener;

    public AntidotRecentAdapter(RealmResults<SearchHistory> searchHistories)
    {
        this.searchHistories = searchHistories;
    }

    public void setPlaceClickListener(AntidotPlaceView.OnClickListener listener)
    {
        this.placeClickListener = listener;
    }

    public void setProductClickListener(AntidotProductView.OnClickListener listener)
    {
        this.productClickListener = listener;
    }

    @Override
    public int getItemViewType(int position)
    {
        // An entry with a place is type 0 (place row); any other entry is treated as a product,
        // with no check that a product is present.
        if (searchHistories.get(position).getPlace() != null)
            return 0;
        else
            return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Both holder types inflate the same item_place layout; only the holder class differs.
        if (viewType == 0)
            return new AntidotPlaceView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place, parent, false));
        else
            return new AntidotProductView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The product branch is reached only for type 1 rows, which are entries whose place is
        // null.
        if (holder instanceof AntidotPlaceView)
            ((AntidotPlaceView)holder).update(searchHistories.get(position).getPlace(), placeClickListener);
        else
            ((AntidotProductView)holder).update(searchHistories.get(position).getProduct(), productClickListener);
    }

    @Override
    public int getItemCount()
    {
        return searchHistories.size();
    }
}
