/*
 * One room type offered for booking, stored in Realm with its stock and the RoomConfig list of
 * ways to fill it. Each RoomConfig can link back to a BookRoom through its own bookRoom field.
 */
package com.syvovan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A room type the booking options offer, with its stock and its configurations.
 */
public class BookRoom extends RealmObject {
    private String roomCode;
    private int stock;
    private int order;
    private RealmList<RoomConfig> roomDistributions;

    public String getRoomCode() { return roomCode; }
    public void setRoomCode(String roomCode) { this.roomCode = roomCode; }
    public int getStock() { return stock; }
    public void setStock(int stock) { this.stock = stock; }
    public void setOrder(int order) { this.order = order; }
    public RealmList<RoomConfig> getRoomDistributions() { return roomDistributions; }
}
