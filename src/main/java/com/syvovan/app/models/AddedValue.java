package com.syvovan.app.models;

import io.realm.RealmObject;

/**
 * One line of a product's added values (included, not included, advantages, transportation):
 * its text, its place in the list, and whether it is hidden.
 */
public class AddedValue extends RealmObject {
    private String value;
    private int position;
    private boolean isHidden;

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public void setPosition(int position) { this.position = position; }
    public void setIsHidden(boolean isHidden) { this.isHidden = isHidden; }
}
