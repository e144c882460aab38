/*
 * Declares accessors for a stored place. It holds uid, label and country strings, double
 * coordinates and an update timestamp. It also keeps a RealmList of Product results with a
 * separate integer count, an integer order and two boolean flags, isUserLocation and isPopular.
 */
package io.realm;

import com.syvovan.app.models.Product;

import java.util.Date;

public interface PlaceRealmProxyInterface {
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public String realmGet$label();
    public void realmSet$label(String value);
    public Date realmGet$updatedAt();
    public void realmSet$updatedAt(Date value);
    public String realmGet$country();
    public void realmSet$country(String value);
    /**
     * The results list and the count field are independent, so nothing here keeps count equal to
     * the list's size.
     */
    public RealmList<Product> realmGet$results();
    public void realmSet$results(RealmList<Product> value);
    public int realmGet$count();
    public void realmSet$count(int value);
    public boolean realmGet$isUserLocation();
    public void realmSet$isUserLocation(boolean value);
    public int realmGet$order();
    public void realmSet$order(int value);
    public boolean realmGet$isPopular();
    public void realmSet$isPopular(boolean value);
}
