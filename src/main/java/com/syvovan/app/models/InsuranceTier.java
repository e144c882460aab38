/*
 * Stores one insurance pricing tier as a Realm object: a price band given by minPrice and
 * maxPrice, a priceType string, and three double amounts for cancelation, multirisk and
 * foreignMultirisk. No accessor validates or computes anything.
 */
package com.syvovan.app.models;

import io.realm.RealmObject;

public class InsuranceTier extends RealmObject {

    /**
     * Nothing here checks that minPrice does not exceed maxPrice or whether the band bounds are
     * inclusive; callers matching a price to a tier decide that.
     */
    private double minPrice;
    private double maxPrice;
    private String priceType;
    private double cancelation;
    private double multirisk;
    private double foreignMultirisk;

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public double getCancelation() {
        return cancelation;
    }

    public void setCancelation(double cancelation) {
        this.cancelation = cancelation;
    }

    public double getMultirisk() {
        return multirisk;
    }

    public void setMultirisk(double multirisk) {
        this.multirisk = multirisk;
    }

    public double getForeignMultirisk() {
        return foreignMultirisk;
    }

    public void setForeignMultirisk(double foreignMultirisk) {
        this.foreignMultirisk = foreignMultirisk;
    }

}
