/*
 * Either a searched place or the user's own position, stored in Realm under a string uid. It
 * carries its coordinates, label and country, and the products found near it in results. count is
 * a separate stored field and is not worked out from the size of results. The isUserLocation,
 * order and isPopular flags let one class serve the user's position, ordered lists and popular
 * places.
 */
package com.syvovan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import java.util.Date;

/**
 * A place the user searched (or the user's position): its position, and the products found near it.
 */
public class Place extends RealmObject {
    /**
     * Realm keeps uid unique across places, and the class offers no setter for it.
     */
    @PrimaryKey
    private String uid;
    private double latitude;
    private double longitude;
    private String label;
    private Date updatedAt;
    private String country;
    private RealmList<Product> results;
    private int count;
    private boolean isUserLocation;
    private int order;
    private boolean isPopular;

    public String getUid() { return uid; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public RealmList<Product> getResults() { return results; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public boolean isUserLocation() { return isUserLocation; }
    public void setIsUserLocation(boolean isUserLocation) { this.isUserLocation = isUserLocation; }
    public void setOrder(int order) { this.order = order; }
    public void setIsPopular(boolean isPopular) { this.isPopular = isPopular; }
}
