package com.syvovan.app.models;

import io.realm.RealmObject;

/**
 * One way to reach a product's place: the mode of transport, its pictogram and the directions.
 */
public class Direction extends RealmObject {
    private String modeOfTransport;
    private String picto;
    private String description;

    public String getModeOfTransport() { return modeOfTransport; }
    public String getPicto() { return picto; }
    public String getDescription() { return description; }
}
