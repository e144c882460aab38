/*
 * Binds one availability row showing the weekday, the day number, the month (with the year when it
 * differs from the current one), the per-traveler price and the return date. Each update call also
 * installs a click handler that reports the bound availability through the nested OnClickListener.
 */
package com.syvovan.app.views;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.R;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Availability;

import java.util.Calendar;
import java.util.Date;

public class DatePriceView extends RecyclerView.ViewHolder {
    TextView dateDayOfWeek;
    TextView dateDay;
    TextView dateMonth;
    TextView pricePerTraveler;
    TextView returnDate;

    OnClickListener listener;

    Availability availability;

    public DatePriceView(View itemView) {
        super(itemView);
        dateDayOfWeek = (TextView) itemView.findViewById(R.id.dateDayOfWeek);
        dateDay = (TextView) itemView.findViewById(R.id.dateDay);
        dateMonth = (TextView) itemView.findViewById(R.id.dateMonth);
        pricePerTraveler = (TextView) itemView.findViewById(R.id.pricePerTraveler);
        returnDate = (TextView) itemView.findViewById(R.id.returnDate);
    }

    /**
     * availability and listener must be non-null: the date and price are read from availability
     * right away, and the click handler calls listener without a check.
     */
    public void update(Availability availability, OnClickListener listener) {
        this.availability = availability;
        this.listener = listener;

        Calendar cal = Calendar.getInstance();
        cal.setTime(availability.getDate());

        // Used only to decide whether the year is appended to the month label.
        Date today = new Date();

        dateDayOfWeek.setText(ProductHelper.getPPDayOfWeekFormatter().format(availability.getDate()));
        dateDay.setText("" + cal.get(Calendar.DAY_OF_MONTH));
        // The year is appended only when it differs from the current year, so bookings this year
        // show the month alone.
        dateMonth.setText(ProductHelper.getPPMonthFormatter().format(availability.getDate()) +
                ((today.getYear() != availability.getDate().getYear()) ? " " + ProductHelper.getPPYearFormatter().format(availability.getDate()) : ""));

        // Add 1 less night to the check in date for the return date
        cal.add(Calendar.HOUR, 24 * (availability.getDays() - 1));
        // Example: getDays() of 3 adds 48 hours, so the return date lands two days after the start
        // date.
        String productPrice = itemView.getContext().getResources().getString(R.string.price_per_traveler_pp,
                availability.getPrice(), UserHelper.getCurrencySymbol(availability.getCurrency()));
        // The formatted string is parsed as HTML, so markup in the price_per_traveler_pp resource
        // is rendered rather than shown literally.
        pricePerTraveler.setText(Html.fromHtml(productPrice));
        returnDate.setText(itemView.getContext().getResources().getString(R.string.return_date_pp, ProductHelper.getPPReturnDateFormatter().format(cal.getTime())));

        // The handler reads the holder's fields at click time, so after recycling it reports the
        // availability from the latest bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePriceView.this.listener.onAvailabilityClicked(DatePriceView.this.availability);
            }
        });
    }

    /**
     * Callback through which the row's availability is handed to whoever receives row taps.
     */
    public interface OnClickListener {
        void onAvailabilityClicked(Availability availability);
    }
}
