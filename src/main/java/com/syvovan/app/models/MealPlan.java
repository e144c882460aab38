/*
 * Records a meal plan option as a Realm object: a code and name, total and per-night prices for
 * adults and children, and a description. Prices are stored as ints, and no accessor derives one
 * price from another.
 */
package com.syvovan.app.models;

import io.realm.RealmObject;

public class MealPlan extends RealmObject {

    private String code;
    private String name;
    /**
     * Totals and per-night prices are set independently; nothing here keeps totalAdultPrice equal
     * to adultPerNightPrice times a night count, so a caller that changes one must update the
     * other itself.
     */
    private int totalAdultPrice;
    private int totalChildPrice;
    private int adultPerNightPrice;
    private int childPerNightPrice;
    private String description;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalAdultPrice() {
        return totalAdultPrice;
    }

    public void setTotalAdultPrice(int totalAdultPrice) {
        this.totalAdultPrice = totalAdultPrice;
    }

    public int getTotalChildPrice() {
        return totalChildPrice;
    }

    public void setTotalChildPrice(int totalChildPrice) {
        this.totalChildPrice = totalChildPrice;
    }

    public int getAdultPerNightPrice() {
        return adultPerNightPrice;
    }

    public void setAdultPerNightPrice(int adultPerNightPrice) {
        this.adultPerNightPrice = adultPerNightPrice;
    }

    public int getChildPerNightPrice() {
        return childPerNightPrice;
    }

    public void setChildPerNightPrice(int childPerNightPrice) {
        this.childPerNightPrice = childPerNightPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
