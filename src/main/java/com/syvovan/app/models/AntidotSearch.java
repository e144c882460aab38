package com.syvovan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One search text with the places and products the search service suggested for it.
 */
public class AntidotSearch extends RealmObject {
    private String searchText;
    private RealmList<Place> places;
    private RealmList<Product> products;

    public String getSearchText() { return searchText; }
    public void setSearchText(String searchText) { this.searchText = searchText; }
    public RealmList<Place> getPlaces() { return places; }
    public RealmList<Product> getProducts() { return products; }
}
