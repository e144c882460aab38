/*
 * Declares accessors for a condition: a string value and an int position.
 */
package io.realm;

public interface ConditionRealmProxyInterface {
    public String realmGet$value();
    public void realmSet$value(String value);
    public int realmGet$position();
    public void realmSet$position(int value);
}
