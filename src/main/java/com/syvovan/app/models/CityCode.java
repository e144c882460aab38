package com.syvovan.app.models;

import io.realm.RealmObject;

/**
 * A departure city: IATA code, name, and its place in the list.
 */
public class CityCode extends RealmObject {
    private String name;
    private String code;
    private int order;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public void setOrder(int order) { this.order = order; }
}
