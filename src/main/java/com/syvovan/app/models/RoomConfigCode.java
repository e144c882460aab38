/*
 * Pairs one RoomConfig with how many rooms of it are taken. RoomDistribution and BookRequest hold
 * lists of these pairs.
 */
package com.syvovan.app.models;

import io.realm.RealmObject;

/**
 * A number of rooms of one configuration.
 */
public class RoomConfigCode extends RealmObject {
    private RoomConfig roomConfig;
    private int count;

    public RoomConfig getRoomConfig() { return roomConfig; }
    public void setRoomConfig(RoomConfig roomConfig) { this.roomConfig = roomConfig; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
