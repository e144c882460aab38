/*
 * Shows a product's name, postal address and HTML surroundings text above an embedded map preview,
 * as a RelativeLayout whose content is built by init rather than by its constructors. init
 * inflates the howtogo_header layout, finds the map fragment in the hosting activity and requests
 * the map asynchronously, then fills the text views and wires the map button to the listener.
 * onMapReady later reads the stored product to place a marker and set the zoom. init therefore
 * stores product before calling getMapAsync, and the view is empty until init runs.
 */
package com.syvovan.app.views;

import android.content.Context;
import android.text.Html;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syvovan.app.R;
import com.syvovan.app.models.Location;
import com.syvovan.app.models.Product;

public class HowToGoView extends RelativeLayout implements OnMapReadyCallback {
    TextView productName;
    TextView productFullAddress;
    TextView productSurroundings;
    Button howtogoMapBtn;

    HowtogoHeaderView.OnHowToGoMapClickedListener howToGoMapClickedListener;

    Product product;

    MapFragment mapFragment;

    /**
     * None of the constructors inflates anything, so the content exists only after init.
     */
    public HowToGoView(Context context) {
        super(context);
    }

    public HowToGoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HowToGoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HowToGoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void init(Product product, HowtogoHeaderView.OnHowToGoMapClickedListener listener) {
        // Inflated with a null parent and attached at the end with addView; the XML root's layout
        // params are therefore not used.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.howtogo_header, null);

        productName = (TextView) view.findViewById(R.id.productName);
        productFullAddress = (TextView) view.findViewById(R.id.productFullAddress);
        productSurroundings = (TextView) view.findViewById(R.id.surroundings);
        howtogoMapBtn = (Button) view.findViewById(R.id.howtogo_map_btn);

        // The context must be an AppCompatActivity, and howtogo_map must be a framework
        // MapFragment, since the platform getFragmentManager is used.
        mapFragment = (MapFragment) ((AppCompatActivity)view.getContext()).getFragmentManager().findFragmentById(R.id.howtogo_map);

        // Stored before getMapAsync, because onMapReady reads product and the listener is used by
        // the button.
        this.product = product;
        this.howToGoMapClickedListener = listener;
        mapFragment.getMapAsync(this);

        Location location = product.getLocation();

        productName.setText(product.getName());

        // Example: street "1 Main St", postal code "1000", city "Town", country "X" gives "1 Main
        // St\n1000 Town, X"; the postal line is dropped if either postal code or city is null.
        StringBuilder address = new StringBuilder();
        if(location.getStreet() != null) {
            address.append(location.getStreet() + "\n");
        }
        if(location.getPostalCode() != null && location.getCity() != null) {
            address.append(location.getPostalCode() + " " + location.getCity() + ", ");
        }
        // StringBuilder appends a null country as the text "null".
        address.append(location.getCountry());
        productFullAddress.setText(address.toString());

        productSurroundings.setText(Html.fromHtml(location.getSurroundings()));
        // Linkify.ALL asks the TextView to turn web addresses, emails, phone numbers and map
        // addresses into links.
        productSurroundings.setAutoLinkMask(Linkify.ALL);

        howtogoMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HowToGoView.this.howToGoMapClickedListener.onHowToGoMapClicked();
            }
        });

        this.addView(view);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map acts as a static preview; the button hands control to howToGoMapClickedListener
        // instead.
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        // Zoom 9 is kept when there is no location or the zoom level text is not a number; "12"
        // gives 12f.
        float zoom = 9;
        if(product.getLocation() != null) {
            try {
                zoom = Float.parseFloat(product.getLocation().getZoomLevel());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        LatLng hotelPosition = new LatLng(product.getLatitude(), product.getLongitude());
        // The custom hotelpin icon is set on the Marker returned by addMarker.
        googleMap.addMarker(new MarkerOptions().position(hotelPosition).title(product.getName())).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.hotelpin));

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(hotelPosition, zoom));
    }
}
