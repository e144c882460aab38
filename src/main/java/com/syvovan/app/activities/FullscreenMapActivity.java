/*
 * Shows a full-screen map in one of three modes, chosen by the "type" intent extra: one product
 * pin ("normal"), or a hotel pin plus pins for recommended spots. The spots come from a Product
 * ("dont_miss") or from a Realm Book found by reservation number ("book_dont_miss"). onCreate
 * loads the data and requests the map. onMapReady then waits for the first camera change before it
 * calls showNormalMap or showDontMissMap, so drawing only runs once the map has a size. Spot
 * markers are stored in recommandedActivities so onMarkerClick can open a dialog for the tapped
 * spot, and that dialog's button passes the spot to showDirection for navigation.
 */
package com.syvovan.app.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syvovan.app.R;
import com.syvovan.app.helpers.ContentHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Book;
import com.syvovan.app.models.BookDontMiss;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.RecommendedActivity;

import io.brivalix.Brivalix;
import io.realm.Realm;
import io.realm.RealmObject;

import java.util.HashMap;

/**
 * Serves both as the map-ready callback and as the marker-click listener, but the click listener
 * is registered only in the two don't-miss modes.
 */
public class FullscreenMapActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener{

    Toolbar toolbar;
    MapFragment fullscreenMap;

    /**
     * Set in the "normal" and "dont_miss" modes and left null in "book_dont_miss", which is how
     * showDontMissMap tells the two data sources apart.
     */
    Product product;

    TextView toolbarProductName;
    TextView toolbarProductDestination;

    GoogleMap googleMap;

    /**
     * Value of the "type" extra, compared case-insensitively both in onCreate and again when the
     * map is first drawn.
     */
    String action;

    /**
     * Maps each spot marker to the RecommendedActivity or BookDontMiss it was built from; the
     * hotel marker is never added, so a lookup for it returns null.
     */
    HashMap<Marker, RealmObject> recommandedActivities;

    /**
     * Loaded only in "book_dont_miss" mode.
     */
    Book book;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tablet layouts are locked to landscape and phone layouts to portrait; a layout that is
        // neither keeps the system default orientation.
        if(UserHelper.isTabletLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if(UserHelper.isSmartphoneLayout(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Setting lang of the application
        UserHelper.updateAppLang(this);

        setContentView(R.layout.activity_fullscreen_map);

        toolbar = (Toolbar) findViewById(R.id.fullscreen_map_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Tints the back arrow white; SRC_ATOP keeps the drawable's shape and alpha and replaces
        // only its colour.
        final Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    finishAfterTransition();
                } else {
                    finish();
                }

                // Plays the closing animations, which undo the slide_in/compress pair
                // HowToGoActivity uses when it opens this screen.
                overridePendingTransition(R.anim.decompress, R.anim.slide_left_out);
            }
        });

        toolbarProductName = (TextView) findViewById(R.id.toolbar_product_name);
        toolbarProductDestination = (TextView) findViewById(R.id.toolbar_product_destination);

        fullscreenMap = (MapFragment) getFragmentManager().findFragmentById(R.id.fullscreen_map);
        action = getIntent().getStringExtra("type");
        recommandedActivities = new HashMap<>();

        // A type other than these three leaves both product and book null, and the camera listener
        // then draws nothing.
        if(action.equalsIgnoreCase("normal")) {
            product = ProductHelper.getProduct(getIntent().getStringExtra("uid"));
            setTitle("");
            toolbarProductName.setText(product.getName());
            toolbarProductDestination.setText(product.getDestinationName());
        } else if(action.equalsIgnoreCase("dont_miss")) {
            product = ProductHelper.getProduct(getIntent().getStringExtra("uid"));
            setTitle(R.string.dont_miss);
        } else if(action.equalsIgnoreCase("book_dont_miss")) {
            Realm realm = ProductHelper.getRealm();
            // findFirst returns the first Book whose reservationNumber equals the "uid" extra.
            book = realm.where(Book.class).equalTo("reservationNumber", getIntent().getStringExtra("uid")).findFirst();
            setTitle(R.string.book_dontmiss_tab);
        }

