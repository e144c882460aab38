/*
 * Runs the booking step for one product: the user picks dates, travelers, rooms, meal plans and
 * insurance, then checks the request before payment. onCreate loads the product named by the "uid"
 * extra and creates the shared BookHelper singleton. It loads the insurance texts (fetching the
 * app config first if they are not cached), then the product detail, then init(), which seeds the
 * book request either from intent dates or from the first availability from today. When BookHelper
 * calls back and reports itself updated, refresh() asks the API for booking options, and that
 * response fills the rooms, meal plans, insurance rows and validate button. Later option changes
 * arrive on BookHelper's Otto bus and redraw only the parts they affect. Every helper here calls
 * BookHelper.getInstance(), so they rely on the instance made in onCreate, which lives until
 * onDestroy destroys it.
 */
package com.syvovan.app.activities;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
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
import com.syvovan.app.adapters.BookMealPlanAdapter;
import com.syvovan.app.adapters.BookRoomAdapter;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.fragments.TravelersDialogFragment;
import com.syvovan.app.helpers.AppConfigHelper;
import com.syvovan.app.helpers.BookHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.BookOptionEvent;
import com.syvovan.app.models.BookRequest;
import com.syvovan.app.models.InsuranceTier;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.Room;
import com.roomorama.caldroid.CalendarHelper;
import com.syvovan.app.utils.WrappingLinearLayoutManager;
import com.syvovan.app.views.BookRoomItemView;

import hirondelle.date4j.DateTime;

import io.brivalix.Brivalix;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Acts as the callback target for every asynchronous step on this screen: view clicks, the booking
 * options request, book request initialization, the pre-payment check, room row actions and the
 * product detail request.
 */
public class BookActivity extends AppCompatActivity implements View.OnClickListener, SyvovanApiClient.SyvovanBookingOptionsListener, BookHelper.BookRequestInitListener, BookHelper.OnCheckListener, BookRoomItemView.BookRoomActionListener, SyvovanApiClient.SyvovanProductDetailRequestListener {

    ImageView headerPicture;
    TextView productName;
    TextView productDestination;
    NestedScrollView bookScrollview;
    LinearLayout datesBtn;
    LinearLayout travelersBtn;
    TextView datesValue;
    TextView travelersValue;
    TextView bookRoomsLabel;
    RecyclerView bookRoomList;
    RecyclerView bookOptionsMealList;
    /**
     * Rebuilt on each booking options response from the current book request; bookOptionChanged
     * only calls notifyDataSetChanged on it, so it must exist before an option type 0 event fires.
     */
    BookMealPlanAdapter mealPlanAdapter;
    LinearLayout bookOptionsMealLayout;

    LinearLayout bookInsuranceLayout;
    LinearLayout insuranceCancellationLayout;
    CheckBox insuranceCancellationCheck;
    TextView insuranceCancellationName;
    ImageView insuranceCancellationDescription;
    TextView insuranceCancellationPrice;
    LinearLayout insuranceMultiriskLayout;
    CheckBox insuranceMultiriskCheck;
    TextView insuranceMultiriskName;
    ImageView insuranceMultiriskDescription;
    TextView insuranceMultiriskPrice;
    LinearLayout insuranceNoneLayout;
    CheckBox insuranceNoneCheck;
    TextView insuranceNoneName;
    TextView insurancePleaseSelect;

    ImageView insurancePicture;

    AppCompatButton bookValidateBtn;
    LinearLayout noRoomMessageLayout;
    AppCompatButton callCustomerServiceBtn;

    /**
     * Reads rooms and selection state from BookHelper, so notifying it is enough to redraw after
     * the helper changes.
     */
    BookRoomAdapter roomAdapter;

    /**
     * Looked up once from the "uid" extra; every API call and the intents to the calendar and room
     * detail screens use it.
     */
    Product product;

    /**
     * Holds the snackbar now on screen, so a later success or failure callback can dismiss it
     * before showing another.
     */
    Snackbar snackbar;
    Toolbar toolbar;
    TextView toolbarTitle;

    /**
     * Each step that starts a request replaces this reference with a new dialog, and each callback
     * dismisses whatever it points to, so only the latest dialog is tracked.
     */
    ProgressDialog loadingDialog;

    /**
     * Starting value of the validate button's count-up animation. It takes the new total only when
     * an animation ends or when the total is set without animation.
     */
    int lastTotal = 0;

    TravelersDialogFragment travelersDialogFragment;

    /**
     * JSON key in insuranceStrings for the multirisk row: "multirisk", or "foreignMultirisk" when
     * the tier has a foreign price above zero. updateInsuranceDisplay sets it and the description
     * dialog reads it, so the title matches the price shown.
     */
    String multiriskKey = "";

    // insurance texts
    JSONObject insuranceStrings;

