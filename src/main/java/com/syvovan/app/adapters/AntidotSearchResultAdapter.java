/*
 * Lists one search result as a single flat sequence: all places first, then all products. The two
 * RealmLists are read from the search once in the constructor. Every method maps a position onto
 * them by comparing it with the place count, which keeps type choice, holder creation and binding
 * consistent. Click listeners that are set later are passed to each row as it is bound.
 */
package com.syvovan.app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.AntidotSearch;
import com.syvovan.app.models.Place;
import com.syvovan.app.models.Product;
import com.syvovan.app.views.AntidotPlaceView;
import com.syvovan.app.views.AntidotProductView;

import io.realm.RealmList;

public class AntidotSearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    AntidotSearch search;
    RealmList<Place> places;
    RealmList<Product> products;
    AntidotPlaceView.OnClickListener placeClickListener;
    AntidotProductView.OnClickListener productClickListener;

    public AntidotSearchResultAdapter(AntidotSearch search)
    {
        this.search = search;

        this.places = search.getPlaces();
        this.products = search.getProducts();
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
        // Positions below the place count are place rows (type 0) and the rest are products; for
        // example, 2 places and 3 products give 5 rows, with positions 0–1 as places and 2–4 as
        // products.
        if (position < places.size())
            return 0;
        else
            return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == 0)
            return new AntidotPlaceView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place, parent, false));
        else
            return new AntidotProductView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // Products are indexed by subtracting the place count, so with 2 places, position 3 binds
        // products.get(1).
        if (holder instanceof AntidotPlaceView)
            ((AntidotPlaceView)holder).update(places.get(position), placeClickListener);
        else
            ((AntidotProductView)holder).update(products.get(position - places.size()), productClickListener);
    }

    @Override
    public int getItemCount()
    {
        // Two empty lists give zero rows.
        return places.size() + products.size();
    }
}
