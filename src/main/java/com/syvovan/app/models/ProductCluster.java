/*
 * Wraps a Product as a ClusterItem so that the maps clustering library can place and group it on
 * the map. The position is built once in the constructor from the coordinates passed in; it is not
 * read from the product.
 */
package com.syvovan.app.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A product as a map marker of the cluster manager, at the given position.
 */
public class ProductCluster implements ClusterItem {
    private final Product product;
    private final LatLng position;

    public ProductCluster(Product product, double latitude, double longitude) {
        this.product = product;
        this.position = new LatLng(latitude, longitude);
    }

    public Product getProduct() {
        return product;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        // Read from the product on each call rather than copied at construction.
        return product.getName();
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public Float getZIndex() {
        return null;
    }
}
