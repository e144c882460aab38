/*
 * Main screen: a toolbar, a tab strip bound to a ViewPager of thematic offer lists, a search
 * button and two floating buttons. onCreate builds the views, asks the API client for account
 * details (answered through onUserDetailsUpdated), reads an optional "link" extra to pick a
 * deeplink or a start tab, then calls initTabs and checkPopup. currentThematic is the state shared
 * between onCreate and onResume: onCreate may change it and each onResume moves the pager to it.
 * Selecting a tab drives screen tracking, whether the tonight button shows, and, in display mode
 * 1, the sliding info toast. The NavigationManager singleton lives from onCreate to onDestroy.
 */
package com.syvovan.app.activities;

import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ConvertUtils;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.syvovan.app.App;
import com.syvovan.app.R;
import com.syvovan.app.adapters.MainThematicsAdapter;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.helpers.AppRaterHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.MainThematic;
import com.syvovan.app.models.OldMainThematic;
import com.syvovan.app.models.User;
import com.syvovan.app.utils.NavigationManager;

import io.brivalix.Brivalix;
import io.realm.Realm;

import java.util.ArrayList;

/**
 * Acts as the click listener for both floating buttons, the receiver of the account() details
 * callback, and the tab selection listener.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, SyvovanApiClient.SyvovanUserDetailsListener, TabLayout.OnTabSelectedListener {

    Toolbar toolbar;
    TextView showSearchBtn;
    CoordinatorLayout cl;
    TabLayout tabs;
    ViewPager mainThematicsPager;
    FloatingActionButton switchDisplayTypeBtn;
    FloatingActionButton showTonightOffersBtn;
    MainThematicsAdapter adapter;
    ArrayList<OldMainThematic> mainThematics;
    /**
     * Pager index applied on every resume. It defaults to 2, the first tab after the two icon tabs
     * at 0 and 1. A link whose type matches a MainThematic at position p sets p + 2, so position 0
     * gives index 2.
     */
    Integer currentThematic = 2;
    /**
     * Kept as a field so setInfoToast can cancel a pending hide before it shows the toast again.
     */
    Handler toastHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is locked by layout class; if neither check matches, no orientation is
        // requested.
        if(UserHelper.isTabletLayout(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else if(UserHelper.isSmartphoneLayout(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Runs before setContentView, so the layout is inflated after the language update.
        UserHelper.updateAppLang(this);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);

        // The up indicator is swapped for an account icon, and the navigation click below opens
        // the account menu instead of going back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.my_account);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMyAccountMenu();
            }
        });

        toolbar.setTitle("");
        setTitle("");

        tabs = (TabLayout) findViewById(R.id.tab_layout);
        mainThematicsPager = findViewById(R.id.main_thematics_pager);
        showSearchBtn = findViewById(R.id.showSearchBtn);

        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        tabs.setTabTextColors(getResources().getColor(R.color.text_tab_color), getResources().getColor(R.color.colorPrimary));

        // Must exist before the toolbar navigation click or onUserDetailsUpdated reach it through
        // getInstance(); onDestroy tears it down.
        NavigationManager.createInstance(this);

        mainThematicsPager.requestTransparentRegion(mainThematicsPager);

        showSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearch();
            }
        });

        switchDisplayTypeBtn = findViewById(R.id.switchDisplayTypeBtn);

        // This button may be missing from the inflated layout, so it is null-checked everywhere,
        // unlike showTonightOffersBtn.
        if(switchDisplayTypeBtn != null)
            switchDisplayTypeBtn.setOnClickListener(this);

        showTonightOffersBtn = findViewById(R.id.showTonightOffersbtn);
        showTonightOffersBtn.setOnClickListener(this);

        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            showTonightOffersBtn.setCompatElevation(0);
            if(switchDisplayTypeBtn != null)
                switchDisplayTypeBtn.setCompatElevation(0);
        }

        // The reply arrives asynchronously through onUserDetailsUpdated or
        // onUserDetailsUpdateFailed.
        SyvovanApiClient.getInstance().account(this);

        // With a link, the deeplink handler gets first try. If it declines, the "type" query
        // parameter either opens tonight offers ("TONIGHT") or picks the start tab. The rate
        // dialog is offered only when no link is present.
        String urlRedirect = getIntent().getStringExtra("link");
        if(urlRedirect != null) {
            Uri uriPath = Uri.parse(urlRedirect);
            Log.e("MainActivity","urlRedirect : " + urlRedirect);

            if(!NavigationManager.handleDeeplink(this, uriPath)) {
                String thematicCode = uriPath.getQueryParameter("type");

                if(thematicCode != null) {
                    if(thematicCode.equals("TONIGHT"))
                        openTonightOffers();
                    else {
                        // The Realm instance is opened and closed inside this branch. If no
                        // MainThematic matches, currentThematic keeps its default of 2.
                        Realm realm = Realm.getDefaultInstance();
                        MainThematic mainThematic = realm.where(MainThematic.class).equalTo("valueCode", thematicCode).findFirst();

                        if(mainThematic != null) {
                            currentThematic = mainThematic.getPosition() + 2;
                        }
                        realm.close();
                    }
                }
            }
        } else
            AppRaterHelper.getInstance().showRateDialogIfMeetsConditions(this);

        // google analytics
        Tracker analyticsTracker = App.getCurrentApp().getDefaultTracker();
        analyticsTracker.setScreenName("Liste des offres");
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());

        TrackingHelper.getInstance().logUserData("userCountry", UserHelper.getCurrentUser().getCountry());
        TrackingHelper.getInstance().logUserData("userLanguage", UserHelper.getCurrentUser().getLanguage());
        TrackingHelper.getInstance().logUserData("userEmail", UserHelper.getCurrentUser().getEmail());

        // initTabs must run after the views above are found; it also selects tab 2 before onResume
        // applies currentThematic.
        initTabs();
        checkPopup();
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

        SyvovanApiClient.getInstance().refreshFavoritedProducts();

        // currentThematic is only set in onCreate, so each resume puts the pager back on that
        // index rather than on the tab last viewed.
        mainThematicsPager.setCurrentItem(currentThematic);

        // The screen name tracked on resume is derived from the selected tab's title, the same way
        // onTabSelected does it.
        CharSequence selectedTabText = tabs.getTabAt(mainThematicsPager.getCurrentItem()).getText();

        if(selectedTabText != null) {
            String selectedTabTitle = selectedTabText.toString();
            String screenName = TrackingHelper.getInstance().getAnalyticsListKey(this, selectedTabTitle);
            TrackingHelper.getInstance().setCurrentScreen(this, screenName);
            TrackingHelper.getInstance().trackListItem(screenName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Opens filters with the same slide_in/compress transition used by the search fallback below.
     */
    public void showFilters() {
        Intent i = new Intent(this, FilterActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in, R.anim.compress);
    }

    public void showMyAccountMenu() {
        NavigationManager.getInstance().showMyAccountMenu();
    }

    public void openTonightOffers() {
        startActivity(new Intent(this, TonightActivity.class));
    }

    public void showSearch() {
        Intent i = new Intent(this, SearchActivity.class);

        // On Lollipop and later, the search button is a shared element. The target screen needs a
        // view with the transition name "searchFieldTransition" for the two to animate together.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Pair<View, String> pair = Pair.create((View) showSearchBtn, "searchFieldTransition");
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, pair);
            startActivity(i, options.toBundle());
        } else {
            startActivity(i);
            overridePendingTransition(R.anim.slide_in, R.anim.compress);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for every item, so all menu selections count as handled; only filter_btn
     * triggers an action here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.filter_btn) {
            showFilters();
        }

        super.onOptionsItemSelected(item);

        return true;
    }

    /**
     * setupWithViewPager creates one tab per adapter page, so the adapter must supply at least
     * three pages for the getTabAt(0..2) calls. The delayed setScrollX(0) scrolls the strip back
     * to its start 300 ms after tab 2 is selected.
     */
    public void initTabs() {
        adapter = new MainThematicsAdapter(this);
        mainThematicsPager.setAdapter(adapter);

        tabs.setupWithViewPager(mainThematicsPager);
        tabs.addOnTabSelectedListener(this);

        tabs.getTabAt(0).setIcon(R.drawable.hotelpin);
        tabs.getTabAt(1).setIcon(R.drawable.hotelpin_tonight);
        tabs.selectTab(tabs.getTabAt(2));

        new Handler().postDelayed(() -> {
            tabs.setScrollX(0);
        }, 300);
    }

    @Override
    public void onClick(View view) {
        // Toggles the display mode: 1 becomes 0, and any other value becomes 1. The button image
        // and the info toast follow the new mode. The toast is shown only when switching to 1.
        if(view == switchDisplayTypeBtn) {
            int currentDisplayMode = ProductHelper.getCurrentProductDisplayMode();

            if(currentDisplayMode == 1) {
                ProductHelper.setCurrentProductDisplayMode(0);
                switchDisplayTypeBtn.setImageResource(R.drawable.locationfloat);
            }
            else {
                ProductHelper.setCurrentProductDisplayMode(1);
                switchDisplayTypeBtn.setImageResource(R.drawable.list_btn);
                setInfoToast();
            }
        }
        else if(view == showTonightOffersBtn)
            openTonightOffers();
    }

    /**
     * Only tabs 0 and 1 get the toast. It is placed 80dp below its rest position, slides up to 0
     * over 600 ms, and after 3000 ms slides back down over 600 ms. Clearing toastHandler first
     * stops an earlier pending hide from pulling down a freshly shown toast.
     */
    private void setInfoToast() {
        if(tabs.getSelectedTabPosition() == 0 || tabs.getSelectedTabPosition() == 1) {
            LinearLayout infoToast = findViewById(R.id.info_toast);
            infoToast.setTranslationY(ConvertUtils.dp2px(80));

            toastHandler.removeCallbacksAndMessages(null);

            TextView title = findViewById(R.id.toast_title);
            TextView text = findViewById(R.id.toast_text);

            if(tabs.getSelectedTabPosition() == 0) {
                title.setText(R.string.map_toast_title);
                text.setText(R.string.map_toast_text);
            } else if(tabs.getSelectedTabPosition() == 1) {
                title.setText(R.string.map_toast_tonight_title);
                text.setText(R.string.map_toast_tonight_text);
            }

            // -ConvertUtils.dp2px(0) is 0, i.e. the toast's resting position.
            ObjectAnimator animator = ObjectAnimator.ofFloat(infoToast, "translationY", -ConvertUtils.dp2px(0));
            animator.setDuration(600);
            animator.start();

            toastHandler.postDelayed(() -> {
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(infoToast, "translationY", ConvertUtils.dp2px(80));
                animator1.setDuration(600);
                animator1.start();
            }, 3000);
        }
    }

    @Override
    public void onUserDetailsUpdated(User user) {
        // The callback can arrive after the activity is finishing or after destroyInstance, so
        // both are checked before the menu header is touched.
        if(NavigationManager.getInstance() != null && !isFinishing())
            NavigationManager.getInstance().updateMyAccountMenuHeader();
    }

    /**
     * A failed account refresh is ignored; the menu header keeps its previous content.
     */
    @Override
    public void onUserDetailsUpdateFailed(String errorMessage) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NavigationManager.destroyInstance();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab with an empty title is keyed by its position instead: the tab at position 1 is
        // looked up as "1" and also reported through trackFiltredItem.
        if(tab.getText() != null) {
            String screenName = TrackingHelper.getInstance().getAnalyticsListKey(this, tab.getText().toString());

            // tabs without a title are keyed by their position
            if(tab.getText().toString().equalsIgnoreCase("")) {
                screenName = TrackingHelper.getInstance().getAnalyticsListKey(this, tab.getPosition() + "");
                TrackingHelper.getInstance().trackFiltredItem(screenName);
            }

            TrackingHelper.getInstance().setCurrentScreen(this, screenName);
            TrackingHelper.getInstance().trackListItem(screenName);
        }

        // The tonight button is shown only on tab index 2 and hidden on every other tab.
        if(tab == tabs.getTabAt(2))
            showTonightOffersBtn.setVisibility(View.VISIBLE);
        else
            showTonightOffersBtn.setVisibility(View.GONE);

        // In display mode 1, every tab change re-runs setInfoToast, which acts only on tabs 0 and
        // 1.
        if(ProductHelper.getCurrentProductDisplayMode() == 1)
            setInfoToast();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The "show_popup" flag in the "popup" preferences defaults to true, so the popup shows on
     * each creation until the user closes it once.
     */
    private void checkPopup() {
        SharedPreferences sharedPref = getSharedPreferences("popup",Context.MODE_PRIVATE);
        Boolean showPopup = sharedPref.getBoolean("show_popup",true);

        if(showPopup) {
            ConstraintLayout popupBlock = findViewById(R.id.popup_block);
            popupBlock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the popup and stores false, so checkPopup leaves it hidden on later creations. apply()
     * writes the preference asynchronously.
     */
    public void onClickClosePopup(View view) {
        ConstraintLayout popupBlock = findViewById(R.id.popup_block);
        popupBlock.setVisibility(View.GONE);

        SharedPreferences sharedPref = getSharedPreferences("popup",Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedEditor = sharedPref.edit();
        sharedEditor.putBoolean("show_popup",false);
        sharedEditor.apply();
    }
}
