/*
 * Fills the Google Maps info window for a clicked product marker with the product's name,
 * destination and price. The product is not read from the marker. It comes from the cluster item
 * that the callback reports at the moment the window is drawn.
 */
package com.syvovan.app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.syvovan.app.R;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.ProductCluster;

public class ProductInfowindowAdapter implements GoogleMap.InfoWindowAdapter {

    public interface ClickedClusterItemInterface {
        public ProductCluster getClickedClusterItem();
    }

    LayoutInflater inflater;
    ClickedClusterItemInterface clickedClusterItemInterface;

    public ProductInfowindowAdapter(Activity activity, ClickedClusterItemInterface clickedClusterItemInterface) {
        inflater = LayoutInflater.from(activity);
        this.clickedClusterItemInterface = clickedClusterItemInterface;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the default window frame, so the map asks getInfoContents for the
        // body instead.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = inflater.inflate(R.layout.infowindow_product, null);
        ProductCluster clusterItem = clickedClusterItemInterface.getClickedClusterItem();

        TextView mProductName = view.findViewById(R.id.productName);
        TextView mProductDestination =  view.findViewById(R.id.productDestination);
        TextView mProductPrice = view.findViewById(R.id.productPrice);

        mProductName.setText(clusterItem.getProduct().getName());
        mProductDestination.setText(clusterItem.getProduct().getDestinationName());
        // The price, formatted with its currency symbol, is shown only when the publishing status
        // equals PUBLISHED, ignoring case. Any other status hides the price field.
        if (clusterItem.getProduct().getPublishingStatus().equalsIgnoreCase("PUBLISHED")) {
            mProductPrice.setText(view.getContext().getResources().getString(R.string.price_with_currency, clusterItem.getProduct().getPrice(), UserHelper.getCurrencySymbol(clusterItem.getProduct().getCurrency())));
        }
        else {
            mProductPrice.setVisibility(View.GONE);
        }
        return view;
    }
}
