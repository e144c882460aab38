/*
 * Lets the user type a search, swapping between a tabbed pager and a result list on the same
 * screen. Each text change cancels the pending TimerTask and schedules a new one 300 ms later,
 * which returns to the UI thread and runs checkSearchForm. As a result, only the last keystroke of
 * a quick burst triggers a query. With more than two characters, checkSearchForm shows the result
 * panel, finds or creates an AntidotSearch record in Realm for the text, and passes it to
 * AntidotClient with this activity as listener. The back arrow and the back key share one rule:
 * leave while the pager shows, otherwise clear the text and return to the pager.
 */
package com.syvovan.app.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.tabs.TabLayout;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.syvovan.app.R;
import com.syvovan.app.adapters.AntidotSearchPagerAdapter;
import com.syvovan.app.adapters.AntidotSearchResultAdapter;
import com.syvovan.app.clients.AntidotClient;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.helpers.PermissionHelper;
import com.syvovan.app.helpers.PlaceHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.AntidotSearch;
import com.syvovan.app.models.Place;
import com.syvovan.app.models.Product;
import com.syvovan.app.utils.NavigationManager;
import com.syvovan.app.views.AntidotPlaceView;
import com.syvovan.app.views.AntidotProductView;

import io.brivalix.Brivalix;
import io.realm.Realm;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends AppCompatActivity implements AntidotClient.AntidotSearchRequestListener, AntidotPlaceView.OnClickListener, AntidotProductView.OnClickListener  {

    EditText searchField;
    TabLayout tabs;
    ViewPager searchPager;
    RelativeLayout searchResultLayout;
    RecyclerView searchResultList;
    ProgressWheel loadingSearchResult;
    TextView noResultMessage;

    /**
     * The most recently scheduled debounced check, kept so the next keystroke can cancel it if it
     * has not run yet.
     */
    TimerTask delayedRequestTimer;

    /**
     * Request code sent with the location permission request; the same value comes back in
     * onRequestPermissionsResult.
     */
    static final int PERMISSION_ACCESS_FINE_LOCATION = 1;

    /**
     * Created in onCreate for the fine location permission and also handed the permission result
     * callback.
     */
    PermissionHelper geolocationPermissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The search ID is reset each time this screen is created, before any search can be sent
        // from it.
        SyvovanApiClient.getInstance().resetSearchID();

        if (UserHelper.isTabletLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (UserHelper.isSmartphoneLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        UserHelper.updateAppLang(this);

        setContentView(R.layout.activity_search);

        Toolbar toolbar = findViewById(R.id.search_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A GONE result panel means the pager is on screen, so the arrow leaves; otherwise
                // it clears the query and returns to the pager.
                if(searchResultLayout.getVisibility() == View.GONE) {
                    // finishAfterTransition exists from Lollipop (API 21) and lets a return
                    // transition play; older versions simply finish.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAfterTransition();
                    } else {
                        finish();
                    }
                } else {
                    // Clearing the text also fires the text watcher, whose delayed check sees
                    // fewer than three characters and calls showPager again.
                    searchField.setText("");
                    showPager();
                }
                closeKeyboard();
            }
        });

        searchField = findViewById(R.id.searchField);
        tabs = findViewById(R.id.search_tab_layout);
        searchPager = findViewById(R.id.search_pager);
        searchResultLayout = findViewById(R.id.searchResultLayout);
        loadingSearchResult = findViewById(R.id.loadingSearchResult);
        searchResultList = findViewById(R.id.searchResultList);
        noResultMessage = findViewById(R.id.noResultMessage);

        searchResultList.setLayoutManager(new LinearLayoutManager(this));

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Cancelling before rescheduling keeps at most one pending check: typing "par"
                // then "pari" within 300 ms cancels the first task and runs one check, for "pari".
                if(SearchActivity.this.delayedRequestTimer != null) {
                    SearchActivity.this.delayedRequestTimer.cancel();
                    SearchActivity.this.delayedRequestTimer = null;
                }

                SearchActivity.this.delayedRequestTimer = new TimerTask() {
                    @Override
                    public void run() {
                        // Timer runs its tasks on a background thread, so the view work in
                        // checkSearchForm is posted back to the UI thread.
                        SearchActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SearchActivity.this.checkSearchForm();
                            }
                        });
                    }
                };
                // Each keystroke schedules its task on a newly created Timer.
                Timer delayedRequest = new Timer();
                delayedRequest.schedule(SearchActivity.this.delayedRequestTimer, 300); // 300 milliseconds
            }
        });

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Hides the keyboard on the search key; returning false leaves the default editor
                // action handling in place, and the query itself is driven by the text watcher.
                if(i == EditorInfo.IME_ACTION_SEARCH) {
                    closeKeyboard();
                }
                return false;
            }
        });

        // auto popup keyboard
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it opens here when the keyboard starts
        // hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        // Unselected tabs use text_tab_color and the selected tab uses colorPrimary, matching the
        // indicator set above.
        tabs.setTabTextColors(getResources().getColor(R.color.text_tab_color), getResources().getColor(R.color.colorPrimary));
        tabs.setTabMode(TabLayout.MODE_FIXED);


        AntidotSearchPagerAdapter antidotSearchPagerAdapter = new AntidotSearchPagerAdapter(this);
        searchPager.setAdapter(antidotSearchPagerAdapter);

        // setupWithViewPager reads tab count and titles from the pager adapter, so it must come
        // after setAdapter.
        tabs.setupWithViewPager(searchPager);

        geolocationPermissionHelper = PermissionHelper.getInstance(Manifest.permission.ACCESS_FINE_LOCATION);
        // The explanation strings are set before requestPermission, which runs on every creation
        // of this screen.
        geolocationPermissionHelper.setExplanationMessages(R.string.geolocation_permission_title, R.string.geolocation_permission_message, R.string.geolocation_permission_ok, R.string.geolocation_permission_later);
        geolocationPermissionHelper.requestPermission(this, PERMISSION_ACCESS_FINE_LOCATION);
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

    /**
     * Hides the keyboard through the focused view's window token; when nothing has focus there is
     * no token to pass, so nothing happens.
     */
    public void closeKeyboard() {
        // close keyboard after search click
        View view = this.getCurrentFocus();
        if(view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Switches to the result panel and starts the spinner, which keeps turning until a search
     * callback or showPager stops it.
     */
    public void hidePager() {
        tabs.setVisibility(View.GONE);
        searchPager.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.VISIBLE);
        loadingSearchResult.spin();
    }

    public void showPager() {
        tabs.setVisibility(View.VISIBLE);
        searchPager.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.GONE);
        loadingSearchResult.stopSpinning();
    }

    /**
     * Same rule as the toolbar arrow; super.onBackPressed is never called, so back clears the
     * results instead of leaving while they are shown.
     */
    @Override
    public void onBackPressed() {
        if(searchResultLayout.getVisibility() == View.GONE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }
        } else {
            searchField.setText("");
            showPager();
        }
        closeKeyboard();
    }

    public void checkSearchForm() {
        // Requires at least three characters: "pa" returns to the pager, "par" starts a search.
        if(searchField.getText().length() > 2) {
            hidePager();
            noResultMessage.setVisibility(View.GONE);

            Realm realm = ProductHelper.getRealm();
            // Reuses a stored AntidotSearch with exactly the same text, so repeating a query hands
            // the client the same record.
            AntidotSearch antidotSearch = realm.where(AntidotSearch.class).equalTo("searchText", searchField.getText().toString()).findFirst();

            // Realm only allows creating objects inside a write transaction; it is opened even
            // when the record exists and then commits with no change.
            realm.beginTransaction();
            if(antidotSearch == null) {
                antidotSearch = realm.createObject(AntidotSearch.class);
                antidotSearch.setSearchText(searchField.getText().toString());
            }
            realm.commitTransaction();

            // The client reports back through onSearchCompleted or onSearchFailed on this
            // activity.
            AntidotClient.getInstance().search(antidotSearch, this);
        } else {
            showPager();
        }
    }

    @Override
    public void onSearchCompleted(AntidotSearch antidotSearch) {
        AntidotSearchResultAdapter antidotSearchResultAdapter = new AntidotSearchResultAdapter(antidotSearch);
        antidotSearchResultAdapter.setPlaceClickListener(this);
        antidotSearchResultAdapter.setProductClickListener(this);
        SyvovanApiClient.getInstance().notifyUserSearch(antidotSearch.getSearchText(), antidotSearch.getPlaces().size(), antidotSearch.getProducts().size());

        searchResultList.setAdapter(antidotSearchResultAdapter);

        loadingSearchResult.stopSpinning();
        noResultMessage.setVisibility(View.GONE);
    }

    @Override
    public void onSearchFailed(AntidotSearch antidotSearch) {
        AntidotSearchResultAdapter antidotSearchResultAdapter = new AntidotSearchResultAdapter(antidotSearch);
        antidotSearchResultAdapter.setPlaceClickListener(this);
        antidotSearchResultAdapter.setProductClickListener(this);
        SyvovanApiClient.getInstance().notifyUserSearch(antidotSearch.getSearchText(), antidotSearch.getPlaces().size(), antidotSearch.getProducts().size());

        searchResultList.setAdapter(antidotSearchResultAdapter);

        loadingSearchResult.stopSpinning();
        noResultMessage.setVisibility(View.VISIBLE);
        noResultMessage.setText(R.string.no_result_for_search);
    }

    @Override
    public void onAntidotPlaceClicked(Place place) {
        PlaceHelper.addPlaceToSearchHistory(place);
        SyvovanApiClient.getInstance().notifyUserSearchDestinationClick(place.getLabel());

        Intent startIntent = new Intent(this, SearchResultActivity.class);
        startIntent.putExtra("place_uid", place.getUid());
        startActivity(startIntent);

        // MELVAREL TRACKING : Search action
        Hashtable<String,String> melvarelEventData = new Hashtable<String, String>();
        // USER_ACTION_ID "1" is sent for place and product clicks alike; the second key tells
        // which kind was clicked.
        melvarelEventData.put("USER_ACTION_ID", "1");
        melvarelEventData.put("SEARCH_DESTINATION_NAME", place.getLabel());
        TrackingHelper.getInstance().sendMelvarelEvent(melvarelEventData);
    }

    @Override
    public void onAntidotProductClicked(Product product) {
        PlaceHelper.addProductToSearchHistory(product);
        SyvovanApiClient.getInstance().notifyUserSearchProductClick(product);

        NavigationManager.showProductDetail(this, product);

        // MELVAREL TRACKING : Search action
        Hashtable<String,String> melvarelEventData = new Hashtable<String, String>();
        melvarelEventData.put("USER_ACTION_ID", "1");
        // Concatenating with an empty string turns the external id into text for the tracking map.
        melvarelEventData.put("SEARCH_PRODUCT_ID", ""+product.getExternalId());
        TrackingHelper.getInstance().sendMelvarelEvent(melvarelEventData);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Here we get the result of the permission request
        Log.e("SearchActivity", "onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) = " + requestCode + ", " + permissions + ", " + grantResults);
        // The result goes to the helper that issued the request, which receives the same request
        // code.
        geolocationPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
