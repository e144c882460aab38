package com.syvovan.app.models;

import io.realm.RealmObject;

/**
 * A label of a product (such as "EXCLUSIVE"), matched against MainThematic.valueCode.
 */
public class SubtypeTag extends RealmObject {
    private String value;

    public void setValue(String value) { this.value = value; }
}
