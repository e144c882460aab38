/*
 * Row holder for a booking. update stores the book and fills the hotel name, a 'city, country'
 * line, the reformatted check-in date, a pluralised nights count and the hotel picture. The whole
 * row is clickable and reports both the holder and its book. Getters expose the picture, name,
 * destination and overlay views to callers.
 */
package com.syvovan.app.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.syvovan.app.R;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Book;

import java.text.ParseException;
import java.util.Date;

public class BookItemView extends RecyclerView.ViewHolder implements View.OnClickListener {

    Book book;

    View overlay;
    TextView name;
    TextView destination;
    TextView checkin;
    TextView nbNights;
    ImageView picture;


    BookItemClickListener clickListener;


    public BookItemView(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.productName);
        destination = itemView.findViewById(R.id.productDestination);
        checkin = itemView.findViewById(R.id.productCheckin);
        nbNights = itemView.findViewById(R.id.productNbNights);
        picture = itemView.findViewById(R.id.productPicture);
        overlay = itemView.findViewById(R.id.productOverlay);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener must be set through setBookItemClickListener before a tap. It receives this
        // holder so the caller can reach its views.
        clickListener.onBookItemClicked(this, book);
    }

    public ImageView getPictureView() {
        return picture;
    }

    public TextView getName() { return name; }
    public TextView getDestination() { return destination; }
    public View getOverlay() { return overlay; }

    public BookItemView setBookItemClickListener(BookItemClickListener bookItemClickListener)
    {
        clickListener = bookItemClickListener;
        return this;
    }

    public BookItemView update(Book book)
    {
        this.book = book;
        name.setText(book.getHotelName());
        destination.setText(book.getHotelCity()+", "+book.getHotelCountry());

        // The stored date string is parsed with the input formatter and rendered with the
        // context-based output formatter. On a parse error the trace is printed and the check-in
        // view keeps whatever text it had, which on a recycled row is the previous booking's date.
        try {
            Date date = UserHelper.getReservationCheckinInputFormatter().parse(book.getCheckinDate());
            checkin.setText(UserHelper.getReservationCheckinOutputFormatter(itemView.getContext()).format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // getNbNights is a string, and parseInt throws NumberFormatException if it isn't an
        // integer. The parsed number picks the plural form while the original string is formatted
        // in, so "3" uses the form for 3.
        int nb = Integer.parseInt(book.getNbNights());
        nbNights.setText(itemView.getContext().getResources().getQuantityString(R.plurals.book_nb_nights, nb, book.getNbNights()));

        if(book.getHotelImage() != null && book.getHotelImage().length() > 0) {
            Picasso.get().load(book.getHotelImage()).noFade().placeholder(R.drawable.placeholder).stableKey(book.getHotelImage()).tag(itemView).into(picture);
        }
        else {
            Picasso.get().cancelRequest(picture);
            picture.setImageResource(R.drawable.placeholder);
        }




        return this;
    }

    public interface BookItemClickListener {
        void onBookItemClicked(BookItemView item, Book book);
    }
}
