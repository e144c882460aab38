/*
 * Shows a list of bookings, one BookItemView row per Book, each wired to the same click listener.
 */
package com.syvovan.app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.Book;
import com.syvovan.app.views.BookItemView;

import io.realm.RealmResults;

public class BookingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    RealmResults<Book> books;
    BookItemView.BookItemClickListener clickListener;

    public BookingAdapter(RealmResults<Book> books, BookItemView.BookItemClickListener clickListener)
    {
        this.books = books;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new BookItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // update returns the holder, so the listener is set in the same chained call; it is set
        // again on each bind because holders are reused.
        if (holder instanceof BookItemView)
            ((BookItemView)holder).update(books.get(position)).setBookItemClickListener(clickListener);
    }

    @Override
    public int getItemCount()
    {
        return books.size();
    }
}
