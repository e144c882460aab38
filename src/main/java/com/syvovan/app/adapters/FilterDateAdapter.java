/*
 * Offers a row of day choices for filtering: a leading null entry followed by today and the next
 * six days, each at midnight. Every row receives the currently selected date and the shared
 * listener that reports a choice.
 */
package com.syvovan.app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.views.FilterDateItemView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FilterDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnDateSelectedListener {
        public void onDateSelected(Date date);
    }

    /**
     * May be null, and is handed to every row at bind time along with that row's own date.
     */
    Date selectedDate;
    ArrayList<Date> dates;
    OnDateSelectedListener listener;


    public FilterDateAdapter(Date date, OnDateSelectedListener listener) {
        selectedDate = date;
        dates = new ArrayList<>();
        this.listener = listener;
        // Midnight, as the stored Disponibility dates that a chosen day is looked up by.
        Date today = ProductHelper.getDateWithoutTime(new Date());
        // Position 0 holds null, so the list has 8 entries and today sits at position 1.
        dates.add(null);
        // Each day is offset from today's midnight; i = 6 is six days after today.
        for (int i = 0; i < 7; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(today);
            calendar.add(Calendar.DATE, i);
            dates.add(calendar.getTime());
        }
    }

    /**
     * Only stores the date. Rows already on screen keep their old state until they are bound
     * again.
     */
    public void setSelectedDate(Date date) {
        selectedDate = date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterDateItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FilterDateItemView)holder).setOnDateSelectedListener(listener);
        ((FilterDateItemView)holder).update(dates.get(position), selectedDate);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }
}
