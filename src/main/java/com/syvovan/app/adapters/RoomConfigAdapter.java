/*
 * Lists the room distributions of a booked room as RoomConfigItemView rows, sorted by their order
 * field in ascending order. Each row receives the room and the booking request along with its own
 * configuration.
 */
package com.syvovan.app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.BookRequest;
import com.syvovan.app.models.BookRoom;
import com.syvovan.app.models.RoomConfig;
import com.syvovan.app.views.RoomConfigItemView;

import io.realm.RealmResults;
import io.realm.Sort;

public class RoomConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    BookRoom bookRoom;
    BookRequest bookRequest;
    RealmResults<RoomConfig> configs;

    public RoomConfigAdapter(BookRoom bookRoom, BookRequest bookRequest) {
        this.bookRoom = bookRoom;
        this.bookRequest = bookRequest;
        // The sorted query runs once at construction, so position n shows the configuration with
        // the n-th smallest order.
        configs = bookRoom.getRoomDistributions().where().sort("order", Sort.ASCENDING).findAll();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomConfigItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_config, parent,  false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RoomConfigItemView) {
            ((RoomConfigItemView)holder).update(bookRoom, bookRequest, configs.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return configs.size();
    }
}
