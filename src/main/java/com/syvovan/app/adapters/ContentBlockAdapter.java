/*
 * Renders a content block as an optional paragraph row, followed by one row per active room.
 * offset is 1 when the block has paragraph text and 0 otherwise. It shifts room indices during
 * binding and is added to the count, while getItemViewType checks the paragraph directly.
 */
package com.syvovan.app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.ContentBlock;
import com.syvovan.app.models.Room;
import com.syvovan.app.views.ContentBlockWebView;
import com.syvovan.app.views.RoomItemView;

import io.realm.RealmResults;

public class ContentBlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    ContentBlock contentBlock;
    RealmResults<Room> rooms;
    /**
     * Number of leading rows before the rooms: 1 when there is a paragraph, otherwise 0.
     */
    int offset = 0;

    public ContentBlockAdapter(ContentBlock contentBlock)
    {
        this.contentBlock = contentBlock;
        // Only rooms whose active flag is true are listed.
        rooms = contentBlock.getRooms().where().equalTo("active", true).findAll();

        if (contentBlock.getParagraphContent().length() > 0)
            offset = 1;
        else
            offset = 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Only position 0 can be the paragraph row, and only when its text is non-empty.
        if (position == 0 && contentBlock.getParagraphContent().length() > 0)
            return 0;
        else
            return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == 0)
            return new ContentBlockWebView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_block_paragraph, parent, false));
        else
            return new RoomItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_content_block, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // With a paragraph and 4 active rooms there are 5 rows, and position 1 binds rooms.get(0).
        if (holder instanceof ContentBlockWebView)
            ((ContentBlockWebView)holder).update(contentBlock);
        else if (holder instanceof RoomItemView)
            ((RoomItemView)holder).update(rooms.get(position - offset));
    }

    @Override
    public int getItemCount()
    {
        // An empty paragraph and no active rooms give zero rows.
        return rooms.size() + offset;
    }
}
