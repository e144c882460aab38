package com.syvovan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The editorial page of a product: subtitle, author, introduction, body and what the team loves.
 */
public class Experience extends RealmObject {
    private String subtitle;
    private String author;
    private String intro;
    private String body;
    private RealmList<AddedValue> whatWeLove;

    public String getSubtitle() { return subtitle; }
    public String getAuthor() { return author; }
    public String getIntro() { return intro; }
    public String getBody() { return body; }
    public RealmList<AddedValue> getWhatWeLove() { return whatWeLove; }
}
