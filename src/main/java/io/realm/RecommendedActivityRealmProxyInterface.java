package io.realm;

/**
 * Accessors for a RecommendedActivity proxy. Its coordinates are strings, as in Location, not
 * doubles as in Place.
 */
public interface RecommendedActivityRealmProxyInterface {
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$latitude();
    public void realmSet$latitude(String value);
    public String realmGet$longitude();
    public void realmSet$longitude(String value);
}
