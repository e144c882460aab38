/*
 * Declares read and write accessors for the two string fields of a PictoAddedValue, text and
 * picto.
 */
package io.realm;

public interface PictoAddedValueRealmProxyInterface {
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$picto();
    public void realmSet$picto(String value);
}
