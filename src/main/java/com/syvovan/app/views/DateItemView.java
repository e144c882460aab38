/*
 * Binds one cell of a month calendar grid in a RecyclerView. The single-argument constructor
 * serves day-of-week header cells, which only use showDay. The two-argument constructor serves day
 * cells, which are bound through update. update decides from today, the displayed month, the stay
 * dates and the availability whether the day can be tapped and how it is coloured. A tap on a
 * selectable day passes the date stored by the last update to the listener set with
 * setOnDateSelectedListener.
 */
package com.syvovan.app.views;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.adapters.CalendarAdapter;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Availability;
import com.roomorama.caldroid.CalendarHelper;

import hirondelle.date4j.DateTime;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateItemView extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Date from the most recent update call; onClick reports this value, so a recycled holder
     * always reports the day it currently shows.
     */
    Date theDate;
    TextView date;
    TextView price;
    LinearLayout dateItem;
    CalendarAdapter.OnDateSelectedListener onDateSelectedListener;
    /**
     * Holds the month this grid displays; its MONTH field is compared with each bound date to grey
     * out days that spill in from adjacent months.
     */
    Calendar startOfMonthCalendar;
    /**
     * Computed once per holder, so every later comparison in update uses the day on which the
     * holder was created.
     */
    Date today;

    /**
     * Header-cell constructor: dateItem, startOfMonthCalendar and today stay null, and update
     * dereferences all three, so this holder is only used with showDay.
     */
    public DateItemView(View itemView) {
        super(itemView);
        date = (TextView) itemView.findViewById(R.id.date);
        price = (TextView) itemView.findViewById(R.id.price);
    }

    /**
     * Maps stringResId through ProductHelper.getDayOfWeekResource and writes the result into the
     * date text view.
     */
    public void showDay (int stringResId) {
        date.setText(ProductHelper.getDayOfWeekResource(stringResId));
    }

    public DateItemView(View itemView, Calendar startOfMonthCalendar) {
        super(itemView);

        dateItem = (LinearLayout) itemView.findViewById(R.id.date_item);
        date = (TextView) itemView.findViewById(R.id.date);
        price = (TextView) itemView.findViewById(R.id.price);
        this.startOfMonthCalendar = startOfMonthCalendar;
        // Today's date in the default time zone, converted from the date4j type so that compareTo
        // against java.util.Date values works.
        today = CalendarHelper.convertDateTimeToDate(DateTime.today(TimeZone.getDefault()));
    }

    public void setOnDateSelectedListener(CalendarAdapter.OnDateSelectedListener onDateSelectedListener) {

        this.onDateSelectedListener = onDateSelectedListener;
    }

    public void update(Date theDate, Availability availability, Date checkInDate, Date checkOutDate) {
        this.theDate = theDate;

        // compareTo is an exact instant comparison, so a match needs theDate and checkInDate to
        // carry the same time of day.
        boolean isCheckInDate = (checkInDate != null && checkInDate.compareTo(theDate) == 0);
        // Covers the check in date itself as well as the dates up to the check out date
        boolean isBetweenCheckInAndCheckOutDate = isCheckInDate || ((checkOutDate != null && (checkInDate.compareTo(theDate) < 0 && checkOutDate.compareTo(theDate) >= 0)));
        // Example: with check-in on the 10th and check-out on the 12th, the 11th and 12th fall in
        // range (checkIn < date <= checkOut), the 10th via isCheckInDate, and the 13th does not.
        boolean isSelectable = true;
        boolean isDateActive = true;

        // We are in the good month
        if (startOfMonthCalendar.get(Calendar.MONTH) == theDate.getMonth()) {
            // The date is before today
            if (theDate.compareTo(today) < 0) {
                // Past days in the displayed month cannot be picked.
                isSelectable = false;
            }

            if (checkInDate != null) {
                if (theDate.compareTo(checkInDate) < 0) {
                    // Days before the chosen check-in are blocked, so a check-out can never
                    // precede it.
                    isSelectable = false;
                }
            }
        } else {
            // Adjacent-month days are neither selectable nor active; inactive in-range days get
            // the semi-transparent background.
            isSelectable = false;
            isDateActive = false;
        }

        // A day without availability is never selectable, because the price and currency shown
        // below come from it.
        if (isSelectable && availability != null) {
            isSelectable = true;
        } else {
            isSelectable = false;
        }

        // getDate returns the day of the month, shown unpadded, e.g. "7".
        String day = "" + theDate.getDate();
        this.date.setText(day);

        if (isSelectable){
            // Cells are recycled, so both branches set the click listener explicitly; the
            // unselectable branch clears it.
            dateItem.setOnClickListener(this);
            // The background is reset to transparent first, so a recycled cell loses any range
            // highlight left from an earlier binding.
            dateItem.setBackgroundColor(itemView.getContext().getResources().getColor(android.R.color.transparent));
            String currency = UserHelper.getCurrencySymbol(availability.getCurrency());
            price.setText(itemView.getContext().getResources().getString(R.string.price_with_currency, availability.getPrice(), currency));
            // Inside the stay the background shows check-in, range or out-of-month range, with
            // white text on top.
            if (isBetweenCheckInAndCheckOutDate) {
                if (isCheckInDate) {
                    dateItem.setBackgroundResource(R.drawable.date_checkin_background);
                } else if (isDateActive) {
                    dateItem.setBackgroundResource(R.drawable.date_selected_background);
                } else {
                    dateItem.setBackgroundResource(R.drawable.date_selected_semi_transparent_background);
                }
                date.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
                price.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
            } else {
                // Outside the range the cell keeps its transparent background, with dark text.
                date.setTextColor(itemView.getContext().getResources().getColor(R.color.greyDarkText));
                price.setTextColor(itemView.getContext().getResources().getColor(R.color.greyDarkText));
            }

        } else {
            dateItem.setOnClickListener(null);

            // Unselectable days still show the stay highlight, e.g. an in-range day from the
            // adjacent month.
            if (isBetweenCheckInAndCheckOutDate) {
                if (isCheckInDate) {
                    dateItem.setBackgroundResource(R.drawable.date_checkin_background);
                } else if (isDateActive) {
                    dateItem.setBackgroundResource(R.drawable.date_selected_background);
                } else {
                    dateItem.setBackgroundResource(R.drawable.date_selected_semi_transparent_background);
                }
                date.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
                price.setTextColor(itemView.getContext().getResources().getColor(R.color.white));

                // Availability can be present while the day is unselectable (past or other month),
                // so the price is still shown here.
                if (availability != null){
                    String currency = UserHelper.getCurrencySymbol(availability.getCurrency());
                    price.setText(itemView.getContext().getResources().getString(R.string.price_with_currency, availability.getPrice(), currency));
                } else {
                    price.setText("");
                }

            } else {
                dateItem.setOnClickListener(null);
                // Disabled look; the price is cleared so a recycled cell shows no stale amount.
                dateItem.setBackgroundColor(itemView.getContext().getResources().getColor(android.R.color.transparent));
                price.setText("");
                date.setTextColor(itemView.getContext().getResources().getColor(R.color.disabled_date));
                price.setTextColor(itemView.getContext().getResources().getColor(R.color.disabled_date));
            }
        }
    }

    @Override
    public void onClick(View v) {
        Log.d("DateItemView", "onClick on Date triggered");
        if (this.onDateSelectedListener != null){
            Log.d("DateItemView", "onDateSelectedListener is not null");
            // Passes the stored date rather than reading the views, and does nothing while no
            // listener is set.
            onDateSelectedListener.onDateSelected(this.theDate);
        }
    }
}
