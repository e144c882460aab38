package com.syvovan.app.models;

import io.realm.RealmObject;
import java.util.Date;

/**
 * A place or a product the user picked in a search, and when.
 */
public class SearchHistory extends RealmObject {
    private Place place;
    private Product product;
    private Date updatedAt;

    public Place getPlace() { return place; }
    public void setPlace(Place place) { this.place = place; }
    public Product getProduct() { return product; }
    public void setProduct(Product product) { this.product = product; }
    public void setUpdatedAt(Date updatedAt) { this.updatedAt = updatedAt; }
}
