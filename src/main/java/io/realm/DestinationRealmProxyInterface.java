/*
 * Declares accessors for a destination. It holds a string code and label, an int rank, two product
 * counts and an external id, and a second valueCode/valueLabel string pair.
 */
package io.realm;

public interface DestinationRealmProxyInterface {
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$label();
    public void realmSet$label(String value);
    public int realmGet$rank();
    public void realmSet$rank(int value);
    /**
     * productCount and publishedProductCount are independent ints; nothing in these accessors
     * keeps the published count at or below the total.
     */
    public int realmGet$productCount();
    public void realmSet$productCount(int value);
    public int realmGet$publishedProductCount();
    public void realmSet$publishedProductCount(int value);
    public int realmGet$externalId();
    public void realmSet$externalId(int value);
    public String realmGet$valueCode();
    public void realmSet$valueCode(String value);
    public String realmGet$valueLabel();
    public void realmSet$valueLabel(String value);
}
