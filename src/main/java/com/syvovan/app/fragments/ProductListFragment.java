/*
 * Shows a scrolling list of products in one of several modes, chosen by the arguments that a
 * static factory method puts in the fragment's bundle: main thematic, tonight or not tonight,
 * history or favorites, one place, around the user, filtered results, or every product. onCreate
 * turns those arguments into mode fields, and onCreateView then wires the views and calls
 * updateDisplay. updateDisplay picks the first mode that is set and builds a ProductAdapter,
 * either at once from Realm queries or inside a server-request callback, then sets any empty-list
 * message. While the fragment is resumed, a Realm change listener refreshes the message and
 * redraws the adapter. Around-me mode also listens for permission and location events from
 * onCreate until onDestroy, and item taps are logged under a mode-specific category before opening
 * the product detail.
 */
package com.syvovan.app.fragments;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.otto.Subscribe;
import com.syvovan.app.R;
import com.syvovan.app.activities.AlertWebviewActivity;
import com.syvovan.app.adapters.ProductAdapter;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.helpers.LocationHelper;
import com.syvovan.app.helpers.PermissionHelper;
import com.syvovan.app.helpers.PlaceHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Filter;
import com.syvovan.app.models.MainThematic;
import com.syvovan.app.models.PermissionEvent;
import com.syvovan.app.models.Place;
import com.syvovan.app.models.Product;
import com.syvovan.app.utils.NavigationManager;
import com.syvovan.app.views.BannerItemView;
import com.syvovan.app.views.ProductItemView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.List;
import java.util.Locale;

/**
 * The fragment itself is the callback for the adapter's item and banner clicks, the location
 * helper, the swipe layout, the alert button and the banner request, so every event ends up in one
 * of the methods below.
 */
public class ProductListFragment extends Fragment implements RealmChangeListener, ProductItemView.ProductItemClickListener, LocationHelper.LocationChangedListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SyvovanApiClient.SyvovanBannerListener, BannerItemView.BannerClickListener {
    ProductAdapter productAdapter;
    RecyclerView productListView;
    TextView noProductMessage;
    ProgressWheel loadingFilterResult;

    /**
     * The fields from here to isAroundMeList describe the mode; onCreate's else-if chain sets at
     * most one of them, and updateDisplay and onProductItemClicked test them in their own fixed
     * orders.
     */
    MainThematic mainThematic;
    String historyType;
    boolean showFilteredResults = false;
    /**
     * Three states: null means the fragment is not in a tonight mode, true shows tonight's offers
     * and false shows the others.
     */
    Boolean tonight = null;
    Place place;
    boolean isAroundMeList = false;
    /**
     * Latest location fix; it stays null until requestUserLocation or onLocationChanged supplies
     * one.
     */
    Location userLocation;
    SwipeRefreshLayout swipeToRefreshProducts;
    AppCompatButton newAlertBtn;
    TextView addAlertLabel;

    /**
     * With no arguments every mode field keeps its default, so updateDisplay falls through to the
     * all-products branch.
     */
    public static ProductListFragment createAllOffersInstance() {
        return new ProductListFragment();
    }

    public static ProductListFragment createTonightOffersInstance() {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putBoolean("tonight", true);
        fragment.setArguments(args);
        return fragment;
    }

