/*
 * Declares accessors for a content block. It holds name, title, subTitle, paragraphContent and
 * author as strings, plus a list of Room objects attached to the block.
 */
package io.realm;

import com.syvovan.app.models.Room;

public interface ContentBlockRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$subTitle();
    public void realmSet$subTitle(String value);
    public String realmGet$paragraphContent();
    public void realmSet$paragraphContent(String value);
    public String realmGet$author();
    public void realmSet$author(String value);
    public RealmList<Room> realmGet$rooms();
    public void realmSet$rooms(RealmList<Room> value);
}
