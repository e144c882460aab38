/*
 * Binds a Realm result set of rooms to a RecyclerView, inflating one RoomItemView per room from
 * the content block layout.
 */
package com.syvovan.app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.Room;
import com.syvovan.app.views.RoomItemView;

import io.realm.RealmResults;

/**
 * A product's rooms, one row each.
 */
public class RoomAdapter extends RecyclerView.Adapter<RoomItemView>
{
    /**
     * Read by index at call time in both getItemCount and each bind, so rows reflect the results
     * as they stand then.
     */
    RealmResults<Room> rooms;

    public RoomAdapter(RealmResults<Room> rooms)
    {
        this.rooms = rooms;
    }

    @NonNull
    @Override
    public RoomItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new RoomItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_content_block, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoomItemView holder, int position)
    {
        // The position is below the size getItemCount last reported, so get stays in range.
        holder.update(rooms.get(position));
    }

    @Override
    public int getItemCount()
    {
        return rooms.size();
    }
}
