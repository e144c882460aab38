/*
 * Shows products as clustered markers on a Google map, with the product set chosen by the single
 * argument key that one of the static factories puts in the bundle. onCreate turns that key into
 * one selector field, and onCreateView embeds a child MapFragment. onMapReady builds the
 * ClusterManager and then posts requestproducts, which picks a product source and hands it to
 * displayMarkers to rebuild the markers and place the camera. Realm change notifications and
 * location updates come back through reflectChanges or requestproducts. googleMap and
 * mClusterManager must be set before either display path runs, and products, productsList,
 * boundsBuilder and isUpdate carry state between calls.
 */
package com.syvovan.app.fragments;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.squareup.otto.Subscribe;
import com.syvovan.app.R;
import com.syvovan.app.adapters.ProductInfowindowAdapter;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.helpers.LocationHelper;
import com.syvovan.app.helpers.PermissionHelper;
import com.syvovan.app.helpers.PlaceHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.models.Filter;
import com.syvovan.app.models.MainThematic;
import com.syvovan.app.models.PermissionEvent;
import com.syvovan.app.models.Place;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.ProductCluster;
import com.syvovan.app.utils.NavigationManager;
import com.syvovan.app.utils.ProductClusterRenderer;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ProductMapFragment extends Fragment
        implements
        RealmChangeListener,
        OnMapReadyCallback,
        GoogleMap.OnMapLoadedCallback,
        ClusterManager.OnClusterItemClickListener,
        ClusterManager.OnClusterItemInfoWindowClickListener,
        LocationHelper.LocationChangedListener,
        ProductInfowindowAdapter.ClickedClusterItemInterface {

    MapFragment mapFragment;
    GoogleMap googleMap;
    /**
     * Set only by the filtered-results factory; makes requestproducts read the Filter whose type
     * is "common".
     */
    boolean showFilteredResults = false;
    /**
     * Null until onMapReady creates it, so displayMarkers can only run after the map is ready.
     */
    ClusterManager<ProductCluster> mClusterManager;
    Location userLocation;
    BitmapDescriptor bdfHotelPin;
    /**
     * Recreated at the start of each requestproducts, so the camera bounds cover only the product
     * set loaded by that call.
     */
    LatLngBounds.Builder boundsBuilder;
    /**
     * The last marker tapped, recorded by onClusterItemClick and read by the info window adapter
     * and by the info window click handler.
     */
    ProductCluster clickedClusterItem;
    MainThematic mainThematic;
    String historyType;
    RealmResults<Product> products = null;
    /**
     * Used only for tonight offers; when non-null, displayMarkers draws this list and ignores
     * products.
     */
    List<Product> productsList = null;
    Place place;
    boolean isAroundMeList = false;
    /**
     * False until the first non-empty display, so the fixed camera move for non-around-me modes
     * happens only once.
     */
    boolean isUpdate = false;
    /**
     * Boxed so that null can mean no tonight mode, while TRUE and FALSE pick the tonight or
     * not-tonight source; it is also passed to the renderer.
     */
    Boolean tonight;
    /**
     * Set when a Realm change arrives while paused, so onResume can replay one refresh.
     */
    boolean hasChanges = false;
    boolean isPaused = false;
    ProgressDialog loadingDialog;

    /**
     * Sets no arguments, so onCreate sets no selector and requestproducts falls through to
     * ProductHelper.getProducts().
     */
    public static ProductMapFragment createAllOffersInstance() {
        return new ProductMapFragment();
    }

    /**
     * A null thematic leaves the bundle empty, which gives the same all-products mode as
     * createAllOffersInstance.
     */
    public static ProductMapFragment createInstance(MainThematic mainThematic) {
        ProductMapFragment fragment = new ProductMapFragment();
        Bundle args = new Bundle();
        if (mainThematic != null) {
            args.putInt("main_thematic_id", mainThematic.getExternalId());
        }
        fragment.setArguments(args);
        return fragment;
    }

    public static ProductMapFragment createInstance(String type) {
        ProductMapFragment fragment = new ProductMapFragment();
        Bundle args = new Bundle();
        if (type != null) {
            args.putString("history_type", type);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public static ProductMapFragment createFilteredResultsInstance() {
        ProductMapFragment fragment = new ProductMapFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_filtered_results", true);
        fragment.setArguments(args);
        return fragment;
    }

    public static ProductMapFragment createInstance(Place place) {
        ProductMapFragment fragment = new ProductMapFragment();
        Bundle args = new Bundle();
        if (place != null) {
            args.putString("place_uid", place.getUid());
        }
        fragment.setArguments(args);
        return fragment;
    }

    public static ProductMapFragment createAroundMeInstance() {
        ProductMapFragment fragment = new ProductMapFragment();
        Bundle args = new Bundle();
        args.putBoolean("around_me", true);
        fragment.setArguments(args);
        return fragment;
    }

    public static ProductMapFragment createTonightOffersInstance() {
        ProductMapFragment fragment = new ProductMapFragment();
        Bundle args = new Bundle();
        args.putBoolean("tonight", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores false explicitly so that containsKey("tonight") still matches in onCreate and tonight
     * becomes FALSE rather than staying null.
     */
    public static ProductMapFragment createNotTonightOffersInstance() {
        ProductMapFragment fragment = new ProductMapFragment();
        Bundle args = new Bundle();
        args.putBoolean("tonight", false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_product_map, container, false);

        GoogleMapOptions options = new GoogleMapOptions();
        // Start camera at a fixed position and zoom 11; displayMarkers moves it once products are
        // shown.
        options.camera(CameraPosition.fromLatLngZoom(new LatLng(48.85877227783203, 2.312530755996704), 11));
        options.mapType(GoogleMap.MAP_TYPE_NORMAL);

        mapFragment = MapFragment.newInstance(options);

        // The child fragment manager nests the map inside this fragment's lifecycle.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.product_map, mapFragment);
        fragmentTransaction.commit();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mapFragment was created in onCreateView, which runs before this; the map arrives
        // asynchronously in onMapReady.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The Realm listener is attached only between onResume and onPause.
        ProductHelper.getRealm().removeChangeListener(this);
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ProductHelper.getRealm().addChangeListener(this);
        isPaused = false;
        // Several changes made while paused collapse into this single refresh.
        if (hasChanges) {
            reflectChanges();
            hasChanges = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The else-if chain means only the first matching key is used, in this order; each factory
        // sets at most one key.
        if (getArguments() != null) {
            if (getArguments().containsKey("main_thematic_id")) {
                mainThematic = ProductHelper.getRealm().where(MainThematic.class).equalTo("externalId", getArguments().getInt("main_thematic_id", 0)).findFirst();
            } else if (getArguments().containsKey("history_type")) {
                historyType = getArguments().getString("history_type", null);
            } else if (getArguments().containsKey("place_uid")) {
                place = PlaceHelper.getPlace(getArguments().getString("place_uid"));
            } else if (getArguments().containsKey("show_filtered_results")) {
                showFilteredResults = true;
            } else if (getArguments().containsKey("around_me")) {
                isAroundMeList = true;
                // Registers for permission events before checking, so a grant that comes later
                // still reaches permissionChanged and starts location updates.
                PermissionHelper.getInstance("android.permission.ACCESS_FINE_LOCATION").getBus().register(this);
                if (PermissionHelper.getInstance("android.permission.ACCESS_FINE_LOCATION").isPermissionGranted(getActivity())) {
                    requestUserLocation();
                }
            } else if (getArguments().containsKey("tonight")) {
                tonight = getArguments().getBoolean("tonight", false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the around-me mode registered with the bus and the location helper, so only it
        // unregisters.
        if (isAroundMeList) {
            PermissionHelper.getInstance("android.permission.ACCESS_FINE_LOCATION").getBus().unregister(this);
            LocationHelper.getInstance().removeLocationChangedListener(this);
        }
    }

    /**
     * Seeds userLocation from the last known fix, which may be null, and subscribes for updates,
     * which arrive in onLocationChanged.
     */
    public void requestUserLocation() {
        LocationHelper myLocationHelper = LocationHelper.getInstance();
        myLocationHelper.init();
        userLocation = myLocationHelper.getLastLocation();
        myLocationHelper.addLocationChangedListener(this);
        myLocationHelper.requestUpdates();
        Log.e("ProductListFragment", "userLocation : " + userLocation);
    }

    @Subscribe
    public void permissionChanged(PermissionEvent event) {
        String permission = event.getPermission();
        event.isGranted();
        Log.e("ProductListFragment", "permissionChanged : " + permission + " - ");
        // Only a granted fine-location event starts location requests; other permissions and
        // denials are ignored.
        if (event.getPermission().equalsIgnoreCase("android.permission.ACCESS_FINE_LOCATION") && event.isGranted()) {
            requestUserLocation();
        }
    }

    /**
     * Picks one source in priority order: thematic, tonight, history type, place, around-me with a
     * known location, filtered, otherwise all products. For example, around-me with userLocation
     * still null fails its branch, and with showFilteredResults false it ends in the final else
     * and loads all products.
     */
    public void requestproducts() {

        boundsBuilder = new LatLngBounds.Builder();

        if (mainThematic != null) {
            products = ProductHelper.getProductsFromMainThematic(mainThematic);
        } else if (tonight != null) {
            if (tonight == true) {
                productsList = ProductHelper.getHomeTonightProducts();
            } else {
                products = ProductHelper.getNotTonightProducts();
            }
        } else if (historyType != null) {
            // "favorites" is matched case-insensitively; any other history type loads the history
            // products.
            if (historyType.equalsIgnoreCase("favorites")) {
                products = ProductHelper.getFavoriteProducts();
            } else {
                products = ProductHelper.getHistoryProducts();
            }
        } else if (place != null) {
            products = PlaceHelper.getProducts(place);
        } else if (isAroundMeList && userLocation != null) {
            // The user's location is stored as a Place so that the same per-place product query
            // can be used.
            Place userPlace = PlaceHelper.createOrUpdateUserPlace(userLocation);
            products = PlaceHelper.getProducts(userPlace);
        } else if (showFilteredResults) {
            Log.d("ProductMapFragment", "Show filtered results");
            // If no "common" filter exists, products keeps its previous value and the
            // displayMarkers call at the end shows whatever was loaded before, or nothing on the
            // first call.
            Filter filter = ProductHelper.getRealm().where(Filter.class).equalTo("type", "common").findFirst();
            if (filter != null) {
                // With a date set, availabilities are fetched from the server first, and a
                // non-cancelable dialog blocks the screen until the callback.
                if (filter.getDate() != null) {
                    loadingDialog = new ProgressDialog(getActivity());
                    loadingDialog.setIndeterminate(true);
                    loadingDialog.setMessage(getString(R.string.please_wait));
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    ProductHelper.requestFilteredProductsAvailabilities(new SyvovanApiClient.SyvovanApiClientBasicRequestListener() {
                        @Override
                        public void onRequestCompleted(boolean success) {
                            // isAdded stops the dialog and the markers from being touched once the
                            // fragment is detached by the time the response arrives.
                            if (isAdded() && loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            Log.d("ProductMapFragment", "Show filtered results -> onRequestCompleted");
                            if (success && isAdded()) {
                                // Markers are reloaded only on success; on failure the callback
                                // leaves the map as it was.
                                products = ProductHelper.getFilteredProducts();
                                Log.d("ProductMapFragment", "Show filtered results -> success");
                                displayMarkers();
                                Log.d("ProductMapFragment", "Show filtered results -> markers should have been displayed");
                            }
                        }
                    });
                } else {
                    products = ProductHelper.getFilteredProducts();
                    displayMarkers();
                }
            }
        } else {
            products = ProductHelper.getProducts();
        }

        // Runs for every branch, including just after the async request starts, so in the dated
        // filter case the previous products stay visible until the callback redraws.
        displayMarkers();
    }

    /**
     * Clears the cluster items, then rebuilds them from productsList or products and wires the
     * click and info window handlers. When both sources are empty, the markers are only cleared
     * and the camera is left alone.
     */
    public void displayMarkers() {

        mClusterManager.clearItems();
        ArrayList<ProductCluster> clusters = new ArrayList<ProductCluster>();

        // && binds tighter than ||, so this is true when either source has at least one product.
        if (products != null && products.size() > 0 || productsList != null && productsList.size() > 0) {

            if (productsList != null) {
                for (Product product : productsList) {

                    LatLng latLng = new LatLng(product.getLatitude(), product.getLongitude());
                    boundsBuilder.include(latLng);

                    clusters.add(new ProductCluster(product, product.getLatitude(), product.getLongitude()));
                }
            } else {
                for (Product product : products) {

                    LatLng latLng = new LatLng(product.getLatitude(), product.getLongitude());
                    boundsBuilder.include(latLng);

                    clusters.add(new ProductCluster(product, product.getLatitude(), product.getLongitude()));
                }
            }

            final float density = getResources().getDisplayMetrics().density;

            // Converts 64 dp to pixels, rounded: density 2.0 gives 128.5, truncated to 128;
            // density 1.5 gives 96.5, truncated to 96.
            int padding = (int) (64 * density + 0.5f);

            mClusterManager.addItems(clusters);

            mClusterManager.setOnClusterItemClickListener(this);

            mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<ProductCluster>() {
                @Override
                public boolean onClusterClick(Cluster<ProductCluster> cluster) {
                    // Zooms one whole level in on the cluster over 300 ms: zoom 11.4 becomes
                    // floor(12.4) = 12. Returning true consumes the click.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), (float) Math.floor(googleMap.getCameraPosition().zoom + 1)), 300, null);
                    return true;
                }
            });

            // Info window clicks go to the cluster manager, which dispatches them to
            // onClusterItemInfoWindowClick.
            googleMap.setOnInfoWindowClickListener(mClusterManager);

            // Recomputes the clusters for the items added above.
            mClusterManager.cluster();

            mClusterManager.getMarkerCollection().setInfoWindowAdapter(new ProductInfowindowAdapter(getActivity(), this));

            // The MarkerManager hands info window requests to the adapter set on the marker
            // collection above.
            googleMap.setInfoWindowAdapter(mClusterManager.getMarkerManager());

            mClusterManager.setOnClusterItemInfoWindowClickListener(this);

            if (isAroundMeList) {
                if (PermissionHelper.getInstance("android.permission.ACCESS_FINE_LOCATION").isPermissionGranted(getActivity())) {
                    googleMap.setMyLocationEnabled(true);
                }
            }

            if (isAroundMeList) {
                // Fits all product positions inside the padding; if building or applying the
                // bounds throws IllegalArgumentException, the camera stays where it is.
                try {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding));
                } catch (IllegalArgumentException e) {
                }
            } else {
                if (!isUpdate) {
                    // Other modes get one fixed wide view at zoom 4 on their first display; later
                    // refreshes keep the user's camera.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(42.3250764, 11.1130228), 4));
                }
            }

            isUpdate = true;
        }
    }

    @Override
    public void onChange(Object element) {
        // Changes that arrive before the map is ready are dropped, because reflectChanges uses
        // googleMap.
        if (googleMap != null) {
            if (!isPaused) {
                Log.e("ProductMapFragment", "onChangeCalled, clear googleMap");
                reflectChanges();
            } else {
                hasChanges = true;
            }
        }
    }

    public void reflectChanges() {
        // Redraws from the products already loaded, without querying the source again; clearing
        // the map first removes every existing marker.
        googleMap.clear();
        if (mClusterManager != null) {
            mClusterManager.clearItems();
        }
        displayMarkers();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        this.googleMap.getUiSettings().setMapToolbarEnabled(false);

        bdfHotelPin = BitmapDescriptorFactory.fromResource(R.drawable.hotelpin);
        // The cluster manager and its renderer must exist before requestproducts, because
        // displayMarkers uses them directly.
        mClusterManager = new ClusterManager<ProductCluster>(getActivity(), googleMap);
        mClusterManager.setRenderer(new ProductClusterRenderer(getActivity(), googleMap, mClusterManager, tonight));
        // Camera idle triggers reclustering, and marker clicks go through the cluster manager,
        // which routes them to onClusterItemClick or the cluster click listener.
        googleMap.setOnCameraIdleListener(mClusterManager);
        googleMap.setOnMarkerClickListener(mClusterManager);

        // Posting defers the first load until after this callback returns, and the check skips it
        // if the fragment is hidden or being removed by then.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (isVisible() && !isRemoving()) {
                    requestproducts();
                }
            }
        });

    }

    @Override
    public void onMapLoaded() {
        requestproducts();
    }

    @Override
    public boolean onClusterItemClick(ClusterItem clusterItem) {

        clickedClusterItem = (ProductCluster) clusterItem;

        // Returning false keeps the map's default marker behaviour, such as showing the info
        // window, which then reads clickedClusterItem.
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(ClusterItem clusterItem) {

        // Opens the product recorded by the earlier onClusterItemClick; the clusterItem parameter
        // is not used.
        NavigationManager.showProductDetail((AppCompatActivity) getActivity(), this.clickedClusterItem.getProduct());
    }

    @Override
    public ProductCluster getClickedClusterItem() {
        return clickedClusterItem;
    }

    /**
     * Reloads products on the first fix or when the user has moved more than 5000 m; for example,
     * a move of 4999 m keeps the current markers.
     */
    @Override
    public void onLocationChanged(Location location) {
        Location oldLocation;
        if (this.userLocation != null) {
            oldLocation = this.userLocation;
        } else {
            oldLocation = null;
        }
        this.userLocation = location;

        Log.d("ProductMapFragment", "userLocation : " + this.userLocation);
        Log.d("ProductMapFragment", "oldLocation : " + oldLocation);

        if (this.userLocation != null && oldLocation != null) {
            float distance = this.userLocation.distanceTo(oldLocation);
            Log.d("ProductMapFragment", "distance : " + distance);
        }

        // With the map not ready yet, the location is only stored, and the posted load from
        // onMapReady uses it later.
        if (googleMap != null && (oldLocation == null || this.userLocation.distanceTo(oldLocation) > 5000)) {
            requestproducts();
        }
    }

}
