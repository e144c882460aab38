/*
 * Declares accessors for a bookable room: a string code, int stock and order, and a list of
 * RoomConfig entries named roomDistributions.
 */
package io.realm;

import com.syvovan.app.models.RoomConfig;

public interface BookRoomRealmProxyInterface {
    public String realmGet$roomCode();
    public void realmSet$roomCode(String value);
    public int realmGet$stock();
    public void realmSet$stock(int value);
    public int realmGet$order();
    public void realmSet$order(int value);
    public RealmList<RoomConfig> realmGet$roomDistributions();
    public void realmSet$roomDistributions(RealmList<RoomConfig> value);
}
