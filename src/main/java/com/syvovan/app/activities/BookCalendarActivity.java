/*
 * Lets the user pick check-in and check-out dates for the product whose uid arrives in the intent.
 * onCreate links a CalendarView to the product, seeds the two dates from the BookRequest held by
 * BookHelper, and opens the calendar in check-in mode. Picking a check-in date clears any
 * check-out and moves the calendar to check-out mode. Picking a check-out date writes both dates
 * back through BookHelper.updateDates, logs them and closes the screen. The two buttons switch
 * modes by hand, but check-out mode is refused until a check-in date exists.
 */
package com.syvovan.app.activities;

import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;
import com.syvovan.app.R;
import com.syvovan.app.adapters.CalendarAdapter;
import com.syvovan.app.helpers.BookHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.BookRequest;
import com.syvovan.app.models.Product;
import com.syvovan.app.views.CalendarView;

import io.brivalix.Brivalix;

import java.util.Date;

public class BookCalendarActivity extends AppCompatActivity implements CalendarAdapter.OnDateSelectedListener, View.OnClickListener {

    Toolbar toolbar;
    TextView toolbarTitle;
    TextView checkinDateValue;
    TextView checkoutDateValue;
    LinearLayout checkinDateBtn;
    LinearLayout checkoutDateBtn;
    Product product;
    CalendarView calendarView;
    /**
     * Null until a check-in date is loaded from the booking request or picked; onClick and
     * onDateSelected both test or read it.
     */
    Date checkinDate;
    /**
     * Reset to null whenever a new check-in is picked, so the check-out is always chosen after the
     * current check-in.
     */
    Date checkoutDate;
    TextView calendarName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(UserHelper.isTabletLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if(UserHelper.isSmartphoneLayout(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Update app language
        UserHelper.updateAppLang(this);

        // Inflate the layout
        setContentView(R.layout.activity_book_calendar);

        // Set toolbar and title
        toolbar = findViewById(R.id.book_toolbar);
        toolbar.setTitle("");

        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.book_dates_label);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable backIcon = getResources().getDrawable(R.drawable.material_back);
        backIcon.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        // Setting calendarView
        calendarView = findViewById(R.id.calendarView);

        checkinDateValue = findViewById(R.id.checkinDateValue);
        checkoutDateValue = findViewById(R.id.checkoutDateValue);

        checkinDateBtn = findViewById(R.id.checkinDateBtn);
        checkoutDateBtn = findViewById(R.id.checkoutDateBtn);

        calendarName = findViewById(R.id.calendarName);

        // Set buttons listener
        checkinDateBtn.setOnClickListener(this);
        checkoutDateBtn.setOnClickListener(this);

        // Get product
        String productUID = getIntent().getStringExtra("uid");
        product = ProductHelper.getProduct(productUID);

        calendarView.setProduct(product);
        calendarView.setOnDateSelectedListener(this);

        // The dashes stay until both dates are known: the block below replaces them only when
        // check-in and check-out are both non-null, so a request holding only a check-in still
        // shows two dashes.
        checkinDateValue.setText("-");
        checkoutDateValue.setText("-");

        // Update dates if already set
        BookHelper bookHelper = BookHelper.getInstance();
        // Dates come from the shared booking request, so reopening this screen shows the earlier
        // choice.
        if(bookHelper != null) {
            BookRequest bookRequest = bookHelper.getBookRequest();
            if(bookRequest != null) {
                checkinDate = bookRequest.getCheckinDate();
                checkoutDate = bookRequest.getCheckoutDate();
            }
        } else {
            finish();
        }

        if(checkinDate != null && checkoutDate != null) {
            checkinDateValue.setText(UserHelper.getReservationCheckinOutputFormatter(getApplicationContext()).format(checkinDate));
            checkoutDateValue.setText(UserHelper.getReservationCheckinOutputFormatter(getApplicationContext()).format(checkoutDate));
        }

        // Display checkin mode
        calendarName.setText(R.string.book_checkin_calendar_label);
        // The screen always opens in check-in mode, passing the current check-in, which may be
        // null.
        calendarView.setCheckinMode(checkinDate);
    }

    @Override
    public void onStart() {
        super.onStart();

        Brivalix.getInstance().onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        Brivalix.getInstance().onStop(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Logs 'app deactivate' App Event.
    }

    @Override
    public void onClick(View v) {
        if(v == checkinDateBtn) {
            calendarName.setText(R.string.book_checkin_calendar_label);
            calendarView.setCheckinMode(checkinDate);
        } else if(v == checkoutDateBtn) {
            // Check-out mode needs a check-in to start from, so without one a Snackbar anchored on
            // the toolbar is shown and the mode stays as it was.
            if(checkinDate != null) {
                calendarName.setText(R.string.book_checkout_calendar_label);
                calendarView.setCheckoutMode(checkinDate, checkoutDate);
            } else {
                Snackbar.make(toolbar, getResources().getString(R.string.please_select_checkin_date), Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDateSelected(Date date) {
        // Mode 0 is checkin selection, otherwise checkout selection
        if(calendarView.getMode() == 0) {
            // A new check-in starts a new range: the old check-out is dropped and the calendar
            // moves straight to check-out mode with nothing selected.
            checkinDate = date;
            checkoutDate = null;

            calendarName.setText(R.string.book_checkout_calendar_label);
            calendarView.setCheckoutMode(checkinDate, checkoutDate);

            checkinDateValue.setText(UserHelper.getReservationCheckinOutputFormatter(getApplicationContext()).format(checkinDate));
            checkoutDateValue.setText("-");
        } else {
            checkoutDate = date;
            checkoutDateValue.setText(UserHelper.getReservationCheckinOutputFormatter(getApplicationContext()).format(checkoutDate));

            // Both dates go to BookHelper before finish, so the calling screen finds the updated
            // request; finish only marks the activity to close, so the tracking calls below still
            // run.
            BookHelper.getInstance().updateDates(checkinDate, checkoutDate);
            finish();

            // Track selected dates
            TrackingHelper.getInstance().logProductAction("arrivalDate", "arrivalDate", DateFormat.format("yyyy-MM-dd", checkinDate).toString());
            TrackingHelper.getInstance().logProductAction("returnDate", "returnDate", DateFormat.format("yyyy-MM-dd", checkoutDate).toString());
        }
    }
}
