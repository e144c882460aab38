/*
 * Stores one room configuration in Realm: its code, a link to a BookRoom, a total price, a price
 * per night, and slot counts for adults, children only, extra beds and baby cots. The prices, the
 * slot counts and maxRequiredAmmount are read-only through the class. order and stock have no
 * accessor at all.
 */
package com.syvovan.app.models;

import io.realm.RealmObject;

/**
 * One way to fill a room (code such as "DBL#2A0C0B"): its slots, its price and how many of it a booking may take.
 */
public class RoomConfig extends RealmObject {
    private String code;
    private BookRoom bookRoom;
    private int order;
    private int price;
    private int pricePerNight;
    private int adultsSlots;
    private int childrenOnlySlots;
    private int adultsInExtraBed;
    private int childrenInExtraBed;
    private int babyCots;
    private int stock;
    private int maxRequiredAmmount;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public BookRoom getBookRoom() { return bookRoom; }
    public void setBookRoom(BookRoom bookRoom) { this.bookRoom = bookRoom; }
    public int getPrice() { return price; }
    public int getPricePerNight() { return pricePerNight; }
    public int getAdultsSlots() { return adultsSlots; }
    public int getChildrenOnlySlots() { return childrenOnlySlots; }
    public int getAdultsInExtraBed() { return adultsInExtraBed; }
    public int getChildrenInExtraBed() { return childrenInExtraBed; }
    public int getBabyCots() { return babyCots; }
    public int getMaxRequiredAmmount() { return maxRequiredAmmount; }
}
