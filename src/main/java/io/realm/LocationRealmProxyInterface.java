/*
 * Declares the getter and setter pairs for a stored location. The fields are almost all plain
 * strings: contact details, address parts and coordinates. The one exception is a list of
 * Direction objects. Each realmGet$ method reads one field and its realmSet$ twin writes it, so an
 * implementing class must supply both halves of every pair.
 */
package io.realm;

import com.syvovan.app.models.Direction;

public interface LocationRealmProxyInterface {
    public String realmGet$surroundings();
    public void realmSet$surroundings(String value);
    public String realmGet$distances();
    public void realmSet$distances(String value);
    /**
     * The only non-string field, holding a RealmList of Direction entries rather than a single
     * value.
     */
    public RealmList<Direction> realmGet$directions();
    public void realmSet$directions(RealmList<Direction> value);
    public String realmGet$country();
    public void realmSet$country(String value);
    /**
     * Latitude, longitude and zoom level are typed as String here, unlike the double coordinates
     * on Place and Product, so callers must parse them before doing any arithmetic.
     */
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$region();
    public void realmSet$region(String value);
    public String realmGet$subRegion();
    public void realmSet$subRegion(String value);
    public String realmGet$street();
    public void realmSet$street(String value);
    public String realmGet$zoomLevel();
    public void realmSet$zoomLevel(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$telephone();
    public void realmSet$telephone(String value);
    public String realmGet$postalCode();
    public void realmSet$postalCode(String value);
}
