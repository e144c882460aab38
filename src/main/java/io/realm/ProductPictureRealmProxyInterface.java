/*
 * Declares read and write accessors for a product picture's URL string and its integer position.
 */
package io.realm;

public interface ProductPictureRealmProxyInterface {
    public String realmGet$url();
    public void realmSet$url(String value);
    public int realmGet$position();
    public void realmSet$position(int value);
}
