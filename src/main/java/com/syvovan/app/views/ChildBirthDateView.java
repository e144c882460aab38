/*
 * A RecyclerView row that shows a child's number and either a formatted birth date or a
 * placeholder. A tap reports the row's position to the OnClickListener given to update.
 */
package com.syvovan.app.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.helpers.ProductHelper;

import java.util.Date;

public class ChildBirthDateView extends RecyclerView.ViewHolder {

    TextView childNumber, childBirthDate;

    int position;
    Date date;
    OnClickListener listener;

    public ChildBirthDateView(View itemView) {
        super(itemView);

        childNumber = itemView.findViewById(R.id.childNumber);
        childBirthDate = itemView.findViewById(R.id.childBirthDate);

    }


    /**
     * position is zero-based and the label shows position + 1, so position 0 reads as child 1. A
     * null date shows the placeholder in light grey; otherwise the date is formatted with the
     * server date formatter in the primary colour.
     */
    public void update(int position, Date date, OnClickListener listener) {
        this.date = date;
        this.position = position;
        this.listener = listener;

        childNumber.setText(itemView.getResources().getString(R.string.book_child_number_label, position + 1));
        if (date != null) {
            childBirthDate.setTextColor(itemView.getResources().getColor(R.color.colorPrimary));
            childBirthDate.setText(ProductHelper.getDisponibilityServerDateFormatter().format(date));
        } else {
            childBirthDate.setTextColor(itemView.getResources().getColor(R.color.greyLight));
            childBirthDate.setText(R.string.book_child_date_placeholder);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields when tapped, so after a rebind the newest position and listener
                // are used.
                ChildBirthDateView.this.listener.onChildClicked(ChildBirthDateView.this.position);
            }
        });
    }

    public interface OnClickListener {
        void onChildClicked(int position);
    }

}
