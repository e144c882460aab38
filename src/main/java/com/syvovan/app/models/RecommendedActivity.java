package com.syvovan.app.models;

import io.realm.RealmObject;

/**
 * Something not to miss near a product, with its position (as text, as in Location).
 */
public class RecommendedActivity extends RealmObject {
    private String description;
    private String latitude;
    private String longitude;

    public String getDescription() { return description; }
    public String getLatitude() { return latitude; }
    public String getLongitude() { return longitude; }
}
