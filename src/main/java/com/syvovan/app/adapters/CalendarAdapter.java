/*
 * Lays out one month as a grid: seven weekday header cells, followed by the dates that
 * CalendarHelper.getFullWeeks returns for that month. The date list is computed once in the
 * constructor. onBindViewHolder shifts positions by seven to index that list and looks up each
 * day's availability, and the check-in and check-out dates go to every day cell. The date-selected
 * listener is passed to each cell at bind time.
 */
package com.syvovan.app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.models.Availability;
import com.roomorama.caldroid.CalendarHelper;
import com.syvovan.app.views.DateItemView;

import hirondelle.date4j.DateTime;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    Calendar calendar;
    Date checkinDate;
    Date checkoutDate;
    RealmList<Availability> disponibilities;
    ArrayList<DateTime> dates;

    public interface OnDateSelectedListener
    {
        public void onDateSelected(Date date);
    }

    OnDateSelectedListener onDateSelectedListener;

    public CalendarAdapter(Calendar calendar, RealmList<Availability> disponibilities, Date checkinDate, Date checkoutDate)
    {
        this.disponibilities = disponibilities;
        this.checkinDate = checkinDate;
        this.checkoutDate = checkoutDate;
        this.calendar = calendar;
        
        // Calendar.MONTH is zero-based, so 1 is added; MONDAY is passed as the first day of the
        // week.
        dates = CalendarHelper.getFullWeeks(calendar.get(Calendar.MONTH)+1,
                calendar.get(Calendar.YEAR),
                Calendar.MONDAY,
                false);
    }

    // The first 7 items are the weekday headers, the rest are the days
    @Override
    public int getItemViewType(int position) {
        if (position < 7)
            return 0;
        else
            return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header cells use the DateItemView constructor that takes no calendar.
        if (viewType == 0)
            return new DateItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_header, parent, false));
        else
            return new DateItemView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_day, parent, false), calendar);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DateItemView view = (DateItemView)holder;
        // Set on header cells too, so every cell gets the listener that is current at bind time.
        view.setOnDateSelectedListener(onDateSelectedListener);
        if (position < 7)
        {
            view.showDay(position);
        }
        else
        {
            // Position 7 is the first date, so position 9 reads dates.get(2).
            Date date = CalendarHelper.convertDateTimeToDate(dates.get(position - 7));
            // Availability is matched by exact Date equality, and findFirst yields null when no
            // entry has that date.
            view.update(date, disponibilities.where().equalTo("date", date).findFirst(), checkinDate, checkoutDate);
        }
    }

    @Override
    public int getItemCount() {
        // Adds seven rows for the headers, so 35 dates give 35 + 7 = 42 items.
        return dates.size() + 7;
    }

    public void setOnDateSelectedListener(CalendarAdapter.OnDateSelectedListener onDateSelectedListener)
    {
        this.onDateSelectedListener = onDateSelectedListener;
    }
}
