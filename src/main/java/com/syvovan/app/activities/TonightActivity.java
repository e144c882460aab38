/*
 * Shows tonight's offers as a list and, when the layout has a map container, as clustered pins on
 * a Google map. A filter of destinations, a start date and a number of nights drives both views.
 * onCreate builds the filter and starts loading the map in the background. onResume runs on every
 * return, so changes made in the filter screens it opens show up: with no date it reads offers at
 * once, and with a date it first requests availabilities and fills the list in the callback.
 * displayMapProducts is called from onResume and onMapReady but does nothing until the map is
 * ready, so whichever finishes last draws the pins. Tapping an offer, or a pin's info window,
 * opens the product detail with the filter's date and nights.
 */
package com.syvovan.app.activities;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.syvovan.app.App;
import com.syvovan.app.R;
import com.syvovan.app.adapters.ProductAdapter;
import com.syvovan.app.adapters.ProductInfowindowAdapter;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.AdmLocation;
import com.syvovan.app.models.Filter;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.ProductCluster;
import com.syvovan.app.utils.NavigationManager;
import com.syvovan.app.utils.ProductClusterRenderer;
import com.syvovan.app.views.ProductItemView;

import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.stream.Collectors;

public class TonightActivity extends AppCompatActivity
    implements ProductItemView.ProductItemClickListener, View.OnClickListener,
    OnMapReadyCallback,
    ClusterManager.OnClusterItemClickListener<ProductCluster>, ProductInfowindowAdapter.ClickedClusterItemInterface,
    ClusterManager.OnClusterItemInfoWindowClickListener<ProductCluster> {

  TextView tonightHeaderText;
  RecyclerView tonightOffers;
  Toolbar toolbar;

  /**
   * Offers currently shown, replaced on each load in onResume and read by displayMapProducts to
   * build the pins.
   */
  RealmResults<Product> products;
  int filterNumberOfNights;
  Date filterDate;
  int baseButtonColor;
  int filteredButtonColor;
  TextView destinationFilterBtn, destinationFilterBtnToolbar, dateFilterBtn, dateFilterBtnToolbar;
  ProgressWheel loadingFilterResult;
  TextView noProductMessage;
  Filter filter;
  FloatingActionButton tonightShowMapBtn;
  TextView toolbarTitle;

  MapFragment mapFragment = null;
  /**
   * Stays null until onMapReady runs; displayMapProducts treats a non-null value as the sign that
   * the map and mClusterManager are usable.
   */
  GoogleMap googleMap = null;
  ClusterManager<ProductCluster> mClusterManager;
  /**
   * Recreated on each map refresh so the camera fits only the current offers.
   */
  LatLngBounds.Builder boundsBuilder;
  BitmapDescriptor bdfHotelPin;
  /**
   * Last pin tapped, set by onClusterItemClick; the info window adapter reads it through
   * getClickedClusterItem, and onClusterItemInfoWindowClick uses it to pick the product to open.
   */
  ProductCluster clickedClusterItem;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Orientation is locked by layout class; a layout that is neither tablet nor smartphone keeps
    // the default behaviour.
    if (UserHelper.isTabletLayout(this)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else if (UserHelper.isSmartphoneLayout(this)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    UserHelper.updateAppLang(this);
    setContentView(R.layout.activity_tonight);

    toolbar = findViewById(R.id.tonight_toolbar);
    tonightHeaderText = findViewById(R.id.tonightHeaderText);
    tonightOffers = findViewById(R.id.tonightOffers);
    destinationFilterBtn = findViewById(R.id.tonightDestinationFilterBtn);
    destinationFilterBtnToolbar = findViewById(R.id.tonightDestinationFilterBtnToolbar);
    dateFilterBtn = findViewById(R.id.tonightDateFilterBtn);
    dateFilterBtnToolbar = findViewById(R.id.tonightDateFilterBtnToolbar);
    loadingFilterResult = findViewById(R.id.loadingFilterResult);
    noProductMessage = findViewById(R.id.noProductMessage);
    tonightShowMapBtn = findViewById(R.id.tonightShowMapBtn);

    tonightOffers.setLayoutManager(new LinearLayoutManager(this));

    // The header string holds markup, which is rendered as styled text rather than shown
    // literally.
    tonightHeaderText.setText(Html.fromHtml(getResources().getString(R.string.tonight_header_text)));

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
    upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
    getSupportActionBar().setHomeAsUpIndicator(upArrow);

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
        // The exit animation must be set right after finish() to replace the default transition
        // for this close.
        overridePendingTransition(R.anim.decompress, R.anim.slide_left_out);
      }
    });

    final RelativeLayout tonightFiltersToolbar = findViewById(R.id.tonightFiltersToolbar);
    AppBarLayout appBarLayout = findViewById(R.id.appbar);

    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is 0 when the bar is fully expanded and grows negative as it collapses; the
        // compact filter bar shows once it is within 30 px of full collapse, e.g. with a range of
        // 400 an offset of -375 shows it (375 >= 370) and -360 hides it.
        if (i != 0 && Math.abs(i) >= appBarLayout.getTotalScrollRange() - 30) {
          tonightFiltersToolbar.setVisibility(View.VISIBLE);
        } else {
          tonightFiltersToolbar.setVisibility(View.GONE);
        }
      }
    });

    // An empty title keeps the action bar from showing the activity label over the toolbar's own
    // content.
    setTitle("");

    loadingFilterResult.stopSpinning();

    ProductHelper.updateTonightDestinationCounter();

    // The filter must be set here because onResume, which runs right after onCreate, reads it
    // before anything else.
    filter = ProductHelper.createTonightFilter();

    this.handleMap();

    filterDate = filter.getDate();
    filterNumberOfNights = filter.getNumberOfNights();
    baseButtonColor = ResourcesCompat.getColor(getResources(), R.color.greyDarkText, null);
    filteredButtonColor = ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null);

   destinationFilterBtn.setOnClickListener(this);
   dateFilterBtn.setOnClickListener(this);
   destinationFilterBtnToolbar.setOnClickListener(this);
   dateFilterBtnToolbar.setOnClickListener(this);

    // The show-map button exists only in some layouts, so it may be null.
    if (tonightShowMapBtn != null) {
      tonightShowMapBtn.setOnClickListener(this);
    }

    TrackingHelper.getInstance().trackListItem("TONIGHT");
  }

  /**
   * Adds a map fragment only when the layout has the map container, then asks for the map in the
   * background; onMapReady is called once it is available.
   */
  public void handleMap() {
    // Mise en place des arrangements de la map
    if (this.findViewById(R.id.tonightMap) != null) {
      // The fixed start position and zoom 11 stay in effect only until displayMapProducts moves
      // the camera to fit the offers.
      GoogleMapOptions options = new GoogleMapOptions()
          .camera(
              CameraPosition.fromLatLngZoom(new LatLng(48.85877227783203, 2.312530755996704), 11))
          .mapType(GoogleMap.MAP_TYPE_NORMAL);
      mapFragment = MapFragment.newInstance(options);

      FragmentManager fragmentManager = getFragmentManager();
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.replace(R.id.tonightMap, mapFragment);
      fragmentTransaction.commit();

      mapFragment.getMapAsync(this);
    }
  }

  /**
   * Reloads offers and refreshes both filter labels each time the screen returns, which picks up
   * edits made in the destination and date screens.
   */
  @Override public void onResume() {
    super.onResume();

    // With no date, offers come from local data at once; with a date, availabilities are fetched
    // first and the list stays hidden behind the spinner until the callback.
    if (filter.getDate() == null) {
      tonightOffers.setVisibility(View.VISIBLE);
      products = ProductHelper.getTonightOffers(filter);
      tonightOffers.setAdapter(new ProductAdapter(products, this));
      noProductMessage.setVisibility(View.GONE);
      displayMapProducts();
    } else {
      loadingFilterResult.spin();
      tonightOffers.setVisibility(View.GONE);
      ProductHelper.requestFilteredTonightProductsAvailabilities(new SyvovanApiClient.SyvovanApiClientBasicRequestListener() {
        @Override
        public void onRequestCompleted(boolean success) {
          loadingFilterResult.stopSpinning();
          tonightOffers.setVisibility(View.VISIBLE);
          products = ProductHelper.getTonightOffers(filter);
          tonightOffers.setAdapter(new ProductAdapter(products, TonightActivity.this));
          displayMapProducts();
          if (products == null || products.size() == 0) {
            noProductMessage.setVisibility(View.VISIBLE);
            noProductMessage.setText(R.string.no_result_for_filter_with_date);
          } else {
            noProductMessage.setVisibility(View.GONE);
          }
        }
      });
    }

    Hashtable<String, String> trackingData = new Hashtable<>();
    // One destination shows its own label and several show a count string, e.g. three destinations
    // pass 3 to tonight_filtered_destination_count; both buttons are kept identical because only
    // one of them is visible at a time, depending on the collapsed state.
    if (filter.getAdmLocations().size() > 0) {
      destinationFilterBtn.setTextColor(filteredButtonColor);
      destinationFilterBtnToolbar.setTextColor(filteredButtonColor);
      if (filter.getAdmLocations().size() == 1) {
        destinationFilterBtn.setText(filter.getAdmLocations().first().getValueLabel());
        destinationFilterBtnToolbar.setText(filter.getAdmLocations().first().getValueLabel());
      } else {
        destinationFilterBtn.setText(
            getResources().getString(R.string.tonight_filtered_destination_count,
                filter.getAdmLocations().size()));
        destinationFilterBtnToolbar.setText(
            getResources().getString(R.string.tonight_filtered_destination_count,
                filter.getAdmLocations().size()));
      }
      // Destination labels are joined with commas for the tracking event.
      trackingData.put("FILTER_DESTINATION_NAME",
          filter.getAdmLocations().stream().map(AdmLocation::getValueLabel).
              collect(Collectors.joining(",")));
    } else {
      destinationFilterBtn.setTextColor(baseButtonColor);
      destinationFilterBtnToolbar.setTextColor(baseButtonColor);
      destinationFilterBtn.setText(R.string.tonight_filter_destination);
      destinationFilterBtnToolbar.setText(R.string.tonight_filter_destination);
    }

    // The end date is the start plus the number of nights, e.g. the 10th with 2 nights gives the
    // 12th. Within one month the start uses dayMonthFormatter; across months, e.g. the 30th of one
    // month plus 3 nights, both ends use dayMonthYearFormatter.
    if (filter.getDate() != null) {
      dateFilterBtn.setTextColor(filteredButtonColor);
      dateFilterBtnToolbar.setTextColor(filteredButtonColor);
      Date fromDate = filter.getDate();
      Calendar c = Calendar.getInstance();
      c.setTime(fromDate);
      c.add(Calendar.DATE, filter.getNumberOfNights());
      Date toDate = c.getTime();
      SimpleDateFormat dayMonthFormatter = UserHelper.getFilterTonight2Formatter(App.getCurrentApp());
      SimpleDateFormat dayMonthYearFormatter = UserHelper.getFilterTonight3Formatter(App.getCurrentApp());
      if (fromDate.getMonth() == toDate.getMonth()) {
        dateFilterBtn.setText(
            getResources().getString(R.string.filter_tonight_date_sentence, dayMonthFormatter.format(fromDate),
                dayMonthYearFormatter.format(toDate)));
        dateFilterBtnToolbar.setText(
            getResources().getString(R.string.filter_tonight_date_sentence, dayMonthFormatter.format(fromDate),
                dayMonthYearFormatter.format(toDate)));
      } else {
        dateFilterBtn.setText(
            getResources().getString(R.string.filter_tonight_date_sentence, dayMonthYearFormatter.format(fromDate),
                dayMonthYearFormatter.format(toDate)));
        dateFilterBtnToolbar.setText(
            getResources().getString(R.string.filter_tonight_date_sentence, dayMonthYearFormatter.format(fromDate),
                dayMonthYearFormatter.format(toDate)));
      }
      // The tracking value records only the start date, as yyyy/MM/dd.
      trackingData.put("FILTER_DEPARTURE_DATE",
          TimeUtils.date2String(filter.getDate(), "yyyy/MM/dd"));
    } else {
      dateFilterBtn.setTextColor(baseButtonColor);
      dateFilterBtnToolbar.setTextColor(baseButtonColor);
      dateFilterBtn.setText(R.string.tonight_filter_dates);
      dateFilterBtnToolbar.setText(R.string.tonight_filter_dates);
    }

    trackingData.put("USER_ACTION_ID", "4");
    TrackingHelper.getInstance().sendMelvarelEvent(trackingData);
  }

  /**
   * Replaces all pins with the current offers, wires the tap and info window handlers, and fits
   * the camera to the offers; it does nothing before onMapReady.
   */
  public void displayMapProducts() {
    if (googleMap != null) {
      boundsBuilder = new LatLngBounds.Builder();
      // Clearing and re-clustering first removes old pins even when the new list turns out empty,
      // since the rest of the method then returns without touching the map.
      mClusterManager.clearItems();
      mClusterManager.cluster();

      ArrayList<ProductCluster> clusterItems = new ArrayList<>();
      if (products != null && products.size() > 0) {
        for (Product product : products) {
          LatLng latLng = new LatLng(product.getLatitude(), product.getLongitude());
          boundsBuilder.include(latLng);
          clusterItems.add(new ProductCluster(product, product.getLatitude(), product.getLongitude()));
        }

        // Converts 64 dp to pixels, rounding to nearest, e.g. density 2.0 gives 128.5 and the int
        // cast gives 128.
        final int mapPadding = (int) (64 * getResources().getDisplayMetrics().density + 0.5f);

        mClusterManager.addItems(clusterItems);

        // Listeners and adapters are set again on each refresh; setting them again replaces the
        // previous ones.
        mClusterManager.setOnClusterItemClickListener(this);
        mClusterManager.setOnClusterClickListener(
            new ClusterManager.OnClusterClickListener<ProductCluster>() {
              // Returning true consumes the tap, so the default cluster behaviour is skipped; e.g.
              // at zoom 11.4 the camera goes to floor(12.4) = 12.
              @Override public boolean onClusterClick(Cluster<ProductCluster> cluster) {
                // Zoom in one level on the tapped cluster
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), (float) Math.floor(
                        googleMap.getCameraPosition().zoom + 1)), 300, null);
                return true;
              }
            });
        // The map hands info window clicks to the cluster manager, which passes those for single
        // items to onClusterItemInfoWindowClick.
        googleMap.setOnInfoWindowClickListener(mClusterManager);
        mClusterManager.cluster();

        // The info window adapter sits on the cluster manager's marker collection, and the map
        // delegates to the MarkerManager so that collection's adapter is the one used.
        mClusterManager.getMarkerCollection()
            .setInfoWindowAdapter(new ProductInfowindowAdapter(this, this));
        googleMap.setInfoWindowAdapter(mClusterManager.getMarkerManager());
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);
        // An IllegalArgumentException from building the bounds or moving the camera is ignored,
        // leaving the camera where it was.
        try {
          LatLngBounds b = boundsBuilder.build();
          googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b, mapPadding));
        } catch (IllegalArgumentException e) {
        }
      }
    }
  }

  @Override
  public void onProductItemClicked(ProductItemView view, Product product) {
    NavigationManager.showProductDetail(this, product, view, filter.getDate(), filter.getNumberOfNights());
  }

  /**
   * Opens the product stored by the last pin tap rather than reading the argument, with no shared
   * element view because the source is a map pin.
   */
  @Override public void onClusterItemInfoWindowClick(ProductCluster productCluster) {
    NavigationManager.showProductDetail(this, clickedClusterItem.getProduct(), null, filter.getDate(), filter.getNumberOfNights());
  }

  /**
   * Remembers the tapped pin for the info window; returning false lets the map's default marker
   * behaviour, such as showing the info window, go on.
   */
  @Override public boolean onClusterItemClick(ProductCluster productCluster) {
    clickedClusterItem = productCluster;
    return false;
  }

  @Override public ProductCluster getClickedClusterItem() {
    return clickedClusterItem;
  }

  /**
   * Each filter has a button in the header and another in the collapsed toolbar; both open the
   * same screen.
   */
  @Override
  public void onClick(View v) {
    if (v == destinationFilterBtn || v == destinationFilterBtnToolbar) {
      startActivity(new Intent(this, TonightFilterActivity.class));
    } else if (v == dateFilterBtn || v == dateFilterBtnToolbar) {
      startActivity(new Intent(this, TonightDatesActivity.class));
    } else if (v == tonightShowMapBtn) {
      startActivity(new Intent(this, TonightMapActivity.class));
    }
  }

  /**
   * Sets up clustering once the map exists: the cluster manager gets the camera idle and marker
   * click events so it can re-cluster on zoom and route taps.
   */
  @Override public void onMapReady(GoogleMap googleMap) {
    this.googleMap = googleMap;
    this.googleMap.getUiSettings().setMapToolbarEnabled(false);

    bdfHotelPin = BitmapDescriptorFactory.fromResource(R.drawable.hotelpin);
    mClusterManager = new ClusterManager<>(this, this.googleMap);
    mClusterManager.setRenderer(new ProductClusterRenderer(this, this.googleMap, mClusterManager));
    this.googleMap.setOnCameraIdleListener(mClusterManager);
    this.googleMap.setOnMarkerClickListener(mClusterManager);

    // The first draw is deferred to a later message on the main thread and skipped if the activity
    // is closing by then.
    new Handler().post(new Runnable() {
      @Override public void run() {
        if (!isFinishing()) {
          displayMapProducts();
        }
      }
    });
  }

}
