/*
 * Shows the recommended activities of a stored product or of a booking as swipeable pages with a
 * tab strip, plus a small map that can't be panned or zoomed and whose button opens a fullscreen
 * map. createInstance puts only a uid and the is_book flag in the arguments. onCreate reloads the
 * Product or Book from Realm, onViewCreated builds the pager and asks for the map, and onMapReady
 * waits 200 ms before placing markers, which happens only while the fragment is resumed. At most
 * one of product and book is non-null.
 */
package com.syvovan.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.syvovan.app.R;
import com.syvovan.app.activities.FullscreenMapActivity;
import com.syvovan.app.adapters.DontMissAdapter;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.models.Book;
import com.syvovan.app.models.BookDontMiss;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.RecommendedActivity;

public class DontMissFragment extends Fragment implements OnMapReadyCallback {

    ViewPager2 viewPager;
    TabLayout tabLayout;

    RelativeLayout experienceMapLayout;
    Button experienceMapBtn;
    SupportMapFragment experienceMapFragment;
    GoogleMap experienceGoogleMap;

    Product product;
    Book book;
    boolean isBook = false;
    DontMissAdapter dontMissAdapter;

    /**
     * Product variant: is_book is left out, so onCreate reads it as false and looks the uid up as
     * a product.
     */
    public static DontMissFragment createInstance(Product p) {
        DontMissFragment instance = new DontMissFragment();
        Bundle args = new Bundle();
        args.putString("uid", p.getUid());
        instance.setArguments(args);
        return instance;
    }

    /**
     * Booking variant: the reservation number goes under the same uid key, told apart only by
     * is_book.
     */
    public static DontMissFragment createInstance(Book book) {
        DontMissFragment instance = new DontMissFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_book", true);
        args.putString("uid", book.getReservationNumber());
        instance.setArguments(args);
        return instance;
    }

    public DontMissFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dont_miss, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map is a child fragment made in code and swapped into the experience_map container;
        // onMapReady receives it once getMapAsync has it ready.
        GoogleMapOptions options = new GoogleMapOptions();
        options.mapType(GoogleMap.MAP_TYPE_NORMAL);

