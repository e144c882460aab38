package com.syvovan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A block of a package's page: its texts and the rooms it shows.
 */
public class ContentBlock extends RealmObject {
    private String name;
    private String title;
    private String subTitle;
    private String paragraphContent;
    private String author;
    private RealmList<Room> rooms;

    public String getName() { return name; }
    public String getTitle() { return title; }
    public String getSubTitle() { return subTitle; }
    public String getParagraphContent() { return paragraphContent; }
    public String getAuthor() { return author; }
    public RealmList<Room> getRooms() { return rooms; }
}
