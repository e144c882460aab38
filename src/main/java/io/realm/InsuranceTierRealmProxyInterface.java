/*
 * Declares the accessor pairs for an insurance tier: a price type string and five double values, a
 * minimum and maximum price plus multirisk, cancelation and foreignMultirisk.
 */
package io.realm;

public interface InsuranceTierRealmProxyInterface {
    public String realmGet$priceType();
    public void realmSet$priceType(String value);
    public double realmGet$minPrice();
    public void realmSet$minPrice(double value);
    public double realmGet$maxPrice();
    public void realmSet$maxPrice(double value);
    public double realmGet$multirisk();
    public void realmSet$multirisk(double value);
    public double realmGet$cancelation();
    public void realmSet$cancelation(double value);
    public double realmGet$foreignMultirisk();
    public void realmSet$foreignMultirisk(double value);
}