        experienceMapFragment = SupportMapFragment.newInstance(options);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.experience_map, experienceMapFragment);
        fragmentTransaction.commit();
        experienceMapFragment.getMapAsync(this);

        experienceMapLayout = (RelativeLayout) view.findViewById(R.id.experience_map_layout);
        experienceMapBtn = (Button) view.findViewById(R.id.experience_map_btn);

        experienceMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExperienceFullscreen();
            }
        });

        // The pager and tabs get an adapter only when onCreate found a product or booking; with
        // neither they are left empty.
        if (product != null) {
            dontMissAdapter = new DontMissAdapter(this, product.getRecommendedActivities());
        } else if (book != null) {
            dontMissAdapter = new DontMissAdapter(this, book.getSoyez_brillants());
        }
        if (dontMissAdapter != null) {
            viewPager = view.findViewById(R.id.added_value_pager);
            viewPager.setAdapter(dontMissAdapter);

            tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

            // The third argument turns on auto refresh, so tabs are rebuilt when the adapter's
            // data changes; the configure callback sets no text or icon.
            new TabLayoutMediator(tabLayout, viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(TabLayout.Tab tab, int position) {

                }
            }).attach();
        }
    }

    /**
     * Tells FullscreenMapActivity which record to load through the uid and a type of dont_miss for
     * a product or book_dont_miss for a booking; with neither loaded, no extras are sent.
     */
    public void showExperienceFullscreen() {

        Intent fullscreenIntent = new Intent(getActivity(), FullscreenMapActivity.class);

        if (product != null) {
            fullscreenIntent.putExtra("uid", product.getUid());
            fullscreenIntent.putExtra("type", "dont_miss");
        } else if (book != null) {
            fullscreenIntent.putExtra("uid", book.getReservationNumber());
            fullscreenIntent.putExtra("type", "book_dont_miss");
        }

        getActivity().startActivity(fullscreenIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created through createInstance, since the arguments are read
        // without a null check; reservation numbers are matched on the Book's reservationNumber
        // field in the helper's Realm.
        if (!getArguments().getBoolean("is_book", false)) {
            product = ProductHelper.getProduct(getArguments().getString("uid", null));
        } else {
            book = ProductHelper.getRealm().where(Book.class).equalTo("reservationNumber", getArguments().getString("uid", null)).findFirst();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        experienceGoogleMap = googleMap;
        // With gestures and the map toolbar off, the map only shows the pins and framing chosen by
        // displayMarkers.
        experienceGoogleMap.getUiSettings().setAllGesturesEnabled(false);
        experienceGoogleMap.getUiSettings().setMapToolbarEnabled(false);

        // Returning true consumes marker taps, so no info window opens and the camera stays where
        // displayMarkers put it.
        experienceGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });

        // The delay gives the map 200 ms before markers are added; the posted work returns early
        // if the fragment has been detached by then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override public void run() {
                        displayMarkers();
                    }
                });
            }
        }, 200);
    }

    /**
     * Adds a hotel pin and one pin per activity whose coordinates parse, then frames them all, or
     * centres on the hotel alone when no activity pin was added. Nothing is drawn if the delayed
     * call arrives while the fragment isn't resumed.
     */
    public void displayMarkers() {
        if (!isResumed()) {
            return;
        }

        if (product != null) {
            // Zoom starts at 9 and is replaced by the location's zoomLevel string when it parses,
            // so "12" gives 12; an unparseable value keeps 9.
            float defaultZoomLevel = 9;
            if (product.getLocation() != null) {
                try {
                    defaultZoomLevel = Float.parseFloat(product.getLocation().getZoomLevel());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            LatLng hotelLatLng = new LatLng(product.getLatitude(), product.getLongitude());

            Marker marker = experienceGoogleMap.addMarker(new MarkerOptions()
                    .position(hotelLatLng)
                    .title(product.getName()));
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.hotelpin));

            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            builder.include(hotelLatLng);

            boolean hasMarkers = false;

            for (RecommendedActivity recommendedActivity : product.getRecommendedActivities()) {

                try {
                    // Parsing runs before addMarker, so an activity with a bad coordinate adds
                    // neither a pin nor a point to the bounds.
                    LatLng latLng = new LatLng(Double.parseDouble(recommendedActivity.getLatitude()), Double.parseDouble(recommendedActivity.getLongitude()));

                    marker = experienceGoogleMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title(recommendedActivity.getDescription()));
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.voir_pin));

                    builder.include(latLng);
                    hasMarkers = true;
                } catch (NumberFormatException e) {}
            }

            // Converts 32 dp to pixels with rounding; at density 2.75 that is 88 + 0.5, cut to 88.
            int padding = (int) (32 * getResources().getDisplayMetrics().density + 0.5f);    // 32dp padding in pixels

            // Bounds around the hotel alone would be a single point, so the fixed zoom is used
            // unless at least one activity pin was added.
            if(hasMarkers) {
                experienceGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
            } else {
                experienceGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(hotelLatLng, defaultZoomLevel));
            }

        } else if (book != null) {
            // Booking coordinates are strings and may be missing; without both, no pin is drawn at
            // all.
            if (book.getHotelLatitud() == null || book.getHotelLongitud() == null) {
                return;
            }
            
            // Bookings carry no zoom setting, so this branch always falls back to 9.
            float defaultZoomLevel = 9;

            LatLng hotelLatLng = new LatLng(Double.parseDouble(book.getHotelLatitud()), Double.parseDouble(book.getHotelLongitud()));

            Marker marker = experienceGoogleMap.addMarker(new MarkerOptions()
                    .position(hotelLatLng)
                    .title(book.getHotelName()));
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.hotelpin));

            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            builder.include(hotelLatLng);
            
            boolean hasMarkers = false;

            // Same rule as the product branch, using the booking's getSoyez_brillants entries and
            // their lat and lng strings.
            for (BookDontMiss recommendedActivity : book.getSoyez_brillants()) {

                try {
                    LatLng latLng = new LatLng(Double.parseDouble(recommendedActivity.getLat()), Double.parseDouble(recommendedActivity.getLng()));

                    marker = experienceGoogleMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title(recommendedActivity.getDescription()));
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.voir_pin));

                    builder.include(latLng);
                    hasMarkers = true;
                } catch (NumberFormatException e) {}
            }

            int padding = (int) (32 * getResources().getDisplayMetrics().density + 0.5f);    // 32dp padding in pixels

            if(hasMarkers) {
                experienceGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
            } else {
                experienceGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(hotelLatLng, defaultZoomLevel));
            }

        }
    }

    public void updateDisplay() {
    }
}
