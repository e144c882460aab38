/*
 * Stores the text of one room advantage as a Realm row, reached through a Room's advantages list.
 */
package com.syvovan.app.models;

import io.realm.RealmObject;

/**
 * One advantage of a room.
 */
public class RoomAddedValue extends RealmObject {
    private String value;

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
