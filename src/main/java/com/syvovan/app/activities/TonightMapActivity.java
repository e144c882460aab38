/*
 * Shows tonight's offers as clustered markers on a Google map and opens product detail from a
 * tapped marker's info window. onCreate adds a MapFragment and waits for onMapReady, which creates
 * the ClusterManager and posts a marker refresh. onResume loads the products: it queries them
 * directly when the filter has no date, otherwise it first requests availabilities and queries on
 * completion. displayMapProducts does nothing until googleMap is set, so whichever of map
 * readiness or product loading finishes last draws the markers. A cluster-item tap stores the item
 * in clickedClusterItem, which the info window adapter and the info window click then read.
 */
package com.syvovan.app.activities;

import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
import com.google.maps.android.clustering.ClusterManager;
import com.syvovan.app.R;
import com.syvovan.app.adapters.ProductInfowindowAdapter;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Filter;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.ProductCluster;
import com.syvovan.app.utils.NavigationManager;
import com.syvovan.app.utils.ProductClusterRenderer;
import com.syvovan.app.views.ProductItemView;

import io.realm.RealmResults;

import java.util.ArrayList;

public class TonightMapActivity extends AppCompatActivity
        implements ProductItemView.ProductItemClickListener,
        OnMapReadyCallback,
        ClusterManager.OnClusterItemClickListener<ProductCluster>,
        ProductInfowindowAdapter.ClickedClusterItemInterface,
        ClusterManager.OnClusterItemInfoWindowClickListener<ProductCluster> {

    MapFragment mapFragment = null;
    /**
     * Stays null until onMapReady, and displayMapProducts uses that as its readiness check.
     */
    GoogleMap googleMap = null;
    BitmapDescriptor bdfHotelPin;
    /**
     * Recreated on every refresh so the camera bounds cover only the current products.
     */
    LatLngBounds.Builder boundsBuilder;
    ClusterManager<ProductCluster> mClusterManager;
    RealmResults<Product> products;
    Toolbar toolbar;

    /**
     * Set on each marker tap. It is read by ProductInfowindowAdapter through getClickedClusterItem
     * and by onClusterItemInfoWindowClick.
     */
    ProductCluster clickedClusterItem;

    Filter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ( UserHelper.isTabletLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else if ( UserHelper.isSmartphoneLayout(this) ) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        UserHelper.updateAppLang(this);
        setContentView(R.layout.activity_tonight_map);

        toolbar = findViewById(R.id.tonight_map_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.decompress, R.anim.slide_left_out);
            }
        });

        setTitle("SyvoVan Tonight");

        filter = ProductHelper.getTonightFilter();

        handleMap();
    }

    public void handleMap() {
        // The map is only set up when the layout has the tonightMap container.
        if (findViewById(R.id.tonightMap) != null) {

            GoogleMapOptions options = new GoogleMapOptions();
            // Fixed starting camera at zoom 11. It remains in place until products are displayed
            // and the camera is fitted to them.
            options.camera(CameraPosition.fromLatLngZoom(new LatLng(48.85877227783203, 2.312530755996704),11));
            options.mapType(GoogleMap.MAP_TYPE_NORMAL);

            mapFragment = MapFragment.newInstance(options);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.tonightMap, mapFragment);
            fragmentTransaction.commit();
            // The map is delivered later through onMapReady on this activity.
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a date, offers are queried immediately. With a date, availabilities are fetched
        // first and the query runs in the callback whatever the success flag.
        if ( filter.getDate() == null ) {
            this.products = ProductHelper.getTonightOffers(filter);
            displayMapProducts();
        }
        else {
           ProductHelper.requestFilteredTonightProductsAvailabilities(new SyvovanApiClient.SyvovanApiClientBasicRequestListener() {
               @Override
               public void onRequestCompleted(boolean success) {
                   products = ProductHelper.getTonightOffers(filter);
                   displayMapProducts();
                   int nbHotels = products != null ? products.size() : 0;
               }
           });
        }
    }

    public void displayMapProducts() {
        if ( googleMap != null ) {
            boundsBuilder = new LatLngBounds.Builder();
            // Existing markers are cleared and reclustered first, so an empty result still removes
            // the old markers.
            mClusterManager.clearItems();
            mClusterManager.cluster();
            ArrayList<ProductCluster> productClusterList = new ArrayList<>();

            // When there are no products, the map stays cleared and the camera does not move.
            if (products != null && products.size() > 0) {
                for (Product p : products) {
                    LatLng latLng = new LatLng(p.getLatitude(), p.getLongitude());
                    boundsBuilder.include(latLng);

                    ProductCluster productCluster = new ProductCluster(p, p.getLatitude(), p.getLongitude());
                    productClusterList.add(productCluster);
                }

                final float density = getResources().getDisplayMetrics().density;
                // 64 dp converted to pixels and rounded; for example, density 2.0 gives (int)(128
                // + 0.5) = 128.
                final int padding = (int) (64 * density + 0.5f);

                mClusterManager.addItems(productClusterList);
                mClusterManager.setOnClusterItemClickListener(this);
                // A cluster tap animates over 300 ms to the cluster centre at the floor of one
                // level deeper; from zoom 11.4 that is floor(12.4) = 12. Returning true suppresses
                // the default cluster handling.
                mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<ProductCluster>() {
                    @Override
                    public boolean onClusterClick(Cluster<ProductCluster> cluster) {
                        float currentZoom = googleMap.getCameraPosition().zoom;
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), (float) Math.floor(currentZoom + 1)), 300, null);
                        return true;
                    }
                });
                // Info window clicks go to the cluster manager, which forwards item clicks to
                // onClusterItemInfoWindowClick.
                googleMap.setOnInfoWindowClickListener(mClusterManager);
                mClusterManager.cluster();

                // The custom adapter is attached to the cluster manager's marker collection. The
                // map then delegates to the marker manager, which picks the adapter per
                // collection.
                mClusterManager.getMarkerCollection().setInfoWindowAdapter(new ProductInfowindowAdapter(TonightMapActivity.this, TonightMapActivity.this));
                googleMap.setInfoWindowAdapter(mClusterManager.getMarkerManager());
                mClusterManager.setOnClusterItemInfoWindowClickListener(this);

                // The camera is fitted to include every product's position with the padding on
                // each side.
                try {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding));
                } catch (IllegalArgumentException e) {
                    // Invalid bounds leave the camera unchanged
                }
            }
        }
    }

    @Override
    public void onProductItemClicked(ProductItemView productItemView, Product product) {
        // The filter's date and number of nights are passed on so the detail screen opens for the
        // same stay.
        NavigationManager.showProductDetail(this, product, productItemView, filter.getDate(), filter.getNumberOfNights());
    }

    @Override
    public void onClusterItemInfoWindowClick(ProductCluster productCluster) {
        // The product comes from clickedClusterItem, which the marker tap stored before this
        // window could open, rather than from the argument.
        NavigationManager.showProductDetail(this, clickedClusterItem.getProduct(), null, filter.getDate(),filter.getNumberOfNights());
    }

    @Override
    public boolean onClusterItemClick(ProductCluster productCluster) {
        this.clickedClusterItem = productCluster;
        // Returning false lets the default marker behaviour, including showing the info window,
        // continue after the item is stored.
        return false;
    }

    @Override
    public ProductCluster getClickedClusterItem() {
        return this.clickedClusterItem;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;

        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        bdfHotelPin = BitmapDescriptorFactory.fromResource(R.drawable.hotelpin);

        mClusterManager = new ClusterManager<>(this, googleMap);
        // Markers are drawn by ProductClusterRenderer.
        mClusterManager.setRenderer(new ProductClusterRenderer(this, googleMap, mClusterManager));
        // Camera-idle events let the cluster manager recluster at the new zoom, and marker clicks
        // are routed to it for item and cluster dispatch.
        googleMap.setOnCameraIdleListener(mClusterManager);
        googleMap.setOnMarkerClickListener(mClusterManager);

        // Posted so the refresh runs after this callback returns, and it is skipped if the
        // activity is already finishing.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    displayMapProducts();
                }
            }
        });
    }
}
