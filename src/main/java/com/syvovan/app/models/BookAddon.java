/*
 * Stores one invoice line of a reservation as a Realm object with label, price and type strings;
 * Book.transformJSON produces objects with these three keys, always setting type to undefined.
 */
package com.syvovan.app.models;

import io.realm.RealmObject;

public class BookAddon extends RealmObject {

    private String label;
    private String price;
    private String type;

    public BookAddon() {
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
