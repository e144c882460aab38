/*
 * Lists the directions for reaching a product's location, optionally preceded by one header row
 * that carries the product and a map click listener. When the header is enabled it takes position
 * 0, so every direction row is shifted down by one and its index is recovered by removing that
 * offset.
 */
package com.syvovan.app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.Direction;
import com.syvovan.app.models.Product;
import com.syvovan.app.views.DirectionView;
import com.syvovan.app.views.HowtogoHeaderView;

import io.realm.RealmResults;

public class DirectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Product product;
    RealmResults<Direction> directions;
    HowtogoHeaderView.OnHowToGoMapClickedListener howToGoMapClickedListener;
    boolean hasHeader;

    public DirectionAdapter(Product product, HowtogoHeaderView.OnHowToGoMapClickedListener howToGoMapClickedListener, boolean hasHeader) {
        this.product = product;
        // The directions are read once from the product's location, as a query over its list, when
        // the adapter is built.
        directions = product.getLocation().getDirections().where().findAll();
        this.howToGoMapClickedListener = howToGoMapClickedListener;
        this.hasHeader = hasHeader;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the header and 1 is a direction row, so without a header position 0 is a
        // direction too.
        if (position == 0 && hasHeader)
            return 0;
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0)
            return new HowtogoHeaderView(LayoutInflater.from(parent.getContext()).inflate(R.layout.howtogo_header, parent, false));
        return new DirectionView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_direction, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header gets the product, and direction rows map position back to the list: with a
        // header and three directions the count is 4, and position 2 binds directions.get(1).
        if (holder instanceof HowtogoHeaderView) {
            ((HowtogoHeaderView)holder).update(product, howToGoMapClickedListener);
        }
        else if (holder instanceof DirectionView) {
            ((DirectionView)holder).update(directions.get(position + (hasHeader ? -1 : 0) ));
        }
    }

    @Override
    public int getItemCount() {
        return directions.size() + (hasHeader ? 1 : 0);
    }
}
