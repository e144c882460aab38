/*
 * Declares read and write accessors for a main thematic entry. It has four integers (an external
 * id, a position and two product counts) and four strings: label, value code, value label and
 * code.
 */
package io.realm;

public interface MainThematicRealmProxyInterface {
    public int realmGet$externalId();
    public void realmSet$externalId(int value);
    public String realmGet$label();
    public void realmSet$label(String value);
    public int realmGet$position();
    public void realmSet$position(int value);
    public String realmGet$valueCode();
    public void realmSet$valueCode(String value);
    public String realmGet$valueLabel();
    public void realmSet$valueLabel(String value);
    /**
     * Two counts are kept as separate fields, one for all products and one for published ones, so
     * neither is derived from the other through these accessors.
     */
    public int realmGet$productCount();
    public void realmSet$productCount(int value);
    public int realmGet$publishedProductCount();
    public void realmSet$publishedProductCount(int value);
    public String realmGet$code();
    public void realmSet$code(String value);
}