    /**
     * Follows a fixed order: reset the options ID, set up the UI, create and register BookHelper,
     * then load insurance config and product detail. BookHelper must exist before the room adapter
     * is built, because the adapter is given the instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ensure book options ID changes on book screen
        SyvovanApiClient.getInstance().resetBookOptionsID();

        // Locks orientation by layout class: landscape for tablet layouts, portrait for phone
        // layouts, and no lock if neither helper matches.
        if (UserHelper.isTabletLayout(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else if (UserHelper.isSmartphoneLayout(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Runs before setContentView, so the layout is inflated after any language change it
        // applies.
        UserHelper.updateAppLang(this);

        setContentView(R.layout.activity_book);

        toolbar = (Toolbar) findViewById(R.id.book_toolbar);
        // The toolbar's own title is blanked because toolbarTitle, a separate TextView, shows the
        // screen title.
        toolbar.setTitle("");

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.booking_title);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Tints the back arrow white with SRC_ATOP so only its opaque pixels take the color.
        Drawable mDrawable = getResources().getDrawable(R.drawable.material_back);
        mDrawable.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(mDrawable);
        // Back navigation just finishes this activity; onDestroy then tears down BookHelper.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.headerPicture = (ImageView) findViewById(R.id.book_product_picture);
        this.productName = (TextView) findViewById(R.id.book_product_name);
        this.productDestination = (TextView) findViewById(R.id.book_product_destination);
        this.bookScrollview = (NestedScrollView) findViewById(R.id.product_book_scrollview);
        this.datesBtn = (LinearLayout) findViewById(R.id.bookDatesBtn);
        this.travelersBtn = (LinearLayout) findViewById(R.id.bookTravelersBtn);
        this.datesValue = (TextView) findViewById(R.id.bookDatesValue);
        this.travelersValue = (TextView) findViewById(R.id.bookTravelersValue);
        this.bookRoomsLabel = (TextView) findViewById(R.id.bookRoomsLabel);
        this.bookRoomList = (RecyclerView) findViewById(R.id.bookRoomList);
        this.bookOptionsMealList = (RecyclerView) findViewById(R.id.bookOptionsMealList);

        this.bookOptionsMealLayout = (LinearLayout) findViewById(R.id.bookOptionsMealLayout);

        this.bookInsuranceLayout = (LinearLayout) findViewById(R.id.bookInsuranceLayout);
        this.insuranceCancellationLayout = (LinearLayout) findViewById(R.id.insuranceCancellationLayout);
        this.insuranceCancellationCheck  = (CheckBox) findViewById(R.id.insuranceCancellationCheck);
        this.insuranceCancellationName  = (TextView) findViewById(R.id.insuranceCancellationName);
        this.insuranceCancellationDescription  = (ImageView) findViewById(R.id.insuranceCancellationDescription);
        this.insuranceCancellationPrice  = (TextView) findViewById(R.id.insuranceCancellationPrice);
        this.insuranceMultiriskLayout  = (LinearLayout) findViewById(R.id.insuranceMultiriskLayout);
        this.insuranceMultiriskCheck  = (CheckBox) findViewById(R.id.insuranceMultiriskCheck);
        this.insuranceMultiriskName  = (TextView) findViewById(R.id.insuranceMultiriskName);
        this.insuranceMultiriskDescription  = (ImageView) findViewById(R.id.insuranceMultiriskDescription);
        this.insuranceMultiriskPrice  = (TextView) findViewById(R.id.insuranceMultiriskPrice);
        this.insuranceNoneLayout  = (LinearLayout) findViewById(R.id.insuranceNoneLayout);
        this.insuranceNoneCheck  = (CheckBox) findViewById(R.id.insuranceNoneCheck);
        this.insuranceNoneName  = (TextView) findViewById(R.id.insuranceNoneName);
        this.insurancePleaseSelect  = (TextView) findViewById(R.id.insurancePleaseSelect);

        this.insurancePicture  = (ImageView) findViewById(R.id.insurancePicture);

        // Turns off the lists' own nested scrolling so they scroll with the outer
        // NestedScrollView, and their wrapping layout managers lay out every row.
        this.bookRoomList.setNestedScrollingEnabled(false);
        this.bookOptionsMealList.setNestedScrollingEnabled(false);

        this.bookValidateBtn = (AppCompatButton) findViewById(R.id.bookValidateBtn);
        this.callCustomerServiceBtn = (AppCompatButton) findViewById(R.id.callCustomerServiceBtn);
        this.noRoomMessageLayout = (LinearLayout) findViewById(R.id.noRoomMessageLayout);

        this.product = ProductHelper.getProduct(getIntent().getStringExtra("uid"));
        // Creates the singleton that every later BookHelper.getInstance() call here relies on;
        // this activity is passed as the listener for its callbacks.
        BookHelper.createInstance(product, this);
        // Subscribes bookOptionChanged to option events; onDestroy and the init-failure retry
        // unregister it again.
        BookHelper.getInstance().getBookOptionSelectionDispatcherBus().register(this);

        this.productName.setText(this.product.getName());
        this.productDestination.setText(this.product.getDestinationName());

        this.bookValidateBtn.setOnClickListener(this);
        this.callCustomerServiceBtn.setOnClickListener(this);

        // Stays hidden until updateRoomDisplay finds at least one available room.
        this.bookValidateBtn.setVisibility(View.GONE);

        // On API 22 and below the button tint is applied through the AppCompat support tint, so
        // both buttons still get the primary color.
        if (Build.VERSION.SDK_INT <= 22) {
            this.bookValidateBtn.setSupportBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            this.callCustomerServiceBtn.setSupportBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }

        // The stable key lets Picasso cache the image by its URL, and tagging with the view groups
        // the request under that view.
        Picasso.get()
                .load(this.product.getImage())
                .noFade()
                .placeholder(R.drawable.placeholder)
                .stableKey(this.product.getImage())
                .tag(this.headerPicture)
                .into(this.headerPicture);

        this.datesBtn.setOnClickListener(this);
        this.travelersBtn.setOnClickListener(this);

        // Send screen view hit to Google Analytics
        Tracker gaTracker = App.getCurrentApp().getDefaultTracker();

        gaTracker.setScreenName("Ecran de rooming");
        gaTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The adapter receives BookHelper and this activity, so room rows read selection state
        // from the helper and report header, show-more and recommended-option clicks back here.
        this.roomAdapter = new BookRoomAdapter(product, BookHelper.getInstance(), this);
        this.bookRoomList.setLayoutManager(new WrappingLinearLayoutManager(this));
        this.bookRoomList.setAdapter(this.roomAdapter);
        // Hidden until a booking options response shows rooms; updateRoomDisplay and
        // showNoRoom/hideNoRoom toggle it from then on.
        this.bookRoomsLabel.setVisibility(View.GONE);

        // With cached insurance texts, shows a blocking dialog and requests product detail now.
        // Otherwise requestInsuranceConfig shows the dialog and requests product detail only after
        // the config arrives. Both paths end in onProductDetailReceived or
        // onProductFailedToReceive, and both of those call init().
        if(!initInsurance()) {
            requestInsuranceConfig();
        }
        else {
            this.loadingDialog = new ProgressDialog(this);
            this.loadingDialog.setIndeterminate(true);
            this.loadingDialog.setMessage(getString(R.string.please_wait));
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.show();

            SyvovanApiClient.getInstance().requestProductDetail(this.product, this);
        }
    }

    /**
     * Shows a non-cancelable dialog, then asks AppConfigHelper for the config. Success fills the
     * insurance labels and goes on to product detail. Failure shows a retry snackbar that calls
     * this method again, so the flow stalls here until a config arrives.
     */
    public void requestInsuranceConfig() {
        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setIndeterminate(true);
        this.loadingDialog.setMessage(getString(R.string.please_wait));
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();

        AppConfigHelper.getInstance().requestConfig(new AppConfigHelper.OnConfigReceptionListener() {
            @Override
            public void onConfigReceived() {
                // isFinishing guards each callback, because the config can arrive after the user
                // has left the screen.
                if(!isFinishing()) {
                    initInsurance();

                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();

                    // Product detail is requested only after the config, so the insurance labels
                    // are set before init() starts the booking flow.
                    SyvovanApiClient.getInstance().requestProductDetail(product, BookActivity.this);
                }
            }

            @Override
            public void onConfigFailedToReceive() {
                if(!isFinishing()) {
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();

                    showInsuranceConfigErrorSnackbar();
                }

            }
        });
    }

