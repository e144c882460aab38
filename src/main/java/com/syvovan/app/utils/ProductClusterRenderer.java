/*
 * Chooses the map marker icon and snippet for each product on a Google map and turns clustering
 * off so every product keeps its own pin. The three pin images are loaded once in the constructor,
 * and onBeforeClusterItemRendered picks one per item from the product's publishing status, its
 * sales mode and the forceTonight flag.
 */
package com.syvovan.app.utils;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.syvovan.app.R;
import com.syvovan.app.models.ProductCluster;

public class ProductClusterRenderer extends DefaultClusterRenderer<ProductCluster> {

    BitmapDescriptor productPin;
    BitmapDescriptor productPinUpcoming;
    BitmapDescriptor productPinTonight;
    /**
     * When true, every valid product gets the tonight pin, even a planned one; false by default.
     */
    Boolean forceTonight = false;

    public ProductClusterRenderer(Context context, GoogleMap map, ClusterManager<ProductCluster> clusterManager) {
        super(context, map, clusterManager);
        productPin = BitmapDescriptorFactory.fromResource(R.drawable.hotelpin);
        productPinUpcoming = BitmapDescriptorFactory.fromResource(R.drawable.hotelpin_upcoming_sale);
        productPinTonight = BitmapDescriptorFactory.fromResource(R.drawable.hotelpin_tonight);
    }

    public ProductClusterRenderer(Context context, GoogleMap map, ClusterManager<ProductCluster> clusterManager, Boolean forceTonight) {
        super(context, map, clusterManager);
        productPin = BitmapDescriptorFactory.fromResource(R.drawable.hotelpin);
        productPinUpcoming = BitmapDescriptorFactory.fromResource(R.drawable.hotelpin_upcoming_sale);
        productPinTonight = BitmapDescriptorFactory.fromResource(R.drawable.hotelpin_tonight);

        // A null argument leaves the default false.
        if (forceTonight != null) {
            this.forceTonight = forceTonight;
        }
    }

    @Override
    protected void onBeforeClusterItemRendered(ProductCluster productCluster, MarkerOptions markerOptions) {
        /* Render product pins differently based on their status */
        if (productCluster.getProduct().isValid()) {
            // PLANNED is matched ignoring case, TONIGHT only exactly; a planned product sold
            // tonight gets the upcoming pin unless forceTonight is set, and an invalid product
            // keeps the default icon with no snippet.
            if (productCluster.getProduct().getPublishingStatus().equalsIgnoreCase("PLANNED") && !this.forceTonight) {
                markerOptions.icon(productPinUpcoming);
            } else if (productCluster.getProduct().getSalesMode().equals("TONIGHT") || this.forceTonight) {
                markerOptions.icon(productPinTonight);
            } else {
                markerOptions.icon(productPin);
            }
            // The snippet reads as the product name, a spaced dash, then the destination name.
            markerOptions.snippet(productCluster.getProduct().getName() + " - " + productCluster.getProduct().getDestinationName());
        }
    }

    /**
     * Returning false for every cluster draws each item as its own marker.
     */
    @Override
    protected boolean shouldRenderAsCluster(Cluster cluster) {
        /* Never group markers into clusters */
        return false;
    }
}
