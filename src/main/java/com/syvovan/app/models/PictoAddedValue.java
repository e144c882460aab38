package com.syvovan.app.models;

import io.realm.RealmObject;

/**
 * A service of a product: its text and its pictogram.
 */
public class PictoAddedValue extends RealmObject {
    private String text;
    private String picto;

    public String getText() { return text; }
    public String getPicto() { return picto; }
}
