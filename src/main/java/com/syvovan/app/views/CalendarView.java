/*
 * A month-grid date picker for a product, with two modes. Mode 0 picks a check-in date from the
 * product's stored availabilities. Mode 1 picks a check-out date: it asks SyvovanApiClient for
 * check-out availabilities of one month and redraws when the callback arrives. setProduct must run
 * before setCheckinMode or setCheckoutMode, because both read the product's availabilities, and
 * one of those two must run before the month arrows are used. The displayed month lives in
 * currentCalendar, which the mode setters, onClick, updateMonthControls and the API callback all
 * read and change.
 */
package com.syvovan.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.syvovan.app.R;
import com.syvovan.app.adapters.CalendarAdapter;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.models.Availability;
import com.syvovan.app.models.Product;

import io.realm.RealmResults;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarView extends RelativeLayout implements View.OnClickListener, SyvovanApiClient.SyvovanCheckoutDisponibilitiesListener, CalendarAdapter.OnDateSelectedListener {

    TextView monthLabel;
    RecyclerView calendar;
    CalendarAdapter calendarAdapter;
    /**
     * Month on screen, held as a date inside that month; it stays null until setCheckinMode or
     * setCheckoutMode creates it, and onClick and updateMonthControls both read it.
     */
    Calendar currentCalendar;
    ImageView previousMonth, nextMonth;
    RelativeLayout headerLayout;
    ProgressWheel loading;

    Product product;
    Date checkinDate = null, checkoutDate = null;
    /**
     * Availability entry whose date equals checkinDate, looked up in setCheckoutMode; every later
     * month request in check-out mode reuses it.
     */
    Availability checkinAvailability = null;

    /**
     * Outside listener that onDateSelected forwards every tapped date to; it is called without a
     * check, so it must be set before the user can tap a day.
     */
    CalendarAdapter.OnDateSelectedListener onDateSelectedListener;

    /**
     * 0 means check-in selection and 1 means check-out selection; only the two mode setters change
     * it.
     */
    int mode = 0;

    public CalendarView(Context context) {
        super(context);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    private void init() {
        // Inflating with this view as the root attaches the layout directly, so the children found
        // below belong to this view.
        View rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_calendar, this);
        monthLabel = rootView.findViewById(R.id.monthLabel);
        calendar = rootView.findViewById(R.id.calendar);
        previousMonth = rootView.findViewById(R.id.previousMonthBtn);
        nextMonth = rootView.findViewById(R.id.nextMonthBtn);
        headerLayout = rootView.findViewById(R.id.calendar_header);
        loading = rootView.findViewById(R.id.calendar_loading);

        previousMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);

        // Seven columns, so each grid row holds one week.
        calendar.setLayoutManager(new GridLayoutManager(this.getContext(), 7));

    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setOnDateSelectedListener(CalendarAdapter.OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Draws synchronously from the product's stored availabilities, with no network call, and
     * hides the spinner in case a check-out request had shown it.
     */
    public void setCheckinMode(Date checkinDate) {
        mode = 0;
        this.checkinDate = checkinDate;
        this.currentCalendar = Calendar.getInstance(Locale.getDefault());
        if (checkinDate != null) {
            this.currentCalendar.setTime(checkinDate);
        } else {
            // With no check-in date it opens on day 1 of the current month, which
            // updateMonthControls then treats as the earliest month.
            this.currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        loading.setVisibility(GONE);
        loading.stopSpinning();
        headerLayout.setVisibility(VISIBLE);
        calendar.setVisibility(VISIBLE);
        monthLabel.setText(ProductHelper.getCalendarMonthFormatter().format(currentCalendar.getTime()));
        // Passes null for the two date arguments that the check-out path fills with checkinDate
        // and checkoutDate.
        calendarAdapter = new CalendarAdapter(currentCalendar, product.getDisponibilities(), null, null);
        calendarAdapter.setOnDateSelectedListener(this);
        calendar.setAdapter(calendarAdapter);
        updateMonthControls();
    }

    /**
     * Opens on the check-out month if one is set, otherwise the check-in month, otherwise the
     * current month. The grid is hidden behind the spinner until onCheckoutDisponibilitiesReceived
     * or onCheckoutDisponibilitiesFailedToReceive runs.
     */
    public void setCheckoutMode(Date checkinDate, Date checkoutDate) {
        mode = 1;
        this.checkinDate = checkinDate;
        this.checkoutDate = checkoutDate;
        this.currentCalendar = Calendar.getInstance(Locale.getDefault());
        if (checkoutDate != null) {
            this.currentCalendar.setTime(checkoutDate);
        } else if (checkinDate != null) {
            this.currentCalendar.setTime(checkinDate);
        } else {
            this.currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        updateMonthControls();
        monthLabel.setText(ProductHelper.getCalendarMonthFormatter().format(currentCalendar.getTime()));
        // equalTo matches the exact Date value, so checkinDate must carry the same time of day as
        // the stored entry, or nothing is found.
        checkinAvailability = (Availability) product.getDisponibilities().where().equalTo("date", checkinDate).findFirst();
        if(checkinAvailability != null) {
            loading.setVisibility(VISIBLE);
            loading.spin();
            headerLayout.setVisibility(GONE);
            calendar.setVisibility(GONE);
            // The request date is currentCalendar's time, which can fall mid-month when it comes
            // from a chosen date; the callback compares against this same value.
            SyvovanApiClient.getInstance().getCheckoutDisponibilities(product, currentCalendar.getTime(), checkinAvailability, this);
        } else {
            Snackbar.make(calendar, "Oops, an error occured",Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Hides the previous-month arrow only when the shown month is in the same year as the
     * reference and not after it. The reference is today, or checkinDate in check-out mode.
     * Example: reference in March; showing March hides the arrow, showing April shows it. Any
     * month in another year shows it. The next arrow is never hidden.
     */
    public void updateMonthControls() {
        Calendar today = Calendar.getInstance(Locale.getDefault());
        if(mode == 1 && checkinDate != null) {
            today.setTime(checkinDate);
        }
        if(currentCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            if(currentCalendar.get(Calendar.MONTH) > today.get(Calendar.MONTH)) {
                previousMonth.setVisibility(VISIBLE);
            } else {
                previousMonth.setVisibility(View.GONE);
            }
        } else {
            previousMonth.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == nextMonth) {
            currentCalendar.add(Calendar.MONTH, 1);
            // Snapping to day 1 makes every month request start on the first of the month; add()
            // clamps first, so a 31st plus one month lands on the last day of a shorter month
            // before the snap.
            currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        } else if (v == previousMonth) {
            currentCalendar.add(Calendar.MONTH, -1);
            currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        monthLabel.setText(ProductHelper.getCalendarMonthFormatter().format(currentCalendar.getTime()));
        updateMonthControls();
        if(mode == 0) {
            calendarAdapter = new CalendarAdapter(currentCalendar, product.getDisponibilities(), null, null);
            calendarAdapter.setOnDateSelectedListener(this);
            calendar.setAdapter(calendarAdapter);
        } else {
            loading.setVisibility(VISIBLE);
            loading.spin();
            headerLayout.setVisibility(GONE);
            calendar.setVisibility(GONE);
            // Check-out mode fetches the new month from the server instead of redrawing locally.
            SyvovanApiClient.getInstance().getCheckoutDisponibilities(product, currentCalendar.getTime(), checkinAvailability, this);
        }
    }

    @Override
    public void onCheckoutDisponibilitiesReceived(Date requestedDate, Availability originalAvailability, RealmResults<Availability> checkoutDisponibilities) {
        Log.d("CalendarView", "results -> " + checkoutDisponibilities.size());
        if(checkoutDisponibilities != null && checkoutDisponibilities.size() > 0) {
            loading.setVisibility(GONE);
            loading.stopSpinning();
            headerLayout.setVisibility(VISIBLE);
            calendar.setVisibility(VISIBLE);
            Calendar modifiedCalendar = Calendar.getInstance(Locale.getDefault());
            modifiedCalendar.setTime(requestedDate);
            // Day 1 is set before month and year so that a day such as the 31st cannot roll over
            // into the following month when a shorter month is set.
            currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
            currentCalendar.set(Calendar.MONTH, modifiedCalendar.get(Calendar.MONTH));
            currentCalendar.set(Calendar.YEAR, modifiedCalendar.get(Calendar.YEAR));
            monthLabel.setText(ProductHelper.getCalendarMonthFormatter().format(currentCalendar.getTime()));
            updateMonthControls();
            calendarAdapter = new CalendarAdapter(currentCalendar, originalAvailability.getAvailabilities(), checkinDate, checkoutDate);
            calendarAdapter.setOnDateSelectedListener(this);
            calendar.setAdapter(calendarAdapter);
        } else if(requestedDate.compareTo(currentCalendar.getTime()) == 0) {
            Calendar modifiedCalendar = Calendar.getInstance(Locale.getDefault());
            modifiedCalendar.setTime(currentCalendar.getTime());
            modifiedCalendar.set(Calendar.DAY_OF_MONTH, 1);
            modifiedCalendar.add(Calendar.MONTH, 1);
            SyvovanApiClient.getInstance().getCheckoutDisponibilities(product, modifiedCalendar.getTime(), originalAvailability, this);
        } else {
            // Only the header returns, so the user can still change month with the arrows while
            // the grid stays hidden.
            loading.setVisibility(GONE);
            loading.stopSpinning();
            headerLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onCheckoutDisponibilitiesFailedToReceive(String reason) {
        loading.setVisibility(GONE);
        loading.stopSpinning();
        headerLayout.setVisibility(VISIBLE);
        calendar.setVisibility(VISIBLE);
        Snackbar.make(calendar, reason,Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onDateSelected(Date date) {
        if(mode == 1) {
            // Remembered so that later month loads in check-out mode pass the chosen check-out
            // date to the adapter.
            checkoutDate = date;
        }
        onDateSelectedListener.onDateSelected(date);
    }

}
