/*
 * Shows one stored reservation in two swipeable tabs. onCreate sets the orientation from the
 * layout class and applies the app language before inflating the layout. It then gives the toolbar
 * a white back arrow that closes the screen with a custom exit animation. The reservation is read
 * from the Realm store by the reservation number passed as the "uid" extra. Its hotel name becomes
 * the title, and the same object goes to BookingDetailTabAdapter, whose pages TabLayoutMediator
 * binds to the tabs.
 */
package com.syvovan.app.activities;

import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.syvovan.app.R;
import com.syvovan.app.adapters.BookingDetailTabAdapter;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Book;

import io.brivalix.Brivalix;

public class ReservationDetailActivity extends AppCompatActivity {

    TabLayout tabs;
    ViewPager2 reservationDetailPager;
    Toolbar toolbar;

    Book book;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablets are set to landscape and phones to portrait; if neither helper matches, no
        // orientation is requested and the manifest or system default stays.
        if (UserHelper.isTabletLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (UserHelper.isSmartphoneLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Called before setContentView, so any language change it makes is in place when the
        // layout and the tab label strings are loaded.
        UserHelper.updateAppLang(this);

        setContentView(R.layout.activity_reservation_detail);

        toolbar = findViewById(R.id.reservation_detail_toolbar);
        tabs = findViewById(R.id.tab_layout);

        // getSupportActionBar returns this toolbar only after setSupportActionBar, so the three
        // action bar calls below depend on this order.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        // SRC_ATOP paints white over the arrow's opaque pixels only, keeping its shape.
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReservationDetailActivity.this.finish();
                // The override follows finish so the decompress and slide_left_out animations
                // replace the default closing transition.
                ReservationDetailActivity.this.overridePendingTransition(R.anim.decompress, R.anim.slide_left_out);
            }
        });

        reservationDetailPager = findViewById(R.id.reservationDetailPager);
        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tabs.setTabTextColors(getResources().getColor(R.color.text_tab_color), getResources().getColor(R.color.text_tab_color));

        // Takes the first Book whose reservationNumber equals the "uid" extra; the result is used
        // directly for the title and the adapter, so the caller must pass a stored number.
        book = ProductHelper.getRealm().where(Book.class).equalTo("reservationNumber", getIntent().getStringExtra("uid")).findFirst();
        setTitle(book.getHotelName());

        BookingDetailTabAdapter bookingDetailTabAdapter = new BookingDetailTabAdapter(this, book);
        reservationDetailPager.setAdapter(bookingDetailTabAdapter);

        // Position 0 gets the booking detail label and every other position the don't-miss label,
        // so any extra page would reuse the second label.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabs, reservationDetailPager, (tab, position) -> {
            if(position == 0) {
                tab.setText(getResources().getString(R.string.book_detail_tab));
            } else {
                tab.setText(getResources().getString(R.string.book_dontmiss_tab));
            }
        });
        // attach builds the tabs from the adapter's item count and keeps the selected tab and the
        // pager position in step.
        tabLayoutMediator.attach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start and stop of this screen is passed, with the activity itself, to the Brivalix
        // singleton.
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

        AppEventsLogger.activateApp(getApplication()); // Facebook Analytics
    }
    @Override
    protected void onPause()
    {
        super.onPause();
    }
}
