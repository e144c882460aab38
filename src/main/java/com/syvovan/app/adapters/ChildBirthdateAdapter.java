/*
 * Shows one row per child birth date held by the BookPPHelper singleton. Each row is told its
 * index and given a shared click listener.
 */
package com.syvovan.app.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.helpers.BookPPHelper;
import com.syvovan.app.views.ChildBirthDateView;

import java.util.ArrayList;
import java.util.Date;

public class ChildBirthdateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    ArrayList<Date> birthdates;
    ChildBirthDateView.OnClickListener listener;

    public ChildBirthdateAdapter(ChildBirthDateView.OnClickListener listener)
    {
        // The list is fetched once here, and the rows and the count then read that same list
        // object.
        this.birthdates = BookPPHelper.getInstance().getChildrenBirthDates();
        this.listener = listener;
        // Debug log of how many birth dates the adapter starts with.
        Log.d("ChildBirthdateAdapter", "birthdates count : " + birthdates.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ChildBirthDateView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_child_birthdate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The position is passed along so the row knows which child's date it shows.
        if (holder instanceof ChildBirthDateView)
            ((ChildBirthDateView)holder).update(position,birthdates.get(position), listener);
    }

    @Override
    public int getItemCount()
    {
        return birthdates.size();
    }
}
