/*
 * Feeds a RecyclerView with a list of integer durations, one row per entry. Each row is a
 * DurationView built from the simple label item layout and is given its value together with the
 * one click listener shared by every row. The constructor keeps the caller's list itself rather
 * than a copy, so the caller must notify the adapter after changing it.
 */
package com.syvovan.app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.views.DurationView;

import java.util.ArrayList;

public class TripDurationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<Integer> durations;
    DurationView.OnClickListener listener;

    public TripDurationAdapter(ArrayList<Integer> durations, DurationView.OnClickListener listener) {
        this.durations = durations;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DurationView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_simple_label, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof DurationView) {
            ((DurationView)holder).update(durations.get(position), listener);
        }
    }

    @Override
    public int getItemCount() {
        return durations.size();
    }
}
