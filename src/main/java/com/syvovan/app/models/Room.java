/*
 * A room shown on a product's page, stored in Realm with its texts, its picture, an active flag
 * and a list of RoomAddedValue advantages. active and addedValue can be written but not read
 * through the class. The advantages list has a getter only, so entries are added to it rather than
 * the list being replaced.
 */
package com.syvovan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A room of a product's page, with its advantages.
 */
public class Room extends RealmObject {
    private String type;
    private String title;
    private String subtitle;
    private boolean active;
    private String addedValue;
    private String description;
    private String picture;
    private RealmList<RoomAddedValue> advantages;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public void setActive(boolean active) { this.active = active; }
    public void setAddedValue(String addedValue) { this.addedValue = addedValue; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getPicture() { return picture; }
    public void setPicture(String picture) { this.picture = picture; }
    public RealmList<RoomAddedValue> getAdvantages() { return advantages; }
}
