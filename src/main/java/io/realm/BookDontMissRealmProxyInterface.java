/*
 * Declares the paired realmGet$/realmSet$ accessors for a BookDontMiss entry's description, lat
 * and lng strings.
 */
package io.realm;

public interface BookDontMissRealmProxyInterface {
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$lat();
    public void realmSet$lat(String value);
    public String realmGet$lng();
    public void realmSet$lng(String value);
}
