package com.syvovan.app.models;

import io.realm.RealmObject;

/**
 * A picture of a product's gallery, with its place in it.
 */
public class ProductPicture extends RealmObject {
    private String url;
    private int position;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public void setPosition(int position) { this.position = position; }
}
