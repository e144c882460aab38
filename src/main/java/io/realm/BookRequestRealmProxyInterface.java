/*
 * Declares accessors for a booking request. Guest counts are ints and check-in and check-out are
 * java.util.Date. Insurance and currency choices are strings. The included and selected meal plans
 * are single MealPlan links. Insurance tiers, meal plans, room configuration codes, room
 * distributions and available rooms are held as RealmLists.
 */
package io.realm;

import com.syvovan.app.models.BookRoom;
import com.syvovan.app.models.InsuranceTier;
import com.syvovan.app.models.MealPlan;
import com.syvovan.app.models.RoomConfigCode;
import com.syvovan.app.models.RoomDistribution;

import java.util.Date;

public interface BookRequestRealmProxyInterface {
    /**
     * adults, children and babies are primitive ints, so they cannot hold null; an absent count
     * has to be represented by a number.
     */
    public int realmGet$adults();
    public void realmSet$adults(int value);
    public int realmGet$children();
    public void realmSet$children(int value);
    public int realmGet$babies();
    public void realmSet$babies(int value);
    public String realmGet$selectedInsurance();
    public void realmSet$selectedInsurance(String value);
    public String realmGet$currency();
    public void realmSet$currency(String value);
    public Date realmGet$checkinDate();
    public void realmSet$checkinDate(Date value);
    public Date realmGet$checkoutDate();
    public void realmSet$checkoutDate(Date value);
    public RealmList<InsuranceTier> realmGet$insuranceTiers();
    public void realmSet$insuranceTiers(RealmList<InsuranceTier> value);
    public RealmList<MealPlan> realmGet$mealPlans();
    public void realmSet$mealPlans(RealmList<MealPlan> value);
    /**
     * includedMealPlan and selectedMealPlan are separate single links, so a selection can point to
     * a MealPlan that is not in the mealPlans list.
     */
    public MealPlan realmGet$includedMealPlan();
    public void realmSet$includedMealPlan(MealPlan value);
    public MealPlan realmGet$selectedMealPlan();
    public void realmSet$selectedMealPlan(MealPlan value);
    /**
     * recommendedDistribution and selectedDistributions share the RoomConfigCode element type, so
     * entries from one list can be placed in the other.
     */
    public RealmList<RoomConfigCode> realmGet$recommendedDistribution();
    public void realmSet$recommendedDistribution(RealmList<RoomConfigCode> value);
    public RealmList<RoomConfigCode> realmGet$selectedDistributions();
    public void realmSet$selectedDistributions(RealmList<RoomConfigCode> value);
    public RealmList<RoomDistribution> realmGet$roomDistributions();
    public void realmSet$roomDistributions(RealmList<RoomDistribution> value);
    public RealmList<BookRoom> realmGet$availableRooms();
    public void realmSet$availableRooms(RealmList<BookRoom> value);
}
