/*
 * Declares accessors for a string value, an int position and a hidden flag.
 */
package io.realm;

public interface AddedValueRealmProxyInterface {
    public String realmGet$value();
    public int realmGet$position();
    public void realmSet$position(int value);
    public boolean realmGet$isHidden();
    public void realmSet$value(String value);
    public void realmSet$isHidden(boolean value);
}
