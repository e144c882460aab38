/*
 * Holds a search filter as a Realm-persisted object: chosen destinations, thematics and
 * AdmLocation entries as Realm lists, plus a date, a products-only flag, a type string and a night
 * count. Every accessor only reads or writes its field, with no checks, so the stored values are
 * exactly what callers set.
 */
package com.syvovan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

public class Filter extends RealmObject {

    private RealmList<Destination> destinations;
    private RealmList<Thematic> thematics;
    private Date date;
    private boolean productsOnly;
    private String type;
    /**
     * Defaults to 0 when never set, and no lower bound or range is enforced here, so callers must
     * validate the night count themselves.
     */
    private int numberOfNights;
    private RealmList<AdmLocation> admLocations;

    public RealmList<Destination> getDestinations() {
        return destinations;
    }

    public void setDestinations(RealmList<Destination> destinations) {
        this.destinations = destinations;
    }

    public RealmList<Thematic> getThematics() {
        return thematics;
    }

    public void setThematics(RealmList<Thematic> thematics) {
        this.thematics = thematics;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isProductsOnly() {
        return productsOnly;
    }

    public void setProductsOnly(boolean productsOnly) {
        this.productsOnly = productsOnly;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNumberOfNights() {
        return numberOfNights;
    }

    public void setNumberOfNights(int numberOfNights) {
        this.numberOfNights = numberOfNights;
    }

    public RealmList<AdmLocation> getAdmLocations() {
        return admLocations;
    }

    public void setAdmLocations(RealmList<AdmLocation> admLocations) {
        this.admLocations = admLocations;
    }

}
