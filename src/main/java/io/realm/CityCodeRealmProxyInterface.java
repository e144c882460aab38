/*
 * Declares accessors for a city entry: a string name and code plus an int order value.
 */
package io.realm;

public interface CityCodeRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$code();
    public void realmSet$code(String value);
    public int realmGet$order();
    public void realmSet$order(int value);
}