        // All drawing waits for onMapReady; googleMap stays null until then.
        fullscreenMap.getMapAsync(this);

    }

    /**
     * Centres on the product with a single pin. The zoom starts at 9 and is replaced by the
     * location's zoom level when that string parses, so "12" gives 12f while "high" keeps 9.
     */
    public void showNormalMap() {

        float zoom = 9;
        if(product.getLocation() != null ) {
            try {
                zoom = Float.parseFloat(product.getLocation().getZoomLevel());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }

        LatLng center = new LatLng(product.getLatitude(), product.getLongitude());
        // The title shows in the default info window when tapped, because this mode registers no
        // marker-click listener.
        Marker marker = googleMap.addMarker(new MarkerOptions().position(center).title(product.getName()));
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.hotelpin));

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));

    }

    /**
     * Once this activity is the marker listener, every marker tap in these modes goes to
     * onMarkerClick.
     */
    public void showDontMissMap() {

        googleMap.setOnMarkerClickListener(this);

        // product is non-null in "dont_miss" mode and book is non-null in "book_dont_miss" mode.
        if(product != null){

            float zoom = 9;
            if(product.getLocation() != null ) {
                try {
                    zoom = Float.parseFloat(product.getLocation().getZoomLevel());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }

            LatLng center = new LatLng(product.getLatitude(), product.getLongitude());
            Marker marker = googleMap.addMarker(new MarkerOptions().position(center).title(product.getName()));
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.hotelpin));

            // The bounds start with the hotel, so the camera keeps it in view together with every
            // spot whose coordinates parse.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(center);
            boolean activitiesIncluded = false;

            for (RecommendedActivity recommendedActivity: product.getRecommendedActivities()) {

                try {
                    // Coordinates are strings, and the LatLng is built before addMarker, so a spot
                    // with an unparsable latitude or longitude gets no marker, no bounds entry and
                    // no map entry.
                    LatLng activityPosition = new LatLng(Double.parseDouble(recommendedActivity.getLatitude()), Double.parseDouble(recommendedActivity.getLongitude()));

                    marker = googleMap.addMarker(new MarkerOptions().position(activityPosition));
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.voir_pin));

                    builder.include(activityPosition);

                    recommandedActivities.put(marker, recommendedActivity);

                    activitiesIncluded = true;

                } catch (NumberFormatException nfe) {
                    continue;
                }

            }

            // Converts 32 dp of edge padding to pixels, rounded to nearest: at density 2.0 it is
            // 64.5, cast to 64, and at density 1.5 it is 48.5, cast to 48.
            int padding = (int) (32 * getResources().getDisplayMetrics().density + 0.5f);

            // With no usable spot the bounds would hold only the hotel point, so the camera
            // instead centres on it at the product's zoom.
            if(activitiesIncluded) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
            } else {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
            }

        } else if(book != null) {

            // Same steps as the product branch, but built from the book's hotel fields and its
            // getSoyez_brillants list.
            LatLng center = new LatLng(Double.parseDouble(book.getHotelLatitud()), Double.parseDouble(book.getHotelLongitud()));
            Marker marker = googleMap.addMarker(new MarkerOptions().position(center).title(book.getHotelName()));
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.hotelpin));

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(center);
            boolean activitiesIncluded = false;

            for (BookDontMiss dm: book.getSoyez_brillants()) {

                try {
                    LatLng activityPosition = new LatLng(Double.parseDouble(dm.getLat()), Double.parseDouble(dm.getLng()));

                    marker = googleMap.addMarker(new MarkerOptions().position(activityPosition));
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.voir_pin));

                    builder.include(activityPosition);

                    recommandedActivities.put(marker, dm);

                    activitiesIncluded = true;

                } catch (NumberFormatException nfe) {
                    continue;
                }

            }

            int padding = (int) (32 * getResources().getDisplayMetrics().density + 0.5f);

            if(activitiesIncluded) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
            } else {
                // Books carry no zoom level here, so the fallback zoom is fixed at 9.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 9));
            }

        }

    }

    @Override
    public void onMapReady(GoogleMap map) {

        // Kept in a field because the draw methods and the camera listener both use it.
        googleMap = map;

        // The first camera change shows that the map has been laid out, which newLatLngBounds with
        // padding needs; drawing here instead of directly in onMapReady avoids fitting bounds on a
        // map with no size.
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

                // The listener removes itself first so drawing runs once; otherwise each pan or
                // zoom would add another set of markers and reset the camera.
                googleMap.setOnCameraChangeListener(null);
                // Hides the map toolbar that the map otherwise offers when a marker is selected.
                googleMap.getUiSettings().setMapToolbarEnabled(false);

                if(action.equalsIgnoreCase("normal")) {
                    showNormalMap();
                } else if(action.equalsIgnoreCase("dont_miss") || action.equalsIgnoreCase("book_dont_miss")) {
                    showDontMissMap();
                }
            }
        });

    }

    /**
     * Builds a navigation URI of the form q=latitude,longitude from the spot's raw coordinate
     * strings and sends it to the Google Maps app. Any object that is not a RecommendedActivity is
     * cast to BookDontMiss, which matches the two types recommandedActivities holds.
     */
    public void showDirection(RealmObject recommendedActivity) {

        Uri gmmIntentUri;

        if(recommendedActivity instanceof  RecommendedActivity) {
            RecommendedActivity ra = (RecommendedActivity) recommendedActivity;
            gmmIntentUri = Uri.parse("google.navigation:q=" + ra.getLatitude() + "," + ra.getLongitude());
        } else {
            BookDontMiss dm = (BookDontMiss) recommendedActivity;
            gmmIntentUri = Uri.parse("google.navigation:q=" + dm.getLat() + "," + dm.getLng());
        }

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Setting the package limits the intent to the Google Maps app instead of letting the user
        // pick a handler.
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);

    }

    @Override
    public boolean onMarkerClick(final Marker marker) {

        // A lookup miss, as for the hotel marker, skips the dialog.
        final RealmObject recommendedActivity = recommandedActivities.get(marker);

         if(recommendedActivity != null) {

             AlertDialog.Builder d = new AlertDialog.Builder(this, R.style.SyvovanDialogStyle);

             d.setTitle(R.string.dont_miss_title);

             if(recommendedActivity instanceof RecommendedActivity) {

                 // The description goes through ContentHelper.parseURL and is rendered from HTML.
                 // Linkify.ALL then turns web addresses, emails, phone numbers and map addresses
                 // into link spans.
                 SpannableString str= new SpannableString(Html.fromHtml(ContentHelper.parseURL(((RecommendedActivity) recommendedActivity).getDescription())));
                 Linkify.addLinks(str, Linkify.ALL);
                 d.setMessage(str);

             } else {

                 SpannableString str= new SpannableString(Html.fromHtml(ContentHelper.parseURL(((BookDontMiss) recommendedActivity).getDescription())));
                 Linkify.addLinks(str, Linkify.ALL);
                 d.setMessage(str);

             }

             d.setPositiveButton(R.string.show_direction_btn, new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialogInterface, int i) {
                     // The spot captured when the dialog was built, not the marker, supplies the
                     // coordinates.
                     showDirection(recommendedActivity);
                 }
             });

             d.setNegativeButton(R.string.close_btn, new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialogInterface, int i) {
                     dialogInterface.dismiss();
                 }
             });

             // The message view exists only after show() builds the dialog, so the lookup must
             // follow it; LinkMovementMethod is what makes the link spans respond to taps.
             AlertDialog alert = d.show();
             TextView message = (TextView) alert.findViewById(android.R.id.message);
             message.setMovementMethod(LinkMovementMethod.getInstance());

         }

        // Returning true consumes every tap, which suppresses the default info window and camera
        // centring for all markers, including the hotel pin.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
        // Logs an app activation with the Facebook SDK and reports "MAP" as the current screen on
        // every resume.
        AppEventsLogger.activateApp(getApplication());
        TrackingHelper.getInstance().setCurrentScreen(this,"MAP");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
