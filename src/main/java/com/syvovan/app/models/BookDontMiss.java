/*
 * Stores one recommended activity of a reservation as a Realm object: a description plus latitude
 * and longitude kept as strings, filled by Book.transformJSON from
 * productInfo.recommendedActivities under the keys description, lat and lng.
 */
package com.syvovan.app.models;

import io.realm.RealmObject;

public class BookDontMiss extends RealmObject {

    private String description;
    private String lat;
    private String lng;

    public BookDontMiss() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

}