    /**
     * An indefinite snackbar stays until its retry action is tapped or a later callback dismisses
     * it.
     */
    public void showInsuranceConfigErrorSnackbar() {
        this.snackbar = Snackbar.make(toolbar, R.string.check_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    public void onClick(View v) {
                        requestInsuranceConfig();
                    }
                });

        this.snackbar.show();
    }

    /**
     * Dates come as epoch milliseconds, with -1 meaning the extra is absent; only the start date
     * is checked, so a provided start date sends both values to initWithProvidedDates. Either
     * branch ends in onBookRequestInitialized or onBookRequestFailedToInitialize.
     */
    public void init() {
        long checkinDateFrom = getIntent().getLongExtra("checkin_date_from", -1);
        long checkinDateTo = getIntent().getLongExtra("checkin_date_to", -1);

        // Today at the start of the day in the default time zone, used as the lower bound for
        // availabilities.
        Date now = CalendarHelper.convertDateTimeToDate(DateTime.today(TimeZone.getDefault()));

        if(checkinDateFrom != -1) {
            BookHelper.getInstance().initWithProvidedDates(new Date(checkinDateFrom), new Date(checkinDateTo), this);
        }
        else {
            // Picks the first availability whose date is today or later, and BookHelper builds the
            // default request from it.
            BookHelper.getInstance().init(product.getDisponibilities().where().greaterThanOrEqualTo("date", now).findFirst(), this);
        }
    }

    /**
     * Returns true only when the config has insurance texts for the device language (for example
     * "fr" from Locale.getLanguage()). On true it also fills the three row labels. The insurance
     * picture is loaded either way.
     */
    public boolean initInsurance() {
        this.insuranceStrings = AppConfigHelper.getInstance().getInsuranceStrings(Locale.getDefault().getLanguage());
        String insurancePicture = AppConfigHelper.getInstance().getInsurancePicture();

        Picasso.get()
                .load(insurancePicture)
                .noFade()
                .stableKey(insurancePicture)
                .tag(this.insurancePicture)
                .into(this.insurancePicture);

        Log.d("BookActivity", String.valueOf(insuranceStrings));

        // Expects "none", "cancelation" and "multirisk" objects with a "label" each; these key
        // spellings must match the config and the keys passed to selectInsurance.
        if(insuranceStrings != null) {
            this.insuranceNoneName.setText(insuranceStrings.optJSONObject("none").optString("label"));
            this.insuranceCancellationName.setText(insuranceStrings.optJSONObject("cancelation").optString("label"));
            this.insuranceMultiriskName.setText(insuranceStrings.optJSONObject("multirisk").optString("label"));

            return true;
        }
        else
            return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Brivalix is told about start and stop so its session follows this activity's visible
        // lifetime.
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
        // Reports app activation to the Facebook events logger on each resume.
        AppEventsLogger.activateApp(getApplication());

        // Runs on every resume, including the return from the calendar, travelers or room screens,
        // so changed dates or travelers lead to a new booking options request.
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Does nothing until BookHelper exists and reports itself updated, so the first resume, which
     * comes before init has finished, is a no-op. onBookRequestInitialized calls this again once
     * the request is ready.
     */
    public void refresh() {
        if(BookHelper.getInstance() != null && BookHelper.getInstance().isUpdated()) {
            // dismiss loading dialog from init
            if (this.loadingDialog != null && this.loadingDialog.isShowing())
                this.loadingDialog.dismiss();

            updateDatesDisplay();
            updateTravelersDisplay();

            // BookHelper decides whether the request holds enough to ask for options; if it does
            // not, only the dates and travelers are redrawn.
            if (BookHelper.getInstance().canRequestBookingOptions()) {
                this.loadingDialog = new ProgressDialog(this);
                this.loadingDialog.setIndeterminate(true);
                this.loadingDialog.setMessage(getString(R.string.please_wait));
                this.loadingDialog.setCancelable(false);
                this.loadingDialog.show();

                // The answer comes back in onBookingOptionsReceived or
                // onBookingOptionsFailedToReceive, and both dismiss this dialog.
                SyvovanApiClient.getInstance().getBookingOptions(this.product, BookHelper.getInstance().getBookRequest(), this);
            }
        }
    }

    /**
     * Formats checkin and checkout with the same user formatter and joins them with " - ". If
     * either date is null the previous text stays.
     */
    public void updateDatesDisplay() {
        BookRequest bookRequest = BookHelper.getInstance().getBookRequest();

        if(bookRequest.getCheckinDate() != null && bookRequest.getCheckoutDate() != null)
            datesValue.setText(UserHelper.getReservationCheckinOutputFormatter(getApplicationContext()).format(bookRequest.getCheckinDate())+" - "+UserHelper.getReservationCheckinOutputFormatter(getApplicationContext()).format(bookRequest.getCheckoutDate()));
    }

    /**
     * Always starts with the adults plural. Children and babies are appended only when above zero,
     * in that order. For example, 2 adults, 0 children and 1 baby gives the adults string, " - ",
     * then the babies string.
     */
    public void updateTravelersDisplay() {
        BookRequest bookRequest = BookHelper.getInstance().getBookRequest();

        int adults = bookRequest.getAdults();
        int children = bookRequest.getChildren();
        int babies = bookRequest.getBabies();


        if(children == 0 && babies == 0)
            travelersValue.setText(getResources().getQuantityString(R.plurals.book_adults_count, adults, adults));
        else if(children > 0 && babies == 0)
            travelersValue.setText(getResources().getQuantityString(R.plurals.book_adults_count, adults, adults) + " - " + getResources().getQuantityString(R.plurals.book_children_count, children, children));
        else if(children == 0 && babies > 0)
            travelersValue.setText(getResources().getQuantityString(R.plurals.book_adults_count, adults, adults) + " - " + getResources().getQuantityString(R.plurals.book_babies_count, babies, babies));
        else if(children > 0 && babies > 0)
            travelersValue.setText(getResources().getQuantityString(R.plurals.book_adults_count, adults, adults) + " - " + getResources().getQuantityString(R.plurals.book_children_count, children, children) + " - " + getResources().getQuantityString(R.plurals.book_babies_count, babies, babies));
    }

    /**
     * An empty room list hides the validate button and shows the no-room message with its call
     * button. Otherwise it shows both the button and the rooms label and tells the adapter to
     * redraw.
     */
    public void updateRoomDisplay() {
        if(BookHelper.getInstance().getBookRequest().getAvailableRooms().size() == 0) {
            this.bookValidateBtn.setVisibility(View.GONE);

            showNoRoom();
        }
        else {
            this.bookValidateBtn.setVisibility(View.VISIBLE);

            hideNoRoom();

            roomAdapter.notifyDataSetChanged();
        }
    }

    public void showNoRoom() {
        noRoomMessageLayout.setVisibility(View.VISIBLE);
        bookRoomsLabel.setVisibility(View.GONE);
    }

    public void hideNoRoom() {
        noRoomMessageLayout.setVisibility(View.GONE);
        bookRoomsLabel.setVisibility(View.VISIBLE);
    }

    /**
     * A fresh adapter is built from the current request each time, and the whole meal section is
     * hidden when it has no rows.
     */
    public void updateMealOptionsDisplay() {
        this.mealPlanAdapter = new BookMealPlanAdapter(BookHelper.getInstance().getBookRequest());

        if(this.mealPlanAdapter.getItemCount() > 0)
            this.bookOptionsMealLayout.setVisibility(View.VISIBLE);
        else
            this.bookOptionsMealLayout.setVisibility(View.GONE);

        this.bookOptionsMealList.setLayoutManager(new WrappingLinearLayoutManager(this));
        this.bookOptionsMealList.setAdapter(mealPlanAdapter);
    }

    /**
     * Rounds BookHelper's total to whole units, for example 1234.5 becomes 1235, and shows it with
     * the currency symbol and a nights plural. With animate, the number counts from lastTotal to
     * the new total over one second.
     */
    public void updateValidateBtnDisplay(boolean animate) {
        BookHelper bookHelper = BookHelper.getInstance();
        BookRequest bookRequest = bookHelper.getBookRequest();

        final int total = (int)Math.round(bookHelper.getTotal());
        final String currencySymbol = UserHelper.getCurrencySymbol(bookRequest.getCurrency());
        final String nights = getResources().getQuantityString(R.plurals.book_nb_nights, bookHelper.getNbNights(), bookHelper.getNbNights());

        if(animate) {
            // Each animation frame rewrites the button text with the interpolated integer, so the
            // symbol and nights text stay fixed while the amount counts.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(this.lastTotal, total);
            valueAnimator.setDuration(1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    bookValidateBtn.setText(getResources().getString(R.string.book_validate_btn, animatedValue, currencySymbol, nights));
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // lastTotal moves to the new total only when the animation ends, so the next
                    // animation starts from the last fully shown value.
                    lastTotal = total;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            valueAnimator.start();
        }
        else {
            this.bookValidateBtn.setText(getResources().getString(R.string.book_validate_btn, total, currencySymbol, nights));
            // Without animation the new total becomes the start point for the next animated change
            // at once.
            this.lastTotal = total;
        }
    }

    /**
     * Draws the insurance section from BookHelper's matching tier, or hides it when there is none.
     * The checkbox listeners are detached while the boxes are set in code, so these setChecked
     * calls do not reach selectInsurance. They are attached again before the prices are drawn.
     */
    public void updateInsuranceDisplay() {
        InsuranceTier insuranceTier = BookHelper.getInstance().getMatchingInsuranceTier();

        this.insuranceCancellationCheck.setOnCheckedChangeListener(null);
        this.insuranceMultiriskCheck.setOnCheckedChangeListener(null);
        this.insuranceNoneCheck.setOnCheckedChangeListener(null);

        if(insuranceTier != null) {
            this.bookInsuranceLayout.setVisibility(View.VISIBLE);

            this.insuranceCancellationDescription.setOnClickListener(this.onInsuranceDescriptionClickedListener);
            this.insuranceMultiriskDescription.setOnClickListener(this.onInsuranceDescriptionClickedListener);

            String selectedInsurance = BookHelper.getInstance().getBookRequest().getSelectedInsurance();

            // With no stored selection the boxes are left as they are, so the user must pick one
            // before validating.
            if(selectedInsurance != null) {
                this.insuranceNoneCheck.setChecked(false);

                // Cancellation is checked only when it was selected and the tier prices it above
                // zero. Any other stored selection maps to multirisk when either multirisk price
                // is above zero. If none applies, the "none" box is checked.
                if (selectedInsurance.equalsIgnoreCase("cancelation") && insuranceTier.getCancelation() > 0) {
                    this.insuranceCancellationCheck.setChecked(true);
                    this.insuranceMultiriskCheck.setChecked(false);
                } else if (insuranceTier.getMultirisk() > 0 || insuranceTier.getForeignMultirisk() > 0) {
                    this.insuranceCancellationCheck.setChecked(false);
                    this.insuranceMultiriskCheck.setChecked(true);
                } else {
                    this.insuranceCancellationCheck.setChecked(false);
                    this.insuranceMultiriskCheck.setChecked(false);
                    this.insuranceNoneCheck.setChecked(true);
                }
            }

            // Listeners are attached again only after the boxes match the stored selection, so
            // later user taps go through onInsuranceCheckedChangeListener.
            this.insuranceCancellationCheck.setOnCheckedChangeListener(this.onInsuranceCheckedChangeListener);
            this.insuranceMultiriskCheck.setOnCheckedChangeListener(this.onInsuranceCheckedChangeListener);
            this.insuranceNoneCheck.setOnCheckedChangeListener(this.onInsuranceCheckedChangeListener);

            String currencySymbol = UserHelper.getCurrencySymbol(BookHelper.getInstance().getBookRequest().getCurrency());
            // Shows at most two and at least zero decimals in the default locale. For example,
            // 35.0 shows as "35" and 49.95 as "49.95" (or "49,95" in a comma locale).
            NumberFormat formatter = DecimalFormat.getInstance();
            formatter.setMaximumFractionDigits(2);
            formatter.setMinimumFractionDigits(0);
            double price;
            double percent;

            // Unless the price type is "FIXED" in any case, the tier value is a rate applied to
            // the subtotal: 0.035 with a subtotal of 1000 gives 35. A "FIXED" value is the price
            // itself.
            percent = insuranceTier.getCancelation();
            if(insuranceTier.getCancelation() > 0) {
                if(!insuranceTier.getPriceType().equalsIgnoreCase("FIXED"))
                    price = percent * BookHelper.getInstance().getSubTotal();
                else
                    // price is fixed
                    price = percent;

                this.insuranceCancellationLayout.setVisibility(View.VISIBLE);
                this.insuranceCancellationPrice.setText(getResources().getString(R.string.price_str_with_currency, formatter.format(price), currencySymbol));
            }
            else {
                this.insuranceCancellationLayout.setVisibility(View.GONE);
            }

            // The foreign multirisk value takes precedence when it is above zero. Otherwise the
            // domestic value is used, and a zero result hides the row.
            percent = insuranceTier.getMultirisk();
            multiriskKey = "multirisk";
            if(insuranceTier.getForeignMultirisk() > 0) {
                percent = insuranceTier.getForeignMultirisk();
                multiriskKey = "foreignMultirisk";
            }
            if(percent > 0) {
                if(!insuranceTier.getPriceType().equalsIgnoreCase("FIXED"))
                    price = percent * BookHelper.getInstance().getSubTotal();
                else
                    // price is fixed
                    price = percent;

                this.insuranceMultiriskLayout.setVisibility(View.VISIBLE);
                this.insuranceMultiriskPrice.setText(getResources().getString(R.string.price_str_with_currency, formatter.format(price), currencySymbol));
            }
            else {
                this.insuranceMultiriskLayout.setVisibility(View.GONE);
            }
        }
        else {
            // Without a tier the description icons lose their click handlers, so the dialog cannot
            // be opened for a section that is hidden.
            this.bookInsuranceLayout.setVisibility(View.GONE);
            this.insuranceCancellationDescription.setOnClickListener(null);
            this.insuranceMultiriskDescription.setOnClickListener(null);
        }
    }

    /**
     * Builds an HTML message from the config for the tapped row: its "info" text, its own link,
     * then a fixed link to the app's insurance info page. Html.fromHtml together with
     * LinkMovementMethod makes both links tappable inside the dialog.
     */
    private View.OnClickListener onInsuranceDescriptionClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String title = "";
            StringBuilder insuranceDescBuilder = new StringBuilder();

            if(v == insuranceCancellationDescription) {
                title = insuranceStrings.optJSONObject("cancelation").optString("label");

                insuranceDescBuilder.append(insuranceStrings.optJSONObject("cancelation").optString("info"));
                insuranceDescBuilder.append("<br/><br/><a href=\""+insuranceStrings.optJSONObject("cancelation").optString("linkURL")+"\">"+insuranceStrings.optJSONObject("cancelation").optString("linkLabel")+"</a>");
                insuranceDescBuilder.append("<br/><br/><a href=\""+getString(R.string.insurance_info_url)+"\">"+getString(R.string.insurance_info)+"</a>");
            }
            else if(v == insuranceMultiriskDescription) {
                // Uses multiriskKey, so the dialog describes the same multirisk variant whose
                // price is shown.
                title = insuranceStrings.optJSONObject(multiriskKey).optString("label");

                insuranceDescBuilder.append(insuranceStrings.optJSONObject(multiriskKey).optString("info"));
                insuranceDescBuilder.append("<br/><br/><a href=\""+insuranceStrings.optJSONObject(multiriskKey).optString("linkURL")+"\">"+insuranceStrings.optJSONObject(multiriskKey).optString("linkLabel")+"</a>");
                insuranceDescBuilder.append("<br/><br/><a href=\""+getString(R.string.insurance_info_url)+"\">"+getString(R.string.insurance_info)+"</a>");
            }

            // A custom view replaces the dialog's plain message so the message TextView can hold
            // clickable links.
            View dialogView = View.inflate(BookActivity.this, R.layout.view_dialog_content, null);
            TextView titleView = (TextView) dialogView.findViewById(R.id.title);
            titleView.setText(title);

            TextView messageView = (TextView) dialogView.findViewById(R.id.message);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            messageView.setText(Html.fromHtml(insuranceDescBuilder.toString()));

            AlertDialog.Builder builder = new AlertDialog.Builder(BookActivity.this);
            builder.setView(dialogView);
            builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    };

    /**
     * Makes the three boxes behave like a radio group. Checking one unchecks the other two and
     * records the matching key in BookHelper, with null standing for no insurance. Listeners are
     * detached first, because the setChecked calls inside would otherwise fire this listener
     * again.
     */
    private CompoundButton.OnCheckedChangeListener onInsuranceCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            insuranceCancellationCheck.setOnCheckedChangeListener(null);
            insuranceMultiriskCheck.setOnCheckedChangeListener(null);
            insuranceNoneCheck.setOnCheckedChangeListener(null);

            Log.d("BookActivity", "onCheckedChanged() -> "+buttonView.getId()+", "+isChecked);

            if(isChecked) {
                // A choice hides the prompt that the validate button shows when no box is checked.
                insurancePleaseSelect.setVisibility(View.GONE);

                if(buttonView == insuranceNoneCheck) {
                    insuranceCancellationCheck.setChecked(false);
                    insuranceMultiriskCheck.setChecked(false);
                    insuranceNoneCheck.setChecked(true);

                    BookHelper.getInstance().selectInsurance(null);
                }
                else {
                    insuranceNoneCheck.setChecked(false);

                    if(buttonView == insuranceCancellationCheck) {
                        insuranceCancellationCheck.setChecked(true);
                        insuranceMultiriskCheck.setChecked(false);

                        BookHelper.getInstance().selectInsurance("cancelation");
                    }
                    else {
                        insuranceCancellationCheck.setChecked(false);
                        insuranceMultiriskCheck.setChecked(true);

                        // The "foreignMultirisk" key is sent whenever the foreign price is above
                        // zero, matching the displayed price; "multirisk" is sent only otherwise.
                        if(BookHelper.getInstance().getMatchingInsuranceTier().getForeignMultirisk() > 0)
                            BookHelper.getInstance().selectInsurance("foreignMultirisk");
                        else
                            BookHelper.getInstance().selectInsurance("multirisk");
                    }
                }
            }
            else {
                // Unchecking a box clears the selection and leaves all three unchecked, so
                // validation will prompt again.
                BookHelper.getInstance().selectInsurance(null);
            }

            // Attached again last, so user taps after this point are handled once more.
            insuranceCancellationCheck.setOnCheckedChangeListener(onInsuranceCheckedChangeListener);
            insuranceMultiriskCheck.setOnCheckedChangeListener(onInsuranceCheckedChangeListener);
            insuranceNoneCheck.setOnCheckedChangeListener(onInsuranceCheckedChangeListener);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering must happen before destroyInstance, because it reaches the bus through the
        // instance that is about to be removed.
        BookHelper.getInstance().getBookOptionSelectionDispatcherBus().unregister(this);

        BookHelper.destroyInstance();
    }

    @Override
    public void onClick(View v) {
        // The insurance gate runs before BookHelper's own check, so a missing insurance choice
        // never reaches onCheckFailed.
        if(v == this.bookValidateBtn) {
            // Log Validate booking
            TrackingHelper.getInstance().logProductAction("nextStep");

            // When the insurance section is shown, an explicit insurance choice, "none" included,
            // is required before the check. Without one, the screen scrolls to the insurance
            // section at the bottom and shows the prompt.
            if(this.bookInsuranceLayout.getVisibility() == View.VISIBLE && !this.insuranceNoneCheck.isChecked() && !this.insuranceCancellationCheck.isChecked() && !this.insuranceMultiriskCheck.isChecked()) {
                // auto-scroll to bottom of scrollview
                int appbarHeight = findViewById(R.id.appbar).getHeight();
                // Runs a nested scroll by the app bar's height so the collapsing bar reacts, then
                // jumps to 72 pixels past the scroll view's bottom to reach the insurance section.
                this.bookScrollview.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                this.bookScrollview.dispatchNestedPreScroll(0, appbarHeight, null, null);
                this.bookScrollview.dispatchNestedScroll(0, 0, 0, 0, new int[]{0, -appbarHeight});
                this.bookScrollview.scrollTo(0, this.bookScrollview.getBottom()+72);

                // The same scroll is repeated 10 ms later so it applies again after the nested
                // scroll has been handled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bookScrollview.scrollTo(0, bookScrollview.getBottom()+72);
                    }
                }, 10);

                this.insurancePleaseSelect.setVisibility(View.VISIBLE);
            }
            else {
                // BookHelper reports back through onCheckPassed or onCheckFailed.
                BookHelper.getInstance().check(this);

                BookRequest bookRequest = BookHelper.getInstance().getBookRequest();

                // The insurance event with the arrival date is logged only for a paid insurance
                // choice and a known checkin date.
                if((this.insuranceCancellationCheck.isChecked() || this.insuranceMultiriskCheck.isChecked()) && bookRequest != null && bookRequest.getCheckinDate() != null) {
                    TrackingHelper.getInstance().logProductAction("insurance", "arrivalDate", DateFormat.format("yyyy-MM-dd", bookRequest.getCheckinDate()).toString());
                }
            }
        }

        // The calendar screen edits BookHelper's dates; the new dates reach this screen through
        // refresh() in onResume.
        if(v == this.datesBtn) {
            Intent calendarIntent = new Intent(this, BookCalendarActivity.class);
            calendarIntent.putExtra("uid", this.product.getUid());
            startActivity(calendarIntent);

            overridePendingTransition(R.anim.slide_in, R.anim.compress);
        }
        else if(v == this.travelersBtn) {
            // The travelers dialog is shown through the platform fragment manager, not the support
            // one.
            this.travelersDialogFragment = TravelersDialogFragment.newInstance(0);
            this.travelersDialogFragment.show(getFragmentManager(),
                    "travelersDialogFragment");

        }
        else if(v == this.callCustomerServiceBtn) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:"+getResources().getString(R.string.phone_france)));
            startActivity(intent);
        }
    }

    ///////////////////////////////////
    // SyvovanBookingOptionsListener
    ///////////////////////////////////

    @Override
    public void onBookingOptionsReceived(BookRequest bookRequest) {
        // Dismiss loading dialog
        if(this.loadingDialog != null && this.loadingDialog.isShowing())
            this.loadingDialog.dismiss();

        // Dismiss snackbar
        if(this.snackbar != null && this.snackbar.isShown()) {
            // Cleared after dismissing so a later check does not act on a stale snackbar.
            this.snackbar.dismiss();
            this.snackbar = null;
        }

        // Rooms are redrawn first, then meals, insurance and the total; the insurance prices use
        // BookHelper's subtotal for the options just received.
        updateRoomDisplay();
        updateMealOptionsDisplay();
        updateInsuranceDisplay();
        updateValidateBtnDisplay(true);
    }

    /**
     * A failure hides the validate button. Error code 0 gets an indefinite snackbar with a retry
     * that repeats refresh() without its isUpdated check. Any other code gets a long snackbar with
     * no retry.
     */
    @Override
    public void onBookingOptionsFailedToReceive(int errorCode, String errorMessage) {
        // Dismiss loading dialog
        if(this.loadingDialog != null && this.loadingDialog.isShowing() && !isFinishing())
            this.loadingDialog.dismiss();

        this.bookValidateBtn.setVisibility(View.GONE);

        if(this.snackbar != null && this.snackbar.isShown())
            this.snackbar.dismiss();

        if(errorCode == 0) {
            // Show snackbar
            this.snackbar = Snackbar.make(toolbar, errorMessage, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.retry, new View.OnClickListener() {
                        public void onClick(View v) {
                            // Dismiss loading dialog
                            if(BookActivity.this.loadingDialog != null && BookActivity.this.loadingDialog.isShowing())
                                BookActivity.this.loadingDialog.dismiss();

                            updateDatesDisplay();
                            updateTravelersDisplay();

                            // The retry sends a new request only while BookHelper still allows it;
                            // otherwise it only redraws the dates and travelers.
                            if (BookHelper.getInstance().canRequestBookingOptions()) {
                                BookActivity.this.loadingDialog = new ProgressDialog(BookActivity.this);
                                BookActivity.this.loadingDialog.setIndeterminate(true);
                                BookActivity.this.loadingDialog.setMessage(getString(R.string.please_wait));
                                BookActivity.this.loadingDialog.setCancelable(false);
                                BookActivity.this.loadingDialog.show();

                                SyvovanApiClient.getInstance().getBookingOptions(product, BookHelper.getInstance().getBookRequest(), BookActivity.this);
                            }
                        }
                    });

            this.snackbar.show();
        }
        else {
            this.snackbar = Snackbar.make(toolbar, errorMessage, Snackbar.LENGTH_LONG);
            this.snackbar.show();
        }
    }

    @Override
    public void onBookRequestInitialized() {
        // BookHelper's successful init leads straight into the booking options request when the
        // helper reports itself updated.
        refresh();
    }

    /**
     * Dismisses the dialog and any snackbar, then offers a retry that rebuilds BookHelper from
     * scratch.
     */
    @Override
    public void onBookRequestFailedToInitialize() {
        // Dismiss loading dialog
        if(this.loadingDialog != null && this.loadingDialog.isShowing())
            this.loadingDialog.dismiss();

        if(this.snackbar != null && this.snackbar.isShown()) {
            this.snackbar.dismiss();
            this.snackbar = null;
        }

        // Show snackbar
        this.snackbar = Snackbar.make(toolbar, R.string.check_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    public void onClick(View v) {
                        // Dismiss loading dialog
                        if(BookActivity.this.loadingDialog != null && BookActivity.this.loadingDialog.isShowing())
                            BookActivity.this.loadingDialog.dismiss();

                        // recreate the book helper
                        BookHelper.getInstance().getBookOptionSelectionDispatcherBus().unregister(BookActivity.this);
                        // The old helper is unregistered and destroyed before a new one is created
                        // and registered, so only one helper's bus delivers to this activity.
                        BookHelper.destroyInstance();

                        BookHelper.createInstance(product, BookActivity.this);
                        BookHelper.getInstance().getBookOptionSelectionDispatcherBus().register(BookActivity.this);

                        BookActivity.this.loadingDialog = new ProgressDialog(BookActivity.this);
                        BookActivity.this.loadingDialog.setIndeterminate(true);
                        BookActivity.this.loadingDialog.setMessage(getString(R.string.please_wait));
                        BookActivity.this.loadingDialog.setCancelable(false);
                        BookActivity.this.loadingDialog.show();

                        // The retry always starts from the first availability from today, even
                        // when the screen was opened with dates in the intent.
                        Date now = CalendarHelper.convertDateTimeToDate(DateTime.today(TimeZone.getDefault()));

                        BookHelper.getInstance().init(product.getDisponibilities().where().greaterThanOrEqualTo("date", now).findFirst(), BookActivity.this);
                    }
                });

        this.snackbar.show();
    }

    /**
     * Every option change is sent to the API first. Type 0 waits 250 ms, then redraws insurance,
     * meal rows and the total. Type 2 redraws insurance and the total, type 1 only the total, and
     * any other type only notifies.
     */
    @Subscribe
    public void bookOptionChanged(BookOptionEvent event) {
        Log.d("BookActivity", "bookOptionChanged");

        // Keeps the server informed of the current selections on every change.
        SyvovanApiClient.getInstance().notifyUserBookOptions(BookHelper.getInstance());

        if(event.getBookOptionType() == 0) {
            // refresh after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateInsuranceDisplay();
                    mealPlanAdapter.notifyDataSetChanged();
                    updateValidateBtnDisplay(true);
                }
            }, 250);
        }
        else if(event.getBookOptionType() == 2) {
            updateInsuranceDisplay();
            updateValidateBtnDisplay(true);
        }
        else if(event.getBookOptionType() == 1) {
            updateValidateBtnDisplay(true);
        }
    }

    @Override
    public void onCheckPassed() {
        // Sends the final selections before the payment screen opens; the payment screen gets no
        // extras, so it works from BookHelper's state.
        SyvovanApiClient.getInstance().notifyUserBookOptions(BookHelper.getInstance());

        Intent intent = new Intent(this, BookPaymentActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCheckFailed(ArrayList<Integer> errorMessages) {
        StringBuilder message = new StringBuilder();

        for(Integer messageKey : errorMessages) {
            message.append("\u2022 "+getResources().getString(messageKey)+"\n");
        }

        AlertDialog.Builder builder = null;

        builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.error_title);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /////////////////////////////////
    // BookRoomActionListener
    /////////////////////////////////

    @Override
    public void onBookRoomHeaderClicked(Room room) {
        // A null room leaves the click ignored; otherwise the room detail screen gets the product
        // uid and the room type.
        if(room != null) {
            Intent roomIntent = new Intent(this, BookRoomDetailActivity.class);
            roomIntent.putExtra("uid", product.getUid());
            roomIntent.putExtra("type", room.getType());
            startActivity(roomIntent);
        }
    }

    /**
     * Turning off express checkout in BookHelper lets the adapter show the full room list when it
     * redraws.
     */
    @Override
    public void onShowMoreRoomClicked() {
        // disable express checkout
        BookHelper.getInstance().disableExpressCheckout();

        this.roomAdapter.notifyDataSetChanged();

        Log.e("BookActivity", "ec disabled, adapter was notified");

        // log analytics
        TrackingHelper.getInstance().logProductAction("moreRooms");
    }

    /**
     * Explains the recommended option in a plain dialog; nothing in the booking state changes.
     */
    @Override
    public void onRecommendedOptionTitleClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.ec_dialog_title);
        builder.setMessage(R.string.ec_dialog_message);
        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Both the success and the failure of the detail request go on to init(), so the booking flow
     * can start with the product as it is already stored.
     */
    @Override
    public void onProductDetailReceived(Product product) {
        if(!isFinishing())
            init();
    }

    /**
     * Like the success path, a failed detail request still calls init() unless the activity is
     * finishing.
     */
    @Override
    public void onProductFailedToReceive(int errorCode, String response) {
        if(!isFinishing())
            init();
    }
}
