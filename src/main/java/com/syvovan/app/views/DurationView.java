/*
 * Binds a row labelled with a number of nights and reports that number through the nested
 * OnClickListener when the row is tapped.
 */
package com.syvovan.app.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;

public class DurationView extends RecyclerView.ViewHolder {
    Integer duration;
    TextView label;
    OnClickListener listener;

    public DurationView(View itemView) {
        super(itemView);
        label = (TextView) itemView.findViewById(R.id.label);
    }

    public void update(Integer duration, OnClickListener listener) {
        this.duration = duration;
        this.listener = listener;
        // duration is unboxed as the plural quantity, so it must be non-null; e.g. 1 picks the
        // singular form of book_nb_nights and 3 the plural form.
        this.label.setText(itemView.getContext().getResources().getQuantityString(R.plurals.book_nb_nights, duration, duration));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so the count from the latest bind is reported.
                DurationView.this.listener.onDurationClicked(DurationView.this.duration);
            }
        });
    }

    public interface OnClickListener {
        void onDurationClicked(Integer duration);
    }
}
