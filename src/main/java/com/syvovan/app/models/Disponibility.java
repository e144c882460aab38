package com.syvovan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import java.util.Date;

/**
 * The products available on a date (for a number of nights; 0: any).
 */
public class Disponibility extends RealmObject {
    private Date date;
    private int numOfNights;
    private RealmList<Product> products;

    public void setDate(Date date) { this.date = date; }
    public void setNumOfNights(int numOfNights) { this.numOfNights = numOfNights; }
    public RealmList<Product> getProducts() { return products; }
}
