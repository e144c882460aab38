/*
 * Drives the booking-options screen for one product, where the user picks a departure city, then a
 * trip duration, then dates, and also sets travelers and children's birth dates before validating.
 * All selections live in a BookPPHelper instance created here. The activities opened from the
 * option cards update that helper and announce changes on its Otto bus, and bookOptionChanged
 * turns those events into delayed UI refreshes. updateButtonStates keeps the steps in order by
 * dimming and clearing every later step whose earlier choice is missing. Validation is handed to
 * the helper's check, which calls back onCheckPassed to open payment or onCheckFailed to list
 * errors.
 */
package com.syvovan.app.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.syvovan.app.App;
import com.syvovan.app.R;
import com.syvovan.app.adapters.ChildBirthdateAdapter;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.fragments.TravelersDialogFragment;
import com.syvovan.app.helpers.BookPPHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.BookOptionEvent;
import com.syvovan.app.models.CityCode;
import com.syvovan.app.models.Product;
import com.syvovan.app.utils.WrappingLinearLayoutManager;
import com.syvovan.app.views.ChildBirthDateView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.brivalix.Brivalix;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as click listener for the option cards, receiver of the product-detail request result,
 * child birth-date row listener and receiver of the helper's validation outcome.
 */
public class BookPPActivity extends AppCompatActivity implements View.OnClickListener, SyvovanApiClient.SyvovanProductDetailRequestListener,
        ChildBirthDateView.OnClickListener, BookPPHelper.OnCheckListener {

    Product product;

    TravelersDialogFragment travelersDialogFragment;

    /**
     * Holds the state of every selection; it is registered on its own event bus in onCreate and
     * unregistered in onDestroy.
     */
    BookPPHelper bookPPHelperInstance;

    Toolbar toolbar;
    TextView toolbarTitle;

    ImageView headerPicture;
    TextView productName;
    TextView productDestination;

    NestedScrollView bookScrollview;

    CardView bookDepartureCityBtn;
    TextView bookDepartureCityValue;

    CardView bookTripDurationBtn;
    TextView bookTripDurationValue;

    CardView datesBtn;

    CardView travelersBtn;

    TextView datesValue;
    TextView travelersValue;

    TextView bookChildrenBirthDateLabel;
    RecyclerView bookBirthDateList;
    int lastTotal = 0;

    AppCompatButton bookValidateBtn;

    LinearLayout noRoomMessageLayout;

    ProgressDialog loadingDialog;

    Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the API client's book-options ID before this screen builds a new selection.
        SyvovanApiClient.getInstance().resetBookOptionsID();

        // Tablets are locked to landscape and phones to portrait; if neither check matches, the
        // orientation is left as declared.
        if (UserHelper.isTabletLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (UserHelper.isSmartphoneLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Runs before setContentView, so the layout is inflated after the language update.
        UserHelper.updateAppLang(this);

        setContentView(R.layout.activity_book_pp);

        //toolbar stuff
        toolbar = (Toolbar) findViewById(R.id.book_toolbar);
        // The built-in title is blanked so that only the custom toolbarTitle view shows the
        // heading.
        toolbar.setTitle("");
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.booking_title);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        // SRC_ATOP keeps the arrow's shape and paints it white.
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow simply finishes this activity, returning to whatever screen
                // started it.
                finish();
            }
        });

        headerPicture = (ImageView) findViewById(R.id.book_product_picture);
        productName = (TextView) findViewById(R.id.book_product_name);
        productDestination = (TextView) findViewById(R.id.book_product_destination);
        bookScrollview = (NestedScrollView) findViewById(R.id.product_book_scrollview);
        bookDepartureCityBtn = (CardView) findViewById(R.id.bookDepartureCityBtn);
        bookDepartureCityValue = (TextView) findViewById(R.id.bookDepartureCityValue);
        bookTripDurationBtn = (CardView) findViewById(R.id.bookTripDurationBtn);
        bookTripDurationValue = (TextView) findViewById(R.id.bookTripDurationValue);
        datesBtn = (CardView) findViewById(R.id.bookDatesBtn);
        travelersBtn = (CardView) findViewById(R.id.bookTravelersBtn);
        datesValue = (TextView) findViewById(R.id.bookDatesValue);
        travelersValue = (TextView) findViewById(R.id.bookTravelersValue);
        bookChildrenBirthDateLabel = (TextView) findViewById(R.id.bookChildrenBirthDateLabel);
        bookBirthDateList = (RecyclerView) findViewById(R.id.bookBirthDateList);
        // Nested scrolling is turned off so that scrolling is left to the enclosing
        // NestedScrollView.
        bookBirthDateList.setNestedScrollingEnabled(false);
        bookBirthDateList.setLayoutManager(new WrappingLinearLayoutManager(this));
        bookValidateBtn = (AppCompatButton) findViewById(R.id.bookValidateBtn);
        noRoomMessageLayout = (LinearLayout) findViewById(R.id.noRoomMessageLayout);

        // The caller must pass a "uid" extra that resolves to a product, because the next lines
        // use the result without a null check.
        product = ProductHelper.getProduct(this.getIntent().getStringExtra("uid"));

        this.productName.setText(product.getName());
        this.productDestination.setText(product.getDestinationName());

        bookValidateBtn.setOnClickListener(this);
        // On API 22 and lower the button's background is tinted explicitly with the primary
        // colour; elevation is only set from API 21, where the method exists.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            bookValidateBtn.setSupportBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bookValidateBtn.setElevation(1f);
        }

        // The image URL serves as the stable cache key, and tagging with the header view lets
        // Picasso group requests by that view.
        Picasso.get().load(product.getImage())
                .noFade()
                .placeholder(R.drawable.placeholder)
                .stableKey(product.getImage())
                .tag(headerPicture)
                .into(headerPicture);

        datesBtn.setOnClickListener(this);
        travelersBtn.setOnClickListener(this);

        //tracking page view
        Tracker mTracker = App.getCurrentApp().getDefaultTracker();
        mTracker.setScreenName("Ecran de rooming");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Stays hidden until updateTravelersDisplay finds at least one child.
        bookChildrenBirthDateLabel.setVisibility(View.GONE);

        // Non-cancelable loading dialog shown while the product detail request runs. It is
        // dismissed in onProductDetailReceived or onProductFailedToReceive.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage(getString(R.string.please_wait));
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // The result arrives in onProductDetailReceived or onProductFailedToReceive, and both of
        // them dismiss the loading dialog.
        SyvovanApiClient.getInstance().requestProductDetail(product, this);

        Log.d("BookPPActivity", "city codes count : " + App.getCurrentApp().getRealm().where(CityCode.class).count());
        bookPPHelperInstance = BookPPHelper.createInstance(product, this);
        // This registration must be matched by the unregister in onDestroy, or the bus keeps a
        // reference to a destroyed activity.
        bookPPHelperInstance.getBookOptionSelectionDispatcherBus().register(this);

        bookDepartureCityBtn.setOnClickListener(this);
        bookTripDurationBtn.setOnClickListener(this);

        // The first refresh runs 100 ms after creation. With no departure city selected yet,
        // updateButtonStates dims the duration and dates cards and clears their text.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTravelersDisplay();
                updateButtonStates();
                updateValidateBtnDisplay(false);
            }
        }, 100);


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
        AppEventsLogger.activateApp(getApplication());
        TrackingHelper.getInstance().setCurrentScreen(this, "PRODUCT_AVAILABILITY");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Enforces the order city, then nights, then availability. Example: with a city chosen but 0
     * nights, the duration and dates text are cleared and the dates card is dimmed, while the
     * duration card stays at full opacity. With no city, all three value texts are cleared.
     */
    public void updateButtonStates() {
        if (bookPPHelperInstance.getDepartureCityCode() != null) {
            updateButtonState(bookTripDurationBtn, true);

            if (bookPPHelperInstance.getNights() > 0) {
                updateButtonState(datesBtn, true);

                if (bookPPHelperInstance.getAvailability() != null) {
                    updateValidateBtnDisplay(true);
                } else {
                    //reset dates value
                    datesValue.setText("");
                    updateValidateBtnDisplay(false);
                }
            } else {
                //reset trip duration and dates
                bookTripDurationValue.setText("");
                datesValue.setText("");
                updateButtonState(datesBtn, false);
                updateValidateBtnDisplay(false);
            }
        } else {
            //reset dep city, trip duration and dates
            bookDepartureCityValue.setText("");
            bookTripDurationValue.setText("");
            datesValue.setText("");
            updateButtonState(bookTripDurationBtn, false);
            updateButtonState(datesBtn, false);
            updateValidateBtnDisplay(false);
        }

    }

    /**
     * Dimming is only visual: a dimmed card still receives clicks, so onClick repeats the same
     * preconditions before opening a screen.
     */
    public void updateButtonState(View button, boolean enabled) {
        if (enabled) {
            button.setAlpha(1f);
        } else {
            button.setAlpha(0.5f);
        }
    }

    public void init() {
    }

    /**
     * Expects a non-null departure city. The trip duration is reset so that a duration chosen for
     * a previous city is not kept, and updateButtonStates then re-evaluates the chain against the
     * reset state.
     */
    public void updateDepartureCityDisplay() {
        bookDepartureCityValue.setText(bookPPHelperInstance.getDepartureCityCode().getName());
        bookPPHelperInstance.resetTripDuration();
        TrackingHelper.getInstance().logProductAction("departureCity", "departureCity", bookPPHelperInstance.getDepartureCityCode().getName());
        updateButtonStates();
    }

    public void updateTripDurationDisplay() {
        // The night count is passed both as the plural quantity and as the format argument.
        bookTripDurationValue.setText(getResources().getQuantityString(R.plurals.book_nb_nights, bookPPHelperInstance.getNights(), bookPPHelperInstance.getNights()));
        // Dates picked for a previous duration are dropped before the button chain is
        // re-evaluated.
        bookPPHelperInstance.resetAvailability();
        updateButtonStates();
        TrackingHelper.getInstance().logProductAction("duration", "duration", bookPPHelperInstance.getNights() + "");
    }

    /**
     * Needs a non-null availability with a date and a return date, because both are formatted
     * before any check.
     */
    public void updateDatesDisplay() {
        Date today = new Date();

        String checkin = UserHelper.getReservationCheckinOutputFormatter(getApplicationContext()).format(bookPPHelperInstance.getAvailability().getDate());
        String checkout = UserHelper.getReservationCheckinOutputFormatter(getApplicationContext()).format(bookPPHelperInstance.getReturnDate());

        // The year is appended only when it differs from the current one. A check-in this year
        // shows just the formatted day, while one next year gets the year formatter's output
        // appended. Both sides use the same year offset, so the comparison holds.
        if (bookPPHelperInstance.getAvailability().getDate().getYear() != today.getYear())
            checkin += " " + ProductHelper.getPPYearFormatter().format(bookPPHelperInstance.getAvailability().getDate());
        if (bookPPHelperInstance.getReturnDate().getYear() != today.getYear())
            checkout += " " + ProductHelper.getPPYearFormatter().format(bookPPHelperInstance.getReturnDate());

        datesValue.setText(checkin + " - " + checkout);

        if (bookPPHelperInstance.getAvailability() != null && bookPPHelperInstance.getAvailability().getDate() != null) {
            // Tracking records the check-in day in yyyy-MM-dd form.
            TrackingHelper.getInstance().logProductAction("dateAndPrice", "dateAndPrice", DateFormat.format("yyyy-MM-dd", bookPPHelperInstance.getAvailability().getDate()).toString());
        }
    }

    public void updateTravelersDisplay() {
        int adults = bookPPHelperInstance.getAdults();
        int children = bookPPHelperInstance.getChildren();
        // With no children, only the adult count is shown; otherwise the adult and child plurals
        // are joined with " - ".
        if (children == 0) {
            travelersValue.setText(getResources().getQuantityString(R.plurals.book_adults_count, adults, adults));
        } else if (children > 0) {
            travelersValue.setText(getResources().getQuantityString(R.plurals.book_adults_count, adults, adults) + " - " + getResources().getQuantityString(R.plurals.book_children_count, children, children));
        }

        if (children > 0) {
            bookChildrenBirthDateLabel.setVisibility(View.VISIBLE);
            bookBirthDateList.setVisibility(View.VISIBLE);
            // A fresh adapter is set on each call, so the list is rebuilt and shows birth dates
            // just changed in onChildClicked.
            bookBirthDateList.setAdapter(new ChildBirthdateAdapter(this));
            return;
        } else {
            bookChildrenBirthDateLabel.setVisibility(View.GONE);
            bookBirthDateList.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters before super so that no bus event reaches the activity while it is being
        // torn down.
        bookPPHelperInstance.getBookOptionSelectionDispatcherBus().unregister(this);
        super.onDestroy();
    }
    //region listener implementations

    @Override
    public void onClick(View view) {
        if (view == bookValidateBtn) {
            // The outcome comes back through onCheckPassed or onCheckFailed.
            bookPPHelperInstance.check(this);
        } else if (view == bookDepartureCityBtn) {
            final Intent k = new Intent(BookPPActivity.this, BookDepartureCityActivity.class);
            k.putExtra("uid", product.getUid());
            startActivity(k);
            overridePendingTransition(R.anim.slide_in, R.anim.compress);
        } else if (view == bookTripDurationBtn) {

            // Opening the duration screen requires a departure city, matching the dimming logic in
            // updateButtonStates.
            if (bookPPHelperInstance.getDepartureCityCode() != null) {
                final Intent k = new Intent(BookPPActivity.this, BookTripDurationActivity.class);
                k.putExtra("uid", product.getUid());
                startActivity(k);
                overridePendingTransition(R.anim.slide_in, R.anim.compress);
            }
        } else if (view == datesBtn) {

            // Opening the dates screen requires both a city and a positive night count.
            if (bookPPHelperInstance.getDepartureCityCode() != null && bookPPHelperInstance.getNights() > 0) {
                final Intent k = new Intent(BookPPActivity.this, BookDatesAndPricesActivity.class);
                k.putExtra("uid", product.getUid());
                startActivity(k);
                overridePendingTransition(R.anim.slide_in, R.anim.compress);
            }
        } else if (view == travelersBtn) {
            travelersDialogFragment = TravelersDialogFragment.newInstance(1);
            // The travelers dialog uses the framework fragment manager, while the date picker
            // below uses the support one.
            travelersDialogFragment.show(getFragmentManager(), "travelersDialogFragment");
        }
    }

    @Override
    public void onChildClicked(final int position) {
        // Reads the stored birth date for this row from the helper singleton; if none is stored
        // yet, the picker opens on today.
        Date date = BookPPHelper.getInstance().getChildrenBirthDates().get(position);
        if (date == null) {
            date = new Date();
        }

        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newBirthdate = Calendar.getInstance();
                // Calendar.getInstance keeps the current time of day, so the stored birth date
                // carries the time at which it was picked.
                newBirthdate.set(year, monthOfYear, dayOfMonth);

                // Overwrites the entry at the same position and then rebuilds the list through
                // updateTravelersDisplay.
                BookPPHelper.getInstance().getChildrenBirthDates().set(position, newBirthdate.getTime());
                updateTravelersDisplay();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));

        dpd.showYearPickerFirst(true);

        dpd.show(getSupportFragmentManager(), "Datepickerdialog");

        // Caps selection at today, with hours, minutes and seconds zeroed, so no future birth date
        // can be chosen.
        Date maxDate = new Date();
        maxDate.setHours(0);
        maxDate.setMinutes(0);
        maxDate.setSeconds(0);

        Calendar maxCal = Calendar.getInstance();
        maxCal.setTime(maxDate);

        dpd.setMaxDate(maxCal);
    }

    //region Otto bus

    @Subscribe
    public void bookOptionChanged(BookOptionEvent e) {
        // Each handled type refreshes one option and then the button chain, 100 ms later on the
        // current thread's looper: 3 refreshes the departure city, 4 the trip duration, 5 the
        // dates and 6 the travelers. Any other type is ignored.
        if (e.getBookOptionType() == 3) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateDepartureCityDisplay();
                    updateButtonStates();
                }
            }, 100);

        } else if (e.getBookOptionType() == 4) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateTripDurationDisplay();
                    updateButtonStates();
                }
            }, 100);

        } else if (e.getBookOptionType() == 5) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateDatesDisplay();
                    updateButtonStates();
                }
            }, 100);

        } else if (e.getBookOptionType() == 6) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateTravelersDisplay();
                    updateButtonStates();
                }
            }, 100);

        }
    }


    @Override
    public void onProductDetailReceived(Product product) {
        // Skipped when the activity is finishing, so no dialog is touched on a closing screen.
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            init();
        }
    }

    @Override
    public void onProductFailedToReceive(int responseCode, String reason) {
        // The failure path mirrors the success path: the dialog is dismissed and the screen stays
        // usable with the locally stored product.
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            init();
        }
    }

    @Override
    public void onCheckPassed() {

        // The server is told the chosen options before the payment screen opens; this activity
        // stays on the back stack.
        SyvovanApiClient.getInstance().notifyUserBookOptionsPP(bookPPHelperInstance);

        startActivity(new Intent(BookPPActivity.this, BookPaymentPPActivity.class));
    }

    @Override
    public void onCheckFailed(ArrayList<Integer> messageIds) {
        StringBuilder errorMessage = new StringBuilder();

        // Each message ID becomes a bulleted line. For example, two IDs give two lines, each
        // starting with "• " and ending with a newline.
        for (Integer messageId : messageIds) {
            errorMessage.append("\u2022 " + getResources().getString(messageId) + "\n");
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BookPPActivity.this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setTitle((R.string.error_title));
        alertDialogBuilder.setMessage(errorMessage);
        // The only button just dismisses, leaving every selection as it was for correction.
        alertDialogBuilder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

            }
        });
        alertDialogBuilder.show();
    }

    public void updateValidateBtnDisplay(boolean isEnabled) {

    }
}
