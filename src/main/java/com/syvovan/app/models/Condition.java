package com.syvovan.app.models;

import io.realm.RealmObject;

/**
 * One line of a product's conditions, with its place in the list.
 */
public class Condition extends RealmObject {
    private String value;
    private int position;

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public void setPosition(int position) { this.position = position; }
}
