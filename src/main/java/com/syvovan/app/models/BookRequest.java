/*
 * Holds one booking in progress as a Realm object: the traveller counts and dates, the options
 * offered (insurance tiers, meal plans, room distributions, available rooms) and what is picked
 * among them. Offered and chosen values sit side by side: mealPlans lists the plans, while
 * includedMealPlan and selectedMealPlan each point to a single plan. The lists have getters only,
 * so callers change their contents instead of replacing them.
 */
package com.syvovan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import java.util.Date;

/**
 * The booking being configured: travellers, dates, and the rooms, meal plans and insurance tiers
 * the booking options offer, with what is selected among them.
 */
public class BookRequest extends RealmObject {
    private int adults;
    private int children;
    private int babies;
    /**
     * Stored as plain text, so it is up to the caller to match it against insuranceTiers.
     */
    private String selectedInsurance;
    private String currency;
    private Date checkinDate;
    private Date checkoutDate;
    private RealmList<InsuranceTier> insuranceTiers;
    private RealmList<MealPlan> mealPlans;
    /**
     * The plan the offer includes, kept apart from selectedMealPlan so that the user's choice can
     * differ from it.
     */
    private MealPlan includedMealPlan;
    private MealPlan selectedMealPlan;
    private RealmList<RoomConfigCode> recommendedDistribution;
    /**
     * Each entry pairs a RoomConfig with a room count, so two rooms of one configuration make one
     * entry whose count is 2.
     */
    private RealmList<RoomConfigCode> selectedDistributions;
    private RealmList<RoomDistribution> roomDistributions;
    private RealmList<BookRoom> availableRooms;

    public int getAdults() { return adults; }
    public void setAdults(int adults) { this.adults = adults; }
    public int getChildren() { return children; }
    public void setChildren(int children) { this.children = children; }
    public int getBabies() { return babies; }
    public void setBabies(int babies) { this.babies = babies; }
    public String getSelectedInsurance() { return selectedInsurance; }
    public void setSelectedInsurance(String selectedInsurance) { this.selectedInsurance = selectedInsurance; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public Date getCheckinDate() { return checkinDate; }
    public void setCheckinDate(Date checkinDate) { this.checkinDate = checkinDate; }
    public Date getCheckoutDate() { return checkoutDate; }
    public void setCheckoutDate(Date checkoutDate) { this.checkoutDate = checkoutDate; }
    public RealmList<InsuranceTier> getInsuranceTiers() { return insuranceTiers; }
    public RealmList<MealPlan> getMealPlans() { return mealPlans; }
    public MealPlan getIncludedMealPlan() { return includedMealPlan; }
    public void setIncludedMealPlan(MealPlan includedMealPlan) { this.includedMealPlan = includedMealPlan; }
    public MealPlan getSelectedMealPlan() { return selectedMealPlan; }
    public void setSelectedMealPlan(MealPlan selectedMealPlan) { this.selectedMealPlan = selectedMealPlan; }
    public RealmList<RoomConfigCode> getSelectedDistributions() { return selectedDistributions; }
    public RealmList<RoomDistribution> getRoomDistributions() { return roomDistributions; }
    public RealmList<BookRoom> getAvailableRooms() { return availableRooms; }
}