    public static ProductListFragment createNotTonightOffersInstance() {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putBoolean("tonight", false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null thematic leaves the bundle empty, which also gives the all-products mode. Only the
     * external id is stored, and onCreate looks the object up again in Realm.
     */
    public static ProductListFragment createInstance(MainThematic thematic) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        if (thematic != null) {
            args.putInt("main_thematic_id", thematic.getExternalId());
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null type leaves the bundle empty and the fragment shows all products; "favorites" selects
     * favorites and any other string selects history.
     */
    public static ProductListFragment createInstance(String historyType) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        if (historyType != null) {
            args.putString("history_type", historyType);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the place uid travels in the bundle; onCreate resolves it back to a Place through
     * PlaceHelper.
     */
    public static ProductListFragment createInstance(Place place) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        if (place != null) {
            args.putString("place_uid", place.getUid());
        }
        fragment.setArguments(args);
        return fragment;
    }

    public static ProductListFragment createAroundMeInstance() {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putBoolean("around_me", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The filter criteria are not passed here; both updateDisplay and the click handler read the
     * stored Filter of type "common".
     */
    public static ProductListFragment createFilteredResultsInstance() {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_filtered_results", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_list, container, false);
        productListView = (RecyclerView) rootView.findViewById(R.id.productList);
        noProductMessage = (TextView) rootView.findViewById(R.id.noProductMessage);

        loadingFilterResult = (ProgressWheel) rootView.findViewById(R.id.loadingFilterResult);
        newAlertBtn = (AppCompatButton) rootView.findViewById(R.id.newAlertBtn);
        addAlertLabel = (TextView) rootView.findViewById(R.id.addAlertLabel);
        swipeToRefreshProducts = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefreshProducts);
        swipeToRefreshProducts.setOnRefreshListener(this);
        swipeToRefreshProducts.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);

        // Keeps the progress wheel idle; only the filtered mode with a date starts it, while
        // waiting for the server.
        loadingFilterResult.stopSpinning();
        productListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        productListView.setHasFixedSize(true);

        newAlertBtn.setOnClickListener(this);

        // Must run after every view field above is assigned, because each display branch writes to
        // these views. It runs again whenever the view is recreated.
        updateDisplay();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the mode is fixed before updateDisplay reads it.
        // Keys are tested in this order, and each factory method stores at most one of them.
        if (getArguments() != null) {
            if (getArguments().containsKey("main_thematic_id")) {
                // Realm's findFirst gives null when no thematic has this id, and the fragment then
                // behaves like the all-products list.
                mainThematic = ProductHelper.getRealm().where(MainThematic.class).equalTo("externalId", getArguments().getInt("main_thematic_id", 0)).findFirst();
            } else if (getArguments().containsKey("history_type")) {
                historyType = getArguments().getString("history_type", null);
            } else if (getArguments().containsKey("place_uid")) {
                place = PlaceHelper.getPlace(getArguments().getString("place_uid"));
            } else if (getArguments().containsKey("around_me")) {
                isAroundMeList = true;
                // Registering before the permission check lets a later grant reach
                // permissionChanged. If the permission is already granted, location is requested
                // at once.
                PermissionHelper.getInstance(Manifest.permission.ACCESS_FINE_LOCATION).getBus().register(this);
                if (PermissionHelper.getInstance(Manifest.permission.ACCESS_FINE_LOCATION).isPermissionGranted(getActivity())) {
                    requestUserLocation();
                }
            } else if (getArguments().containsKey("show_filtered_results")) {
                showFilteredResults = true;
            } else if (getArguments().containsKey("tonight")) {
                tonight = getArguments().getBoolean("tonight", false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached only while resumed and removed in onPause, so Realm writes made
        // in the background do not touch the views.
        ProductHelper.getRealm().addChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ProductHelper.getRealm().removeChangeListener(this);
    }

    public void requestUserLocation() {
        final LocationHelper locationHelper = LocationHelper.getInstance();
        locationHelper.init();
        // The last known fix may be null. The listener is added before requestUpdates so that the
        // first fresh fix reaches onLocationChanged.
        userLocation = locationHelper.getLastLocation();
        locationHelper.addLocationChangedListener(this);
        locationHelper.requestUpdates();
        Log.e("ProductListFragment", "userLocation : " + userLocation);
    }

    /**
     * Delivered by the Otto bus registered in onCreate. Only a grant of fine location acts; a
     * denial leaves the current message in place.
     */
    @Subscribe
    public void permissionChanged(PermissionEvent event) {
        String permission = event.getPermission();
        boolean isGranted = event.isGranted();

        Log.e("ProductListFragment", "permissionChanged : " + permission + " - ");

        if (event.getPermission().equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (event.isGranted()) {
                requestUserLocation();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only in around-me mode, the one mode that registered with the bus and the
        // location helper in onCreate.
        if (isAroundMeList) {
            PermissionHelper.getInstance(Manifest.permission.ACCESS_FINE_LOCATION).getBus().unregister(this);
            LocationHelper.getInstance().removeLocationChangedListener(this);
        }
        ProductHelper.getRealm().removeChangeListener(this);
    }

    public void updateDisplay() {
        Log.d("updateDisplay.tonight : ", "" + tonight);

        // The branch order sets the priority between modes: thematic, tonight, history, place,
        // around me, filtered, then all products.
        if (mainThematic != null) {
            productAdapter = new ProductAdapter(ProductHelper.getProductsFromMainThematic(mainThematic).where().findAll(), this);
            productListView.setAdapter(productAdapter);
            updateErrorDisplay();

        } else if (tonight != null) {
            if (tonight.booleanValue()) {
                // The tonight list is built only after today's availabilities request completes.
                // The success flag is not checked, so a failed request still shows whatever Realm
                // already holds. Until the callback runs, no adapter is set.
                ProductHelper.requestTodayProductsAvailabilities(new SyvovanApiClient.SyvovanApiClientBasicRequestListener() {

                    @Override
                    public void onRequestCompleted(boolean success) {
                        loadingFilterResult.stopSpinning();
                        List<Product> tonightProducts = ProductHelper.getHomeTonightProducts();

                        // An empty result shows the date-specific message and the create-alert
                        // button, unlike the non-tonight branch, which goes through
                        // updateErrorDisplay.
                        if (tonightProducts != null && tonightProducts.size() > 0) {
                            productAdapter = new ProductAdapter(tonightProducts, ProductListFragment.this);
                            productListView.setAdapter(productAdapter);
                        } else {
                            noProductMessage.setVisibility(View.VISIBLE);
                            noProductMessage.setText(R.string.no_result_for_filter_with_date);
                            addAlertLabel.setVisibility(View.VISIBLE);
                            newAlertBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                productAdapter = new ProductAdapter(ProductHelper.getNotTonightProducts(), this);
                productListView.setAdapter(productAdapter);
                updateErrorDisplay();
            }
        } else if (historyType != null) {
            // The type is compared without regard to case, so "Favorites" also selects the
            // favorites list.
            RealmResults<Product> historyProducts = historyType.equalsIgnoreCase("favorites") ? ProductHelper.getFavoriteProducts() : ProductHelper.getHistoryProducts();
            productAdapter = new ProductAdapter(historyProducts, this);
            productListView.setAdapter(productAdapter);
            updateErrorDisplay();
        } else if (place != null) {
            Log.d("ProductListFragment", "place : " + place.toString());
            Log.d("ProductListFragment", "" + place.getLatitude() + ", " + place.getLongitude());
            RealmResults<Product> placeProducts = PlaceHelper.getProducts(place).where().findAll();
            // The place is passed to the adapter as well; the around-me branch does the same with
            // the user's place.
            productAdapter = new ProductAdapter(placeProducts, place, this);
            productListView.setAdapter(productAdapter);
            updateErrorDisplay();
        } else if (isAroundMeList) {
            // With a known fix, the offers are shown at once. If permission is granted but no fix
            // exists yet, the list stays empty with no message until onLocationChanged arrives.
            // Without permission, a prompt to allow geolocation is shown.
            if (userLocation != null) {
                updateUserLocationOffers();
            } else {
                if (!PermissionHelper.getInstance(Manifest.permission.ACCESS_FINE_LOCATION).isPermissionGranted(getActivity())) {
                    noProductMessage.setVisibility(View.VISIBLE);
                    noProductMessage.setText(R.string.allow_geolocation_to_see_offers_around);
                }
            }
        } else if (showFilteredResults) {

            // Only the first stored filter of type "common" is used. If none exists, nothing is
            // set up: no adapter and no message.
            Filter filter = ProductHelper.getRealm().where(Filter.class).equalTo("type", "common").findFirst();
            if (filter != null) {
                // A dated filter needs availabilities from the server, so the spinner runs until
                // the callback. An undated filter is answered from local data alone, with its own
                // no-result message.
                if (filter.getDate() != null) {
                    loadingFilterResult.spin();
                    ProductHelper.requestFilteredProductsAvailabilities(new SyvovanApiClient.SyvovanApiClientBasicRequestListener() {
                        @Override
                        public void onRequestCompleted(boolean success) {
                            loadingFilterResult.stopSpinning();
                            RealmResults<Product> filteredProducts = ProductHelper.getFilteredProducts();

                            if (filteredProducts != null && filteredProducts.size() > 0) {
                                productAdapter = new ProductAdapter(filteredProducts, ProductListFragment.this);
                                productListView.setAdapter(productAdapter);
                            } else {
                                noProductMessage.setVisibility(View.VISIBLE);
                                noProductMessage.setText(R.string.no_result_for_filter_with_date);
                                addAlertLabel.setVisibility(View.VISIBLE);
                                newAlertBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    RealmResults<Product> filteredProducts = ProductHelper.getFilteredProducts();
                    Log.d("products", "size() : " + filteredProducts.size());

                    if (filteredProducts != null && filteredProducts.size() > 0) {
                        productAdapter = new ProductAdapter(filteredProducts, this);
                        productListView.setAdapter(productAdapter);

                    } else {
                        noProductMessage.setVisibility(View.VISIBLE);
                        noProductMessage.setText(R.string.no_result_for_filter);
                        addAlertLabel.setVisibility(View.VISIBLE);
                        newAlertBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // The banner cached in preferences is shown first, and this must come after the
            // adapter is created because onBannerUpdated calls it. Then a fresh banner is
            // requested, with this fragment as the listener.
            productAdapter = new ProductAdapter(ProductHelper.getProducts().where().findAll(), this);
            productListView.setAdapter(productAdapter);
            updateErrorDisplay();
            onBannerUpdated();
            SyvovanApiClient.getInstance().requestUserBanner(ProductListFragment.this);
        }
    }

    public void updateUserLocationOffers() {
        // The user's location is stored as a place, and the offers come from that place. The place
        // field stays null in this mode, so updateErrorDisplay never writes this mode's message.
        Place place = PlaceHelper.createOrUpdateUserPlace(userLocation);
        RealmResults<Product> products = PlaceHelper.getProducts(place);
        if (products == null || products.size() == 0) {
            noProductMessage.setVisibility(View.VISIBLE);
            noProductMessage.setText(R.string.no_offers_around_me);
        } else {
            noProductMessage.setVisibility(View.GONE);
        }

        // The adapter is set even when it is empty. If offers arrive later, onChange reaches the
        // last branch of updateErrorDisplay and hides the message.
        productAdapter = new ProductAdapter(products, place, this);
        productListView.setAdapter(productAdapter);
    }

    /**
     * Only the history, place, thematic and tonight modes get a message here, and only the place
     * mode also offers to create an alert. A list that has offers hides the message.
     */
    public void updateErrorDisplay() {
        // With no adapter there is nothing to judge. This happens in tonight mode before its
        // request completes, and in filtered mode when no filter exists.
        if (productAdapter != null) {
            if (historyType != null && productAdapter.getItemCount() == 0) {
                noProductMessage.setVisibility(View.VISIBLE);
                noProductMessage.setText(getActivity().getResources().getString(historyType.equalsIgnoreCase("favorites") ? R.string.no_offers_favorites : R.string.no_offers_history));
            } else if (place != null && productAdapter.getItemCount() == 0) {
                noProductMessage.setVisibility(View.VISIBLE);
                // The place label is filled into the message string, for example a place labelled
                // "Lyon" yields that string formatted with "Lyon".
                noProductMessage.setText(getActivity().getResources().getString(R.string.no_offers_around_location, place.getLabel()));
                addAlertLabel.setVisibility(View.VISIBLE);
                newAlertBtn.setVisibility(View.VISIBLE);
            } else if ((mainThematic != null || tonight != null) && productAdapter.getItemCount() == 0) {
                noProductMessage.setVisibility(View.VISIBLE);
                noProductMessage.setText(getActivity().getResources().getString(R.string.no_offers_available));
            } else if (productAdapter.getItemCount() > 0) {
                noProductMessage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onChange(Object element) {
        updateErrorDisplay();
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProductItemClicked(ProductItemView productItemView, Product product) {

        // The tracking category follows the mode. The tonight and all-products modes log nothing.
        if (historyType != null) {
            TrackingHelper.getInstance().logProduct(product.getName(), "OFFRES_CONSULTES", product.getUid());
        } else if (place != null) {
            TrackingHelper.getInstance().logProduct(product.getName(), "PLACE", product.getUid());
        } else if (isAroundMeList) {
            TrackingHelper.getInstance().logProduct(product.getName(), "AUTOUR_DE_MOI", product.getUid());
        } else if (showFilteredResults) {
            TrackingHelper.getInstance().logProduct(product.getName(), "FILTRED", product.getUid());
        } else if (mainThematic != null) {
            // The thematic's label is mapped to an analytics key, and that key is logged as the
            // category.
            String productCategory = TrackingHelper.getInstance().getAnalyticsKey(getActivity(), mainThematic.getValueLabel());
            TrackingHelper.getInstance().logProduct(product.getName(), productCategory, product.getUid());
        }

        if (isAroundMeList) {
            // Only in around-me mode does a tapped product go into the search history.
            PlaceHelper.addProductToSearchHistory(product);
        }

        if (showFilteredResults) {
            Filter filter = ProductHelper.getRealm().where(Filter.class).equalTo("type", "common").findFirst();
            if (filter != null) {
                // Filtered results open the detail with the common filter's date, which may be
                // null, and the extra argument 1. Without a filter, the plain detail call is used.
                NavigationManager.showProductDetail((AppCompatActivity) getActivity(), product, productItemView, filter.getDate(), 1);
            }else {
                NavigationManager.showProductDetail((AppCompatActivity) getActivity(), product, productItemView);
            }
        } else {
            NavigationManager.showProductDetail((AppCompatActivity) getActivity(), product, productItemView);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The previous fix is kept only to measure how far the user moved.
        Location oldLocation = userLocation != null ? userLocation : null;
        userLocation = location;
        Log.d("ProductMapFragment", "userLocation : " + userLocation);
        Log.d("ProductMapFragment", "oldLocation : " + oldLocation);
        if (userLocation != null && oldLocation != null) {
            Log.d("ProductMapFragment", "distance : " + userLocation.distanceTo(oldLocation));
        }

        // distanceTo returns meters, so offers reload on the first fix or after a jump of more
        // than 5 km. For example, 3 km gives no reload and 6 km reloads. Since userLocation is
        // replaced on every update, the distance is measured from the last fix, not from the last
        // reload.
        if (oldLocation == null || userLocation.distanceTo(oldLocation) > 5000.0f) {
            updateUserLocationOffers();
        }
    }

    @Override
    public void onRefresh() {
        // Requests the published offers in the device language and the user's currency. The list
        // is not rebuilt here; any Realm change while resumed reaches onChange.
        SyvovanApiClient.getInstance().requestPublishedOffers(Locale.getDefault().getLanguage(), UserHelper.getUserCurrency(), new SyvovanApiClient.SyvovanApiClientBasicRequestListener() {
            @Override
            public void onRequestCompleted(boolean success) {
                // Stops the pull-to-refresh spinner whether the request succeeded or not.
                swipeToRefreshProducts.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The alert screen opens only while the list is empty or has no adapter, even if the
        // button is visible.
        if (view == newAlertBtn && (productAdapter == null || productAdapter.getItemCount() == 0)) {

            Intent intent = new Intent(getActivity(), AlertWebviewActivity.class);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.compress);
        }
    }

    @Override
    public void onBannerUpdated() {
        // The banner callback can arrive after the fragment is detached or its activity is
        // finishing, so both are checked before the activity is used.
        if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {

            // Mode 0 is Context.MODE_PRIVATE. A missing "image" or "link" key yields null, and
            // that null is handed to the adapter as it is.
            final SharedPreferences banner = getActivity().getSharedPreferences("banner", 0);
            String image_url = banner.getString("image", null);
            String link = banner.getString("link", null);
            productAdapter.displayBanner(image_url, link, this);
        }
    }

    @Override
    public void onBannerClicked(String link) {
        // The banner link is handled as a deeplink inside the app, through NavigationManager.
        Uri uri = Uri.parse(link);
        Log.d("ProductListFragment", "link : " + link);
        NavigationManager.handleDeeplink((AppCompatActivity) getActivity(), uri);
    }
}
