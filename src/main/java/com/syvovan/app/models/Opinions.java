/*
 * Stores aggregated review data as a Realm object: how many opinions there are, plus a general
 * grade and five per-aspect grades for location, public areas, rooms, service and food. Accessors
 * only read and write fields; nothing computes the general grade from the others.
 */
package com.syvovan.app.models;

import io.realm.RealmObject;

public class Opinions extends RealmObject {

    /**
     * Count and grades default to 0 until set and no range is enforced on any grade, so a 0 grade
     * alone cannot tell an unrated item from a low-rated one; check opinionCount.
     */
    private int opinionCount;
    private float generalGrade;
    private float locationGrade;
    private float publicAreaGrade;
    private float roomGrade;
    private float serviceGrade;
    private float foodGrade;

    public int getOpinionCount() {
        return opinionCount;
    }

    public void setOpinionCount(int opinionCount) {
        this.opinionCount = opinionCount;
    }

    public float getGeneralGrade() {
        return generalGrade;
    }

    public void setGeneralGrade(float generalGrade) {
        this.generalGrade = generalGrade;
    }

    public float getLocationGrade() {
        return locationGrade;
    }

    public void setLocationGrade(float locationGrade) {
        this.locationGrade = locationGrade;
    }

    public float getPublicAreaGrade() {
        return publicAreaGrade;
    }

    public void setPublicAreaGrade(float publicAreaGrade) {
        this.publicAreaGrade = publicAreaGrade;
    }

    public float getRoomGrade() {
        return roomGrade;
    }

    public void setRoomGrade(float roomGrade) {
        this.roomGrade = roomGrade;
    }

    public float getServiceGrade() {
        return serviceGrade;
    }

    public void setServiceGrade(float serviceGrade) {
        this.serviceGrade = serviceGrade;
    }

    public float getFoodGrade() {
        return foodGrade;
    }

    public void setFoodGrade(float foodGrade) {
        this.foodGrade = foodGrade;
    }

}
