package com.syvovan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A way to lodge the travellers: rooms of some configurations, and its price.
 */
public class RoomDistribution extends RealmObject {
    private int price;
    private RealmList<RoomConfigCode> roomConfigCodes;

    public void setPrice(int price) { this.price = price; }
    public RealmList<RoomConfigCode> getRoomConfigCodes() { return roomConfigCodes; }
}
