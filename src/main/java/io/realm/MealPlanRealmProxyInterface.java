/*
 * Declares accessors for a meal plan: code, name and description strings plus four integer prices,
 * two per night and two totals, each split between adults and children.
 */
package io.realm;

public interface MealPlanRealmProxyInterface {
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    /**
     * Prices are ints, so these accessors cannot carry fractional amounts.
     */
    public int realmGet$adultPerNightPrice();
    public void realmSet$adultPerNightPrice(int value);
    public int realmGet$childPerNightPrice();
    public void realmSet$childPerNightPrice(int value);
    public int realmGet$totalAdultPrice();
    public void realmSet$totalAdultPrice(int value);
    public int realmGet$totalChildPrice();
    public void realmSet$totalChildPrice(int value);
}
