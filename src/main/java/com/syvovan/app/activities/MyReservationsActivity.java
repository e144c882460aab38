/*
 * Lists bookings read from the local Realm database, newest reservation date first, and asks
 * SyvovanApiClient to refresh them from the server. onCreate wires up the list, shows a blocking
 * progress dialog and sends the first request with the activity itself as listener.
 * onUserBooksReceived or onFailedToReceiveUserBooks then closes that dialog and the
 * pull-to-refresh spinner. The adapter holds its own Realm query rather than the books passed to
 * the callback, so a successful answer only needs a redraw. The firstRequest flag, shared by
 * updateDisplay and the callbacks, keeps the empty-list message hidden until an answer has
 * arrived.
 */
package com.syvovan.app.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;
import com.syvovan.app.R;
import com.syvovan.app.adapters.BookingAdapter;
import com.syvovan.app.clients.OrchestraClient;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Book;
import com.syvovan.app.views.BookItemView;

import io.brivalix.Brivalix;
import io.realm.RealmResults;
import io.realm.Sort;

public class MyReservationsActivity extends AppCompatActivity implements SyvovanApiClient.SyvovanUserBookingListener, BookItemView.BookItemClickListener, SwipeRefreshLayout.OnRefreshListener, OrchestraClient.OrchestraRequestBooksListener {

    RecyclerView bookList;
    TextView noBookMessage;
    BookingAdapter adapter;
    Toolbar toolbar;
    ProgressDialog loadingDialog;
    SwipeRefreshLayout swipeToRefreshBooks;
    /**
     * True from onCreate until the first successful answer; a failed request does not clear it.
     */
    boolean firstRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablet layouts are locked to landscape and smartphone layouts to portrait; if neither
        // helper matches, the orientation is not forced.
        if (UserHelper.isTabletLayout(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else if (UserHelper.isSmartphoneLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        UserHelper.updateAppLang(this);
        setContentView(R.layout.activity_my_reservations);

        toolbar = (Toolbar) findViewById(R.id.my_reservations_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable drawable = getResources().getDrawable(R.drawable.material_back);
        // SRC_ATOP keeps the arrow's shape and transparency but paints its opaque pixels white.
        drawable.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        // The toolbar arrow finishes with a custom exit animation, while the system back button
        // keeps the default transition.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.decompress, R.anim.slide_left_out);
            }
        });
        setTitle(R.string.menu_my_books);

        bookList = (RecyclerView) findViewById(R.id.bookList);
        noBookMessage = (TextView) findViewById(R.id.noBookMessage);

        swipeToRefreshBooks = (SwipeRefreshLayout) findViewById(R.id.swipeToRefreshBooks);
        swipeToRefreshBooks.setOnRefreshListener(this);
        swipeToRefreshBooks.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
        bookList.setLayoutManager(new LinearLayoutManager(this));
        bookList.setHasFixedSize(true);
        // Queries every stored Book, sorted by reservationDate from newest to oldest; the adapter
        // reads its items from these results, so the list shows whatever the database holds when
        // it is redrawn.
        adapter = new BookingAdapter(ProductHelper.getRealm().where(Book.class).sort("reservationDate", Sort.DESCENDING).findAll(), this);
        bookList.setAdapter(adapter);
        // Must be set before updateDisplay so that an empty cache on first launch shows the
        // refresh spinner instead of the empty message.
        firstRequest = true;
        updateDisplay();
        displayLoading();
        SyvovanApiClient.getInstance().requestUserBookings(this);
    }

    /**
     * Creates a new non-cancelable dialog on every call and keeps it in loadingDialog so that a
     * later callback can dismiss it.
     */
    public void displayLoading(){
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage(getString(R.string.please_wait));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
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
        TrackingHelper.getInstance().setCurrentScreen(this, "MES_RESAS");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Chooses between the list, the spinner and the empty message from the adapter's item count
     * and firstRequest. With zero items and firstRequest true, only the spinner starts and the
     * empty message is left as it was.
     */
    public void updateDisplay(){
        if (adapter.getItemCount() > 0){
            noBookMessage.setVisibility(View.GONE);
        }else{
            // Before the first answer, show the refresh spinner instead of the empty message
            if (firstRequest)
                swipeToRefreshBooks.setRefreshing(true);
            else
                noBookMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUserBooksReceived(RealmResults<Book> books) {
        // Redraws from the adapter's own query; the books argument itself is not read.
        adapter.notifyDataSetChanged();
        firstRequest = false;
        // The dialog is dismissed only while it is showing and the activity is not finishing, and
        // the field is cleared so that a later callback does not dismiss it again.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        swipeToRefreshBooks.setRefreshing(false);
        updateDisplay();
    }

    @Override
    public void onFailedToReceiveUserBooks(int errorCode, String errorMessage) {
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        swipeToRefreshBooks.setRefreshing(false);
        // The Snackbar stays until dismissed. Its retry action shows only the swipe spinner, not
        // the progress dialog, and the outcome arrives through the same two callbacks.
        Snackbar.make(toolbar, R.string.unable_to_retrieve_books_check_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        swipeToRefreshBooks.setRefreshing(true);
                        SyvovanApiClient.getInstance().requestUserBookings(MyReservationsActivity.this);
                    }
                })
                .show();

    }

    @Override
    public void onBookItemClicked(BookItemView item, Book book) {
        Intent detailIntent = new Intent(this, ReservationDetailActivity.class);
        // The detail screen receives the reservation number under the "uid" key.
        detailIntent.putExtra("uid", book.getReservationNumber());
        startActivity(detailIntent);
        overridePendingTransition(R.anim.slide_in, R.anim.compress);
    }

    @Override
    public void onRefresh() {
        // SwipeRefreshLayout already shows its spinner when it calls this; one of the two booking
        // callbacks turns it off.
        SyvovanApiClient.getInstance().requestUserBookings(MyReservationsActivity.this);
    }
}
