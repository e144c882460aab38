/*
 * Runs the main screen's side drawer menu and routes navigation requests, from menu taps or from
 * incoming links, to the screens that handle them. createInstance builds one shared manager from
 * the MainActivity. It finds the drawer views, locks the drawer closed, fills the header from the
 * first stored User and builds the menu list. Instance methods start activities from that held
 * activity, and destroyInstance drops both references. The static handleDeeplink maps a URI's path
 * segments and query parameters onto the static showProductDetail overloads or onto instance
 * methods reached through getInstance, so createInstance must have run before a link needing those
 * arrives.
 */
package com.syvovan.app.utils;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.syvovan.app.App;
import com.syvovan.app.R;
import com.syvovan.app.activities.AlertWebviewActivity;
import com.syvovan.app.activities.AroundMeActivity;
import com.syvovan.app.activities.CgvActivity;
import com.syvovan.app.activities.ContactActivity;
import com.syvovan.app.activities.FilterActivity;
import com.syvovan.app.activities.FilterResultActivity;
import com.syvovan.app.activities.GodfatherActivity;
import com.syvovan.app.activities.HistoryActivity;
import com.syvovan.app.activities.LoginActivity;
import com.syvovan.app.activities.MainActivity;
import com.syvovan.app.activities.MyAccountActivity;
import com.syvovan.app.activities.MyReservationsActivity;
import com.syvovan.app.activities.ProductDetailActivity;
import com.syvovan.app.activities.SearchResultActivity;
import com.syvovan.app.activities.TonightActivity;
import com.syvovan.app.activities.WebviewActivity;
import com.syvovan.app.adapters.MyAccountMenuAdapter;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.MenuItem;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.User;
import com.syvovan.app.views.ProductItemView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NavigationManager implements View.OnClickListener {

    /**
     * Host activity used as the context and launcher for every intent built here; cleared by
     * destroyInstance.
     */
    private MainActivity activity;
    private DrawerLayout mDrawerLayout;
    private Toolbar mainToolbar;
    /**
     * The one shared manager; null before createInstance and after destroyInstance, so getInstance
     * returns null in those windows.
     */
    private static NavigationManager instance;

    private ActionBarDrawerToggle mDrawerToggle;
    private RecyclerView myAccountMenu;
    private LinearLayout myAccountHeader;
    private ImageView userAvatar;
    private TextView userFullname, userEmail;


    /**
     * Replaces any earlier instance outright, so calling it again with a new activity re-reads all
     * views from that activity.
     */
    public static void createInstance (MainActivity activity) {
        instance = new NavigationManager(activity);
    }

    public static NavigationManager getInstance () {
        return instance;
    }

    /**
     * The activity reference is cleared first so any code still holding the old manager no longer
     * keeps the activity reachable through it.
     */
    public static void destroyInstance () {
        if (instance != null) {
            instance.activity = null;
            instance = null;
        }
    }

    private NavigationManager(final MainActivity activity) {

        // Views are looked up in the activity's current layout, so its content view must already
        // be set when createInstance runs.
        mDrawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        mainToolbar = (Toolbar) activity.findViewById(R.id.main_toolbar);

        // Set default variables
        this.activity = activity;
        this.myAccountHeader = (LinearLayout) activity.findViewById(R.id.my_account_header);
        this.userFullname = (TextView) activity.findViewById(R.id.user_fullname);
        this.userEmail = (TextView) activity.findViewById(R.id.user_email);
        this.userAvatar = (ImageView) activity.findViewById(R.id.user_avatar);

        this.myAccountMenu = (RecyclerView) activity.findViewById(R.id.my_account_menu);


        // Locked closed so a swipe does not open the drawer; showMyAccountMenu is the code path
        // here that opens it.
        this.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Set click listener on the header
        myAccountHeader.setOnClickListener(this);

        // Both calls use the views found above, so they must come after the lookups.
        updateMyAccountMenuHeader();
        setupMyAccountMenu();

    }

    /**
     * Builds a fresh adapter from initMenuItems on every call, so calling it again recreates all
     * item click handlers.
     */
    public void setupMyAccountMenu () {
        myAccountMenu.setLayoutManager(new LinearLayoutManager(this.activity));
        myAccountMenu.setHasFixedSize(true);
        MyAccountMenuAdapter mAdapter = new MyAccountMenuAdapter(activity, initMenuItems());
        myAccountMenu.setAdapter(mAdapter);
    }

    /**
     * Opens the default Realm, reads the first stored User, writes its email, full name and status
     * badge into the header, then closes the Realm once every value has been read.
     */
    public void updateMyAccountMenuHeader() {
        Realm realm = Realm.getDefaultInstance();
        User user = realm.where(User.class).findFirst();
        userEmail.setText(user.getEmail());

        // Full name is title, name and surname joined by single spaces; with a null name the view
        // keeps whatever text it already had.
        if (user.getName() != null) {
            userFullname.setText(user.getTitle() + " " + user.getName() + " " + user.getSurname());
        }

        // Only the exact, case-sensitive value "PLATINUM" shows the badge and makes it open the
        // Elite web page; any other status, or null, hides it with GONE so it takes no space.
        if (user.getMemberStatus() != null && user.getMemberStatus().equals("PLATINUM")) {
            userAvatar.setVisibility(View.VISIBLE);
            userAvatar.setImageResource(R.drawable.platinum);
            userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openEliteWebview();
                }
            });

        } else {
            userAvatar.setVisibility(View.GONE);
        }
        realm.close();
    }

    public void showMyAccountMenu () {
        // START is the layout-direction-aware side, so the same call opens the left drawer in
        // left-to-right locales and the right one in right-to-left locales.
        mDrawerLayout.openDrawer(Gravity.START);
    }

    public void closeMyAccountMenu () {
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    /*************************************************************/
    /*************************************************************/
    /***************** STATIC METHOD FOR DEEPLINKS ***************/
    /*************************************************************/
    /*************************************************************/

    public static boolean handleDeeplink (final AppCompatActivity activity, Uri deepLink) {
        // Returns true when the link matched a known route, even if a product id was missing and
        // nothing opened; false tells the caller the link was not recognised.
        List<String> segments = deepLink.getPathSegments();

        // The screen view with campaign parameters parsed from the full URL is sent before
        // routing, so every link is reported whether it matches a route or not.
        Tracker t = ((App) activity.getApplication()).getDefaultTracker();

        // Screen View event
        t.send(new HitBuilders.ScreenViewBuilder()
                .setCampaignParamsFromUrl(deepLink.toString())
                .build());

        // Check web routes
        if (segments.size() > 0 ) {
            // Query id and action are read up front; the path-style branches below may replace uid
            // with the segment after a keyword.
            String uid = deepLink.getQueryParameter("id");
            String action = deepLink.getQueryParameter("action");

            // The last segment decides between page-style routes ending in ".cms" and path-style
            // routes; the checks inside then test whether a name appears anywhere in the path.
            String lastSegment = (String) segments.get(segments.size() - 1);

            if (lastSegment.contains(".cms")) {

                // Example: a path ending in hotel.cms with id=42 opens product "HTL_42"; without
                // an id nothing opens but the link still counts as handled.
                if (segments.contains("hotel.cms")) {
                    if (uid != null) {
                        showProductDetail(activity, "HTL_" + uid, action);
                    }
                    return true;
                } else  if (segments.contains("product.cms")) {
                    if (uid != null) {
                        // Package pages use the "PCK_" prefix where hotels use "HTL_", so the
                        // detail screen receives the kind and the id in one string.
                        showProductDetail(activity, "PCK_" + uid, action);
                    }
                    return true;
                } else  if (segments.contains("map.cms") || segments.contains("serp.cms")) {
                    // The whole URI is passed on so showSearchResult can inspect its type and
                    // thematic parameters.
                    NavigationManager.getInstance().showSearchResult(deepLink);
                    return true;
                } else if (segments.contains("account.cms")) {
                    NavigationManager.getInstance().showMyAccount();
                    return true;
                } else if (segments.contains("cgv.cms")) {
                    // The same terms screen shows mode 0 for sales terms and mode 1 for the
                    // confidentiality page.
                    NavigationManager.getInstance().showCGV(0);
                    return true;
                } else if (segments.contains("confidentiality.cms")) {
                    NavigationManager.getInstance().showCGV(1);
                    return true;
                }
            } else {
                // The hotel id is the segment right after "hotel", or after "p" when "hotel" is
                // absent; for /hotel/123 the index is 0 and uid becomes "123", giving "HTL_123".
                if (segments.contains("hotel") || segments.contains("p")) {
                    int index = segments.indexOf("hotel");
                    int index2 = segments.indexOf("p");

                    if (index >= 0) {
                        // When the keyword is the last segment there is no following segment, so
                        // uid keeps the value of the id query parameter, which may be null.
                        if (index + 1 < segments.size()) uid = (String) segments.get(index + 1);
                    } else if (index2 >= 0) {
                        if (index2 + 1 < segments.size()) uid = (String) segments.get(index2 + 1);
                    }

                    // Do we have uid ?
                    if (uid != null) {
                        showProductDetail(activity, "HTL_" + uid, action);
                    }

                    return true;

                } else if (segments.contains("product") || segments.contains("pp")) {
                    // Same lookup as for hotels, with "product" taking priority over "pp" and the
                    // result prefixed "PCK_".
                    int index = segments.indexOf("product");
                    int index2 = segments.indexOf("pp");

                    if (index >= 0) {
                        if (index + 1 < segments.size()) uid = (String) segments.get(index + 1);
                    } else if (index2 >= 0) {
                        if (index2 + 1 < segments.size()) uid = (String) segments.get(index2 + 1);
                    }

                    if (uid != null) {

                        showProductDetail(activity, "PCK_" + uid, action);
                    }

                    return true;
                } else if (segments.contains("map") || (segments.size() == 1 && (deepLink.getQueryParameter("destination") != null || deepLink.getQueryParameter("thematic") != null))) {
                    // A one-segment path that carries destination or thematic is also treated as a
                    // search.
                    NavigationManager.getInstance().showSearchResult(deepLink);
                    return true;
                } else if (segments.contains("account")) {
                    NavigationManager.getInstance().showMyAccount();
                    return true;
                } else if (segments.contains("closest")) {
                    NavigationManager.getInstance().showOffersAround();
                    return true;
                } else if (segments.contains("favourites")) {
                    NavigationManager.getInstance().showFavorites();
                    return true;
                } else if (segments.contains("viewed")) {
                    NavigationManager.getInstance().showOffersViewed();
                    return true;
                } else if (segments.contains("about")) {
                    NavigationManager.getInstance().showContact();
                    return true;
                } else if (segments.contains("tonight")) {
                    NavigationManager.getInstance().showTonightOffers();
                    return true;
                } else if (segments.contains("search")) {
                    // The search code is the second-to-last segment: for /search/ABC/page the
                    // segments are [search, ABC, page] and index 1 gives "ABC"; with fewer than
                    // two segments nothing opens.
                    if (segments.size() >= 2) {
                        NavigationManager.getInstance().showAntidotResults((String)segments.get(segments.size() - 2));
                    }
                    return true;
                }
            }

        } else  if (deepLink.getQueryParameter("destination") != null || deepLink.getQueryParameter("thematic") != null) {
            // With no path at all, only a destination or thematic parameter makes the link a
            // search.
            NavigationManager.getInstance().showSearchResult(deepLink);
            return true;
        }

        return false;
    }

    /*************************************************************/
    /*************************************************************/
    /****************** SHOW ACTIVITIES METHODS ******************/
    /*************************************************************/
    /*************************************************************/

    public static void showProductDetail (AppCompatActivity activity, String uid, String mode) {

        // Deep-link callers pass a uid already prefixed with HTL_ or PCK_; the action extra is
        // added only when present, so the detail screen can tell an absent action from a set one.
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("uid", uid);
        if (mode != null) {
            intent.putExtra("action", mode);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
    }

    public static void showProductDetail (AppCompatActivity activity, Product p) {
        // The shorter overloads all end up in the full version with no shared-element view, no
        // date and nbNights of -1.
        showProductDetail (activity, p, null);
    }

    public static void showProductDetail (AppCompatActivity activity, Product p, ProductItemView productItemView) {
        showProductDetail(activity, p, productItemView, null, -1);
    }

    public static void showProductDetail (AppCompatActivity activity, Product p, ProductItemView productItemView, Date date, int nbNights) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("uid", p.getUid());

        // A stay range is sent only when both a date and a night count are given; -1 is the
        // no-range value.
        if (date != null && nbNights != -1) {
            Calendar myCal = Calendar.getInstance();
            myCal.setTime(date);
            // Adding days through Calendar rolls over month and year ends, e.g. a 30 January
            // check-in plus 3 nights gives 2 February.
            myCal.add(Calendar.DAY_OF_MONTH, nbNights);
            // Both bounds are sent as epoch milliseconds.
            intent.putExtra("checkin_date_from", date.getTime());
            intent.putExtra("checkin_date_to", myCal.getTime().getTime());
        }

        if (productItemView != null) {

            // Shared-element scene transitions need API 21 or later; older devices fall back to
            // the plain slide animation.
            if (Build.VERSION.SDK_INT >= 21) {

                // Each view is paired with a transition name, and the detail screen's views must
                // carry the same names for the animation to link them.
                ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(activity,
                        android.util.Pair.create(productItemView.getPictureView(), "pictureTransition"),
                        android.util.Pair.create(productItemView.getName(), "productNameTransition"),
                        android.util.Pair.create(productItemView.getDestination(), "productDestinationTransition"),
                        android.util.Pair.create(productItemView.getOverlay(), "overlayTransition"),
                        android.util.Pair.create(productItemView.getFavoriteBtn(), "favoriteBtnTransition"));

                // This path skips overridePendingTransition because the scene transition supplies
                // its own animation.
                activity.startActivity(intent, activityOptions.toBundle());

            } else {
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
            }

        } else {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
        }
    }

    public void showSearchResult (Uri deepLink) {

        // type=TONIGHT is checked first, so a link that also has thematic=ANNUL still opens the
        // tonight screen.
        if (deepLink.getQueryParameter("type") != null && deepLink.getQueryParameter("type").equals("TONIGHT")) {
            // Open tonight activity

            Intent intent = new Intent(this.activity, TonightActivity.class);
            intent.putExtra("uri", deepLink.toString());
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);


        } else if (deepLink.getQueryParameter("thematic") != null && deepLink.getQueryParameter("thematic").equals("ANNUL")) {
                // The cancellation-themed result screen receives only the thematic value, not the
                // rest of the URI.
                Intent intent = new Intent(this.activity, FilterResultActivity.class);
                intent.putExtra("thematic", "ANNUL");
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);

        } else {
            // Any other search goes to the filter screen with the full URI to read its parameters
            // from.
            Intent intent = new Intent(this.activity, FilterActivity.class);
            intent.putExtra("uri", deepLink.toString());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
        }

    }

    public void showMyAccount () {
        Intent intent = new Intent(this.activity, MyAccountActivity.class);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
    }

    /**
     * mode selects the content shown, as in handleDeeplink: 0 for sales terms, 1 for
     * confidentiality.
     */
    public void showCGV(int mode) {
        Intent intent = new Intent(this.activity, CgvActivity.class);
        intent.putExtra("mode", mode);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
    }

    public void showOffersAround () {
        Intent intent = new Intent(this.activity, AroundMeActivity.class);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
    }

    public void showOffersViewed () {
        // HistoryActivity serves both lists; history_type "history" selects recently viewed
        // offers, while showFavorites passes "favorites".
        String flag = "history";

        Intent intent = new Intent(this.activity, HistoryActivity.class);
        intent.putExtra("history_type", flag);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
    }

    public void showFavorites () {
        String flag = "favorites";

        Intent intent = new Intent(this.activity, HistoryActivity.class);
        intent.putExtra("history_type", flag);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
    }

    public void showContact () {
        Intent intent = new Intent(this.activity, ContactActivity.class);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
    }

    public void showTonightOffers () {

        Intent intent = new Intent(this.activity, TonightActivity.class);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
    }

    public void showAntidotResults (String antidotCode) {
        Intent intent = new Intent(this.activity, SearchResultActivity.class);
        // The code taken from the search link is handed over unchanged under the "search" extra.
        intent.putExtra("search", antidotCode);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
    }

    /* Click listener for menu header */
    @Override
    public void onClick(View view) {

        // Only the header is registered with this listener; the drawer closes before the account
        // screen opens so it is not left open behind it.
        if (view == myAccountHeader) {
            closeMyAccountMenu();
            showMyAccount();
        }
    }

    /**
     * List order is the display order in the drawer, and each item pairs its label with a
     * MenuItem.Type and the action run on tap.
     */
    public ArrayList<MenuItem> initMenuItems () {

        ArrayList<MenuItem> menuItems = new ArrayList<>();

        menuItems.add(new MenuItem(this.activity.getResources().getString(R.string.menu_around_me), MenuItem.Type.NORMAL, new MenuItem.MenuItemClick() {
            @Override
            public void onMenuItemClick() {
                // Each item closes the drawer first so it is not left open when the user comes
                // back.
                closeMyAccountMenu();
                Intent intent = new Intent(activity, AroundMeActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
            }
        }));

        menuItems.add(new MenuItem(this.activity.getResources().getString(R.string.menu_history), MenuItem.Type.NORMAL, new MenuItem.MenuItemClick() {
            @Override
            public void onMenuItemClick() {
                closeMyAccountMenu();
                Intent intent = new Intent(activity, HistoryActivity.class);
                intent.putExtra("history_type", "history");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
            }
        }));

        menuItems.add(new MenuItem(this.activity.getResources().getString(R.string.menu_favorite_offers), MenuItem.Type.NORMAL, new MenuItem.MenuItemClick() {
            @Override
            public void onMenuItemClick() {
                closeMyAccountMenu();
                Intent intent = new Intent(activity, HistoryActivity.class);
                intent.putExtra("history_type", "favorites");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
            }
        }));

        menuItems.add(new MenuItem(this.activity.getResources().getString(R.string.menu_alerts), MenuItem.Type.NORMAL, new MenuItem.MenuItemClick() {
            @Override
            public void onMenuItemClick() {
                closeMyAccountMenu();
                Intent intent = new Intent(activity, AlertWebviewActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
            }
        }));


        menuItems.add(new MenuItem(this.activity.getResources().getString(R.string.menu_my_books), MenuItem.Type.NORMAL, new MenuItem.MenuItemClick() {
            @Override
            public void onMenuItemClick() {
                closeMyAccountMenu();
                Intent intent = new Intent(activity, MyReservationsActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
            }
        }));

        menuItems.add(new MenuItem(this.activity.getResources().getString(R.string.menu_godfather), MenuItem.Type.NORMAL, new MenuItem.MenuItemClick() {
            @Override
            public void onMenuItemClick() {
                closeMyAccountMenu();

                Intent intent = new Intent(activity, GodfatherActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
            }
        }));

        // The items from here on are created with the LINK type, while the ones above use NORMAL.
        menuItems.add(new MenuItem(this.activity.getResources().getString(R.string.menu_contact_us), MenuItem.Type.LINK, new MenuItem.MenuItemClick() {
            @Override
            public void onMenuItemClick() {
                closeMyAccountMenu();
                Intent intent = new Intent(activity, ContactActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
            }
        }));


        menuItems.add(new MenuItem(this.activity.getResources().getString(R.string.menu_facebook), MenuItem.Type.LINK, new MenuItem.MenuItemClick() {
            @Override
            public void onMenuItemClick() {
                closeMyAccountMenu();
                // ACTION_VIEW hands the page address from string resources to whatever app on the
                // device handles it, so no custom transition is applied.
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.fb_page)));
                activity.startActivity(myIntent);
            }
        }));

        menuItems.add(new MenuItem(this.activity.getResources().getString(R.string.menu_instagram), MenuItem.Type.LINK, new MenuItem.MenuItemClick() {
            @Override
            public void onMenuItemClick() {
                closeMyAccountMenu();
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.instagram_page)));
                activity.startActivity(myIntent);
            }
        }));

        menuItems.add(new MenuItem(this.activity.getResources().getString(R.string.menu_cgv), MenuItem.Type.LINK, new MenuItem.MenuItemClick() {
            @Override
            public void onMenuItemClick() {
                closeMyAccountMenu();

                // The PDF name takes the device language code, so a French locale requests
                // cgv_fr.pdf.
                String cgvUrl = "https://static.travel-app.example/resources/legal/cgv_" + Locale.getDefault().getLanguage() + ".pdf";
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(cgvUrl));
                activity.startActivity(myIntent);
            }
        }));



        menuItems.add(new MenuItem(this.activity.getResources().getString(R.string.menu_logout), MenuItem.Type.LOGOUT, new MenuItem.MenuItemClick() {
            @Override
            public void onMenuItemClick() {
                // Logout opens the login screen and finishes the main activity so back does not
                // return to it, then ends the session; the drawer is not closed since its activity
                // is finishing.
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                activity.finish();
                UserHelper.destroySession();
            }
        }));

        return menuItems;

    }

    /**
     * Reads the first stored User and opens the Elite page in the in-app web view with the device
     * language in the path and the user's email and hashtag as query values.
     */
    public void openEliteWebview () {
        Realm realm = Realm.getDefaultInstance();
        User user = realm.where(User.class).findFirst();

        Intent intent = new Intent(this.activity, WebviewActivity.class);
        intent.putExtra("title", "Elite");
        // Uri.encode escapes characters such as "@", "&" or spaces so the email and hashtag arrive
        // as single intact query values.
        intent.putExtra("url", "https://www.travel-app.example/" + Locale.getDefault().getLanguage() + "/elite?origin=app&login=" + Uri.encode(user.getEmail()) + "&hashtag=" + Uri.encode(user.getHashtag()));
        // The Realm is closed only after the user's fields have been copied into the URL string.
        realm.close();
        activity.startActivity(intent);

    }
}
