/*
 * Lists rooms that can be booked for a product, in one of two modes chosen by the BookHelper. In
 * normal mode, each available room of the request, sorted by its order field, gets a standard room
 * row. In express checkout, the list holds a single express row built from the express-checkout
 * room config. Every row gets the same product, request and action listener.
 */
package com.syvovan.app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.helpers.BookHelper;
import com.syvovan.app.models.BookRequest;
import com.syvovan.app.models.BookRoom;
import com.syvovan.app.models.Product;
import com.syvovan.app.views.BookECRoomItemView;
import com.syvovan.app.views.BookRoomItemView;

import io.realm.RealmResults;
import io.realm.Sort;

public class BookRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    Product product;
    RealmResults<BookRoom> availableRooms;
    BookRequest bookRequest;
    BookHelper bookHelper;
    BookRoomItemView.BookRoomActionListener listener;

    public BookRoomAdapter(Product product, BookHelper bookHelper, BookRoomItemView.BookRoomActionListener listener)
    {
        this.product = product;
        this.bookHelper = bookHelper;
        // The request is taken from the helper once, and this adapter keeps using that object.
        this.bookRequest = bookHelper.getBookRequest();
        this.listener = listener;
        // Sorted ascending by "order", so row positions follow that field rather than the list's
        // own order.
        availableRooms = bookRequest.getAvailableRooms().where().sort("order", Sort.ASCENDING).findAll();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Express checkout yields type 1 only at position 0, which is then its only row because
        // getItemCount returns 1.
        if (bookHelper.isExpressCheckout() && position == 0)
            return 1;
        else
            return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == 1)
            return new BookECRoomItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_ec_room, parent, false));
        else
            return new BookRoomItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_room, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The express row takes its room and config from BookHelper.getInstance(), not from the
        // helper passed to the constructor.
        if (holder instanceof BookRoomItemView)
            ((BookRoomItemView)holder).update(product, availableRooms.get(position), bookRequest, listener);
        else if (holder instanceof BookECRoomItemView)
            ((BookECRoomItemView)holder).update(product, BookHelper.getInstance().getExpressCheckoutRoomConfig().getBookRoom(), bookRequest, BookHelper.getInstance().getExpressCheckoutRoomConfig(), listener);
    }

    @Override
    public int getItemCount()
    {
        // Counts the unsorted list, which holds the same items as availableRooms, so the sizes
        // match.
        if (bookHelper.isExpressCheckout())
            return 1;
        else
            return bookRequest.getAvailableRooms().size();
    }
}
