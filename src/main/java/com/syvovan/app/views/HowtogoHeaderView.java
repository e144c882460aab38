/*
 * RecyclerView header that shows a product's name, postal address and surroundings text above an
 * embedded map preview. The constructor looks up the views and the activity's map fragment once.
 * Each update stores the product and listener, requests the map, builds the address, strips
 * self-closing img tags from the surroundings HTML before rendering it, and wires the map button.
 * onMapReady uses the stored product to disable gestures, choose a zoom and centre a custom
 * marker. The nested OnHowToGoMapClickedListener is also used by HowToGoView.
 */
package com.syvovan.app.views;

import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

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

public class HowtogoHeaderView extends RecyclerView.ViewHolder implements OnMapReadyCallback {
    TextView productName;
    TextView productFullAddress;
    TextView productSurroundings;
    Button howtogoMapBtn;

    WebView webView;

    OnHowToGoMapClickedListener howToGoMapClickedListener;

    Product product;

    MapFragment mapFragment;

    public HowtogoHeaderView(View itemView) {
        super(itemView);

        productName = (TextView) itemView.findViewById(R.id.productName);
        productFullAddress = (TextView) itemView.findViewById(R.id.productFullAddress);
        productSurroundings = (TextView) itemView.findViewById(R.id.surroundings);
        howtogoMapBtn = (Button) itemView.findViewById(R.id.howtogo_map_btn);

        webView = (WebView) itemView.findViewById(R.id.web_view);

        // The item view's context must be an AppCompatActivity; the framework MapFragment with id
        // howtogo_map is resolved once per holder.
        mapFragment = (MapFragment) ((AppCompatActivity)itemView.getContext()).getFragmentManager().findFragmentById(R.id.howtogo_map);
    }

    public void update(Product product, OnHowToGoMapClickedListener listener) {
        this.product = product;
        this.howToGoMapClickedListener = listener;
        // product is assigned first because onMapReady reads it once the map arrives.
        mapFragment.getMapAsync(this);

        Location location = product.getLocation();

        productName.setText(product.getName());

        // Example: postal code "1000", city "Town", country "X" with no street gives "1000 Town,
        // X".
        StringBuilder address = new StringBuilder();
        if(location.getStreet() != null) {
            address.append(location.getStreet() + "\n");
        }
        if(location.getPostalCode() != null && location.getCity() != null) {
            address.append(location.getPostalCode() + " " + location.getCity() + ", ");
        }
        address.append(location.getCountry());

        // The lazy pattern removes each self-closing img tag separately, e.g. "A<img src=x/>B<img
        // src=y/>" becomes "AB"; img tags that do not end in "/>" are kept.
        String surroundings = location.getSurroundings().replaceAll("<img(.+?)/>", "");

        Log.d("surroundings", surroundings);

        productFullAddress.setText(address.toString());
        productSurroundings.setText(Html.fromHtml(surroundings));
        // Linkify.ALL asks the TextView to turn web addresses, emails, phone numbers and map
        // addresses into links.
        productSurroundings.setAutoLinkMask(Linkify.ALL);

        howtogoMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so update must receive a non-null
                // listener.
                HowtogoHeaderView.this.howToGoMapClickedListener.onHowToGoMapClicked();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map acts as a non-interactive preview; the button is the way to a full map.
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
        // The marker gets the custom hotelpin icon and the product name as its title.
        googleMap.addMarker(new MarkerOptions().position(hotelPosition).title(product.getName())).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.hotelpin));

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(hotelPosition, zoom));
    }

    /**
     * Implemented by the screen that opens the full map when the button is tapped.
     */
    public interface OnHowToGoMapClickedListener {
        void onHowToGoMapClicked();
    }
}
