/*
 * Shows offers for one destination, chosen in either of two ways. With a "place_uid" extra, the
 * place comes from PlaceHelper and the product fragment is shown at once. With a "search" extra,
 * the text is matched to a stored or new AntidotSearch record and sent to AntidotClient. The first
 * place in its answer then drives the same fragment setup. Tablets get ProductCollectionFragment
 * and other layouts ProductListFragment, both placed in search_result_frame. Without either extra,
 * the frame keeps what the layout defines.
 */
package com.syvovan.app.activities;

import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.appevents.AppEventsLogger;
import com.syvovan.app.R;
import com.syvovan.app.clients.AntidotClient;
import com.syvovan.app.fragments.ProductCollectionFragment;
import com.syvovan.app.fragments.ProductListFragment;
import com.syvovan.app.helpers.PlaceHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.AntidotSearch;
import com.syvovan.app.models.Place;

import io.brivalix.Brivalix;
import io.realm.Realm;

public class SearchResultActivity extends AppCompatActivity implements AntidotClient.AntidotSearchRequestListener {

    /**
     * Set only on the "place_uid" path; the search path uses a local place taken from the answer.
     */
    Place place;

    TextView toolbarTitle;
    TextView toolbarSubtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (UserHelper.isTabletLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (UserHelper.isSmartphoneLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        UserHelper.updateAppLang(this);

        setContentView(R.layout.activity_search_result);

        Toolbar toolbar = (Toolbar) findViewById(R.id.search_result_toolbar);
        toolbar.setTitle("");
        toolbarTitle = findViewById(R.id.toolbar_destination_title);
        toolbarSubtitle = findViewById(R.id.toolbar_destination_subtitle);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike SearchActivity, this arrow always closes the screen.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        // "place_uid" is checked first, so an intent carrying both extras opens the place directly
        // and ignores the search text.
        if(getIntent().hasExtra("place_uid")) {
            this.place = PlaceHelper.getPlace(getIntent().getStringExtra("place_uid"));
            toolbarTitle.setText(R.string.offers_near);
            // The subtitle reads "label, country"; a place labelled Lyon in France shows "Lyon,
            // France".
            toolbarSubtitle.setText(place.getLabel()+", "+place.getCountry());
            if (UserHelper.isTabletLayout(this)) {
                // replace removes any fragment already in the frame before adding the new one;
                // this uses the platform fragment manager, not the support one.
                getFragmentManager().beginTransaction().replace(R.id.search_result_frame , ProductCollectionFragment.createInstance(place)).commit();
            } else {
                getFragmentManager().beginTransaction().replace(R.id.search_result_frame , ProductListFragment.createInstance(place)).commit();
            }
        } else if(getIntent().hasExtra("search")) {
            String searchText = getIntent().getStringExtra("search");

            Realm realm = ProductHelper.getRealm();
            AntidotSearch antidotSearch = realm.where(AntidotSearch.class).equalTo("searchText", searchText).findFirst();

            // The write transaction is needed only to create a missing record, yet it is opened
            // and committed in both cases.
            realm.beginTransaction();
            if(antidotSearch == null) {
                antidotSearch = realm.createObject(AntidotSearch.class);
                antidotSearch.setSearchText(searchText);
            }
            realm.commitTransaction();

            // This activity is the listener, so the answer arrives in onSearchCompleted or
            // onSearchFailed below.
            AntidotClient.getInstance().search(antidotSearch, this);
        }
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

        AppEventsLogger.activateApp(getApplication()); // Facebook Analytics
    }
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onSearchCompleted(AntidotSearch antidotSearch) {
        // Only the first place of the answer is used; a null first place closes the screen instead
        // of showing results.
        Place place = (Place) antidotSearch.getPlaces().first();
        if(place != null) {
            // The title reads filter_results here, while the direct "place_uid" path uses
            // offers_near.
            toolbarTitle.setText(R.string.filter_results);
            toolbarSubtitle.setText(place.getLabel()+", "+place.getCountry());
            if (UserHelper.isTabletLayout(this)) {
                getFragmentManager().beginTransaction().replace(R.id.search_result_frame , ProductCollectionFragment.createInstance(place)).commit();
            } else {
                getFragmentManager().beginTransaction().replace(R.id.search_result_frame , ProductListFragment.createInstance(place)).commit();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onSearchFailed(AntidotSearch antidotSearch) {

    }
}
