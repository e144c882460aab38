/*
 * Holds one booking in progress as objects in a private in-memory Realm, behind one process-wide
 * instance that createInstance replaces and destroyInstance closes and deletes. Callers first pick
 * dates through initWithProvidedDates or init, which ask the API for check-out dates and report
 * through a listener. They then feed the server's booking-options JSON to
 * updateBookRequestResults, which rebuilds rooms, configs, distributions, meal plans and insurance
 * tiers. Selection methods change the BookRequest inside write transactions and post typed events
 * on an Otto bus. getSubTotal, getTotal and check read the same BookRequest to price it and
 * validate the chosen rooms.
 */
package com.syvovan.app.helpers;

import android.content.Context;
import android.util.Log;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.syvovan.app.R;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.models.Availability;
import com.syvovan.app.models.BookOptionEvent;
import com.syvovan.app.models.BookRequest;
import com.syvovan.app.models.BookRoom;
import com.syvovan.app.models.InsuranceTier;
import com.syvovan.app.models.MealPlan;
import com.syvovan.app.models.Product;
import com.syvovan.app.models.RoomConfig;
import com.syvovan.app.models.RoomConfigCode;
import com.syvovan.app.models.RoomDistribution;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every BookRequest change here goes through memoryRealm transactions, so callers must use this
 * class's methods or edit() rather than setting BookRequest fields outside a transaction.
 */
public class BookHelper {
    /**
     * Told whether init found both dates; neither callback fires if the Realm was closed before
     * the server answered.
     */
    public interface BookRequestInitListener {
        void onBookRequestInitialized();
        void onBookRequestFailedToInitialize();
    }

    /**
     * onEdit runs while edit() holds a write transaction open, so it may set BookRequest fields
     * directly but must not begin a transaction of its own, because Realm does not allow nested
     * transactions.
     */
    public interface Editor {
        void onEdit(BookRequest bookRequest);
    }

    /**
     * errors holds Android string resource ids, one per problem found, and it can be empty.
     */
    public interface OnCheckListener {
        void onCheckPassed();
        void onCheckFailed(ArrayList<Integer> errors);
    }

    /**
     * Set by createInstance and cleared by destroyInstance; getInstance returns null between those
     * calls.
     */
    private static BookHelper instance;

    /**
     * Set to true by init success, edit, updateDates and updateTravelers; isUpdated() reads it and
     * resets it.
     */
    private boolean isUpdated = false;

    /**
     * Both are truncated to midnight; initDateTo steers the check-out choice in init and stays
     * null unless initWithProvidedDates ran on this instance.
     */
    private Date initDateFrom, initDateTo;

    private Realm memoryRealm;
    private RealmConfiguration bookConfig;

    private Product product;

    /**
     * Set by updateBookRequestResults when exactly one recommended config code matched a room
     * config, and that code is kept in expressCheckoutConfigCode.
     */
    private boolean isExpressCheckout = false;
    private String expressCheckoutConfigCode = null;

    private BookRequest bookRequest;

    /**
     * Created on first use by getBookOptionSelectionDispatcherBus.
     */
    private Bus bookOptionSelectionDispatcherBus;

    /**
     * The Realm name carries the current time in milliseconds, so each instance gets a separate
     * in-memory store, and the new BookRequest starts with 2 adults, no children or babies and the
     * product's currency.
     */
    private BookHelper(Product product, Context context) {
        this.product = product;

        bookConfig = new RealmConfiguration.Builder()
                .name("book_" + System.currentTimeMillis())
                .inMemory()
                .build();

        memoryRealm = Realm.getInstance(bookConfig);

        // Realm only allows createObject and setters inside a write transaction.
        memoryRealm.beginTransaction();

        bookRequest = memoryRealm.createObject(BookRequest.class);
        bookRequest.setAdults(2);
        bookRequest.setChildren(0);
        bookRequest.setBabies(0);
        bookRequest.setCurrency(product.getCurrency());

        memoryRealm.commitTransaction();
    }

    public static BookHelper createInstance(Product product, Context context) {
        instance = new BookHelper(product, context);

        return instance;
    }

    public static BookHelper getInstance() {
        return instance;
    }

    /**
     * Must only be called while an instance exists; the Realm is closed before deleteRealm because
     * Realm refuses to delete a store that still has open instances.
     */
    public static void destroyInstance() {
        instance.getRealm().close();
        Realm.deleteRealm(instance.getBookConfig());
        instance = null;
    }

    public Product getProduct() {
        return product;
    }

    /**
     * Both dates are truncated to midnight in the default time zone, e.g. 14:35 on a day becomes
     * 00:00 of that same day, so that date comparisons against availabilities ignore the time of
     * day.
     */
    public void initWithProvidedDates(final Date initDateFrom, final Date initDateTo, final BookRequestInitListener listener) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(initDateFrom);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        this.initDateFrom = calendar.getTime();

        Calendar calendar2 = Calendar.getInstance(Locale.getDefault());
        calendar2.setTime(initDateTo);
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);

        this.initDateTo = calendar2.getTime();

        Log.d("BookHelper", "initWithProvidedDates");
        Log.d("BookHelper", "initDateFrom -> " + this.initDateFrom);
        Log.d("BookHelper", "initDateTo -> " + this.initDateTo);

        // Picks the earliest product availability on or after the requested check-in day; if none
        // exists, init receives null and reports failure.
        Availability availability = product.getDisponibilities().where()
                .greaterThanOrEqualTo("date", this.initDateFrom)
                .sort("date", Sort.ASCENDING)
                .findFirst();

        Log.d("BookHelper", "availability exists -> " + (availability != null ? "yes " : "no"));
        Log.d("BookHelper", "availability data -> " + (availability != null ? availability.getDate() : "-"));

        init(availability, listener);
    }

    /**
     * The check-in date is stored at once, then the API is asked for check-out availabilities
     * starting the day after check-in, e.g. check-in on the 10th searches from the 11th. Results
     * arrive in callbacks, so the listener is called later, not before this method returns.
     */
    public void init(final Availability initAvailability, final BookRequestInitListener listener) {
        Log.d("BookHelper", "init");

        if(initAvailability != null) {
            memoryRealm.beginTransaction();

            bookRequest.setCheckinDate(initAvailability.getDate());

            memoryRealm.commitTransaction();

            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            calendar.setTime(initAvailability.getDate());
            calendar.add(Calendar.DAY_OF_MONTH, 1);

            SyvovanApiClient.getInstance().getCheckoutDisponibilities(product, calendar.getTime(), initAvailability, new SyvovanApiClient.SyvovanCheckoutDisponibilitiesListener() {
                @Override
                public void onCheckoutDisponibilitiesReceived(Date checkoutSearchDate, Availability availabilitiesFrom, RealmResults<Availability> checkoutAvailabilities) {
                    // The answer may arrive after destroyInstance closed the Realm; writing then
                    // would fail, so the callback returns without calling the listener.
                    if(memoryRealm == null || memoryRealm.isClosed()) {
                        return;
                    }

                    if(checkoutAvailabilities.size() > 0) {
                        memoryRealm.beginTransaction();

                        Availability availabilityTo = null;

                        // Prefers the first check-out date on or after the requested end date;
                        // when there is no requested end date or none that late, it falls back to
                        // the first date strictly after availabilitiesFrom.
                        if(initDateTo != null) {
                            availabilityTo = checkoutAvailabilities.where()
                                    .greaterThanOrEqualTo("date", initDateTo)
                                    .sort("date")
                                    .findFirst();

                            if(availabilityTo != null) {
                                bookRequest.setCheckoutDate(availabilityTo.getDate());

                                Log.d("BookHelper", "checkout data (initDataTo) -> " + availabilitiesFrom.getDate());
                            }
                        }

                        if(availabilityTo == null) {
                            Log.d("BookHelper", "checkout data -> init is null");

                            availabilityTo = checkoutAvailabilities.where()
                                    .greaterThan("date", availabilitiesFrom.getDate())
                                    .sort("date")
                                    .findFirst();

                            bookRequest.setCheckoutDate(availabilityTo.getDate());
                        }

                        memoryRealm.commitTransaction();

                        isUpdated = true;
                        listener.onBookRequestInitialized();
                    }
                    else {
                        // No checkout availability found: retry one month later
                        Calendar calendar = Calendar.getInstance(Locale.getDefault());
                        // Day plus one, then month plus one: a check-in on 31 January becomes 1
                        // February, then 1 March, so the second search starts one month after the
                        // first.
                        calendar.setTime(initAvailability.getDate());
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        calendar.add(Calendar.MONTH, 1);

                        // This is the only retry; an empty second result reports failure.
                        SyvovanApiClient.getInstance().getCheckoutDisponibilities(product, calendar.getTime(), initAvailability, new SyvovanApiClient.SyvovanCheckoutDisponibilitiesListener() {
                            @Override
                            public void onCheckoutDisponibilitiesReceived(Date checkoutSearchDate, Availability availabilitiesFrom, RealmResults<Availability> checkoutAvailabilities) {
                                if(memoryRealm == null || memoryRealm.isClosed()) {
                                    return;
                                }

                                if(checkoutAvailabilities.size() > 0) {
                                    memoryRealm.beginTransaction();

                                    // Only the earliest later date is used here; initDateTo is not
                                    // consulted on the retry path.
                                    Availability availabilityTo = checkoutAvailabilities.where()
                                            .greaterThan("date", availabilitiesFrom.getDate())
                                            .sort("date")
                                            .findFirst();

                                    bookRequest.setCheckoutDate(availabilityTo.getDate());

                                    memoryRealm.commitTransaction();

                                    isUpdated = true;
                                    listener.onBookRequestInitialized();
                                }
                                else {
                                    listener.onBookRequestFailedToInitialize();
                                }
                            }

                            @Override
                            public void onCheckoutDisponibilitiesFailedToReceive(String error) {
                                listener.onBookRequestFailedToInitialize();
                            }
                        });
                    }
                }

                @Override
                public void onCheckoutDisponibilitiesFailedToReceive(String error) {
                    listener.onBookRequestFailedToInitialize();
                }
            });
        }
        else {
            listener.onBookRequestFailedToInitialize();
        }
    }

    public Realm getRealm() {
        return memoryRealm;
    }

    private RealmConfiguration getBookConfig() {
        return bookConfig;
    }

    public BookRequest getBookRequest() {
        return bookRequest;
    }

    /**
     * Wraps the caller's changes in a single transaction and marks the request as updated.
     */
    public void edit(Editor editor) {
        memoryRealm.beginTransaction();

        editor.onEdit(bookRequest);

        memoryRealm.commitTransaction();

        isUpdated = true;
    }

    /**
     * Options can be requested once at least one adult and both dates are set; rooms and
     * selections are not needed yet.
     */
    public boolean canRequestBookingOptions() {
        return bookRequest.getAdults() > 0 && bookRequest.getCheckinDate() != null && bookRequest.getCheckoutDate() != null;
    }

    /**
     * Rebuilds every server-derived part of the request inside one transaction, committed at the
     * end. All RoomConfig and RoomConfigCode objects are deleted first, which also empties the
     * selected distributions, so the recommended distribution below is the only selection that
     * survives a refresh. BookRoom objects are only unlinked from availableRooms, not deleted.
     */
    public void updateBookRequestResults(JSONObject response) {
        JSONObject jsonAvailableRooms = response.optJSONObject("rooms");
        // The response must contain a "rooms" object; every other section is optional.
        Iterator<String> keys = jsonAvailableRooms.keys();

        BookRoom room;
        memoryRealm.beginTransaction();
        bookRequest.getAvailableRooms().clear();
        memoryRealm.delete(RoomConfig.class);
        memoryRealm.delete(RoomConfigCode.class);

        while(keys.hasNext()) {
            String key = keys.next();

            // A JSONException, for example a room without "roomConfigs", abandons that room before
            // it is added to availableRooms, while the loop goes on with the next room.
            try {
                JSONObject jsonRoom = jsonAvailableRooms.getJSONObject(key);

                room = memoryRealm.createObject(BookRoom.class);
                room.setOrder(jsonRoom.optInt("order"));
                room.setStock(jsonRoom.optInt("stock"));
                room.setRoomCode(key);
                Log.d("BookHelper", "roomCode : " + key);

                JSONObject jsonRoomConfigs = jsonRoom.getJSONObject("roomConfigs");
                Iterator<String> keysRoomConfigs = jsonRoomConfigs.keys();
                while(keysRoomConfigs.hasNext()) {
                    String keyRoomConfig = keysRoomConfigs.next();
                    Log.d("BookHelper", "roomConfigCode : " + keyRoomConfig);
                    JSONObject jsonRoomConfig = jsonRoomConfigs.getJSONObject(keyRoomConfig);
                    // Fields come from the JSON body, but the code comes from the map key, and
                    // each config links back to its room.
                    RoomConfig roomConfig = memoryRealm.createObjectFromJson(RoomConfig.class, jsonRoomConfig);
                    roomConfig.setCode(keyRoomConfig);
                    roomConfig.setBookRoom(room);
                    room.getRoomDistributions().add(roomConfig);
                }

                bookRequest.getAvailableRooms().add(room);
            }
            catch(JSONException e) {}
        }

        // Maps config codes to counts. Each code that names a config built above is selected
        // through selectDistribution, which joins the open transaction and posts a type 1 event.
        // Codes with no config are ignored. Example: {"A":2} with config A gives express checkout
        // on A, while {"A":1,"B":1} counts two matches and turns express checkout off. Without
        // this section both express-checkout fields keep their previous values.
        JSONObject jsonRecommendedDistribution = response.optJSONObject("recommendedDistribution");
        if(jsonRecommendedDistribution != null) {
            Iterator<String> keysRecommendedDistribution = jsonRecommendedDistribution.keys();
            String key = null;
            String matchedKey = null;
            int count = 0;

            expressCheckoutConfigCode = null;

            while(keysRecommendedDistribution.hasNext()) {
                key = keysRecommendedDistribution.next();

                RoomConfig roomConfig = memoryRealm.where(RoomConfig.class).equalTo("code", key).findFirst();
                if(roomConfig != null) {
                    count++;
                    matchedKey = key;

                    selectDistribution(roomConfig, jsonRecommendedDistribution.optInt(key));
                }
            }

            if(count == 1) {
                isExpressCheckout = true;
                expressCheckoutConfigCode = matchedKey;
            }
            else {
                isExpressCheckout = false;
            }
        }

        // The list is cleared even when the section is absent. Each entry is a price plus a map of
        // config code to count, and every code must name a config built from "rooms", since the
        // log line reads the linked config.
        JSONArray jsonRoomDistributions = response.optJSONArray("roomDistributions");
        bookRequest.getRoomDistributions().clear();
        if(jsonRoomDistributions != null) {
            for(int i = 0; i < jsonRoomDistributions.length(); i++) {
                JSONObject jsonRoomDistribution = jsonRoomDistributions.optJSONObject(i);
                JSONObject jsonRoomConfigCodes = jsonRoomDistribution.optJSONObject("roomConfigCodes");
                Iterator<String> keys2 = jsonRoomConfigCodes.keys();

                RoomDistribution roomDistribution = memoryRealm.createObject(RoomDistribution.class);
                roomDistribution.setPrice(jsonRoomDistribution.optInt("price"));
                bookRequest.getRoomDistributions().add(roomDistribution);

                Log.d("BookHelper", "----- distribution -----");

                while(keys2.hasNext()) {
                    String key = keys2.next();

                    RoomConfigCode roomConfigCode = memoryRealm.createObject(RoomConfigCode.class);
                    roomConfigCode.setRoomConfig(memoryRealm.where(RoomConfig.class).equalTo("code", key).findFirst());
                    roomConfigCode.setCount(jsonRoomConfigCodes.optInt(key));

                    roomDistribution.getRoomConfigCodes().add(roomConfigCode);

                    Log.d("BookHelper", roomConfigCode.getRoomConfig().getCode() + " : " + roomConfigCode.getCount());
                }

                Log.d("BookHelper", "----------");
            }
        }

        // Prices missing from the JSON default to -1, while a missing code, name or description
        // throws and stops the remaining meal plans without stopping the rest of the update.
        try {
            bookRequest.getMealPlans().clear();
            JSONArray jsonMealPlans = response.optJSONArray("mealPlans");
            for (int i = 0; jsonMealPlans != null && i < jsonMealPlans.length(); i++) {
                JSONObject jsonMealPlan = jsonMealPlans.getJSONObject(i);

                MealPlan mealPlan = memoryRealm.createObject(MealPlan.class);
                mealPlan.setCode(jsonMealPlan.getString("code"));
                mealPlan.setName(jsonMealPlan.getString("name"));
                mealPlan.setTotalAdultPrice(jsonMealPlan.optInt("totalAdultPrice", -1));
                mealPlan.setAdultPerNightPrice(jsonMealPlan.optInt("adultPerNightPrice", -1));
                mealPlan.setTotalChildPrice(jsonMealPlan.optInt("totalChildPrice", -1));
                mealPlan.setChildPerNightPrice(jsonMealPlan.optInt("childPerNightPrice", -1));
                mealPlan.setDescription(jsonMealPlan.getString("description"));

                // A plan whose adult per-night price is 0 is treated as included and is stored as
                // includedMealPlan instead of in the selectable list; a missing price (-1) stays
                // selectable.
                if(mealPlan.getAdultPerNightPrice() == 0) {
                    bookRequest.setIncludedMealPlan(mealPlan);
                }
                else {
                    bookRequest.getMealPlans().add(mealPlan);
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // optDouble yields NaN for a missing minPrice or maxPrice, and plan prices default to -1;
        // a tier without a "plans" object throws and stops the remaining tiers.
        try {
            bookRequest.getInsuranceTiers().clear();

            JSONArray jsonInsuranceTiers = response.optJSONArray("insuranceTiers");
            for (int i = 0; jsonInsuranceTiers != null && i < jsonInsuranceTiers.length(); i++) {
                JSONObject jsonInsuranceTier = jsonInsuranceTiers.getJSONObject(i);

                InsuranceTier insuranceTier = memoryRealm.createObject(InsuranceTier.class);
                insuranceTier.setMinPrice(jsonInsuranceTier.optDouble("minPrice"));
                insuranceTier.setMaxPrice(jsonInsuranceTier.optDouble("maxPrice"));
                insuranceTier.setPriceType(jsonInsuranceTier.optString("priceType"));

                JSONObject jsonPlans = jsonInsuranceTier.getJSONObject("plans");
                insuranceTier.setCancelation(jsonPlans.optDouble("cancelation", -1));
                insuranceTier.setMultirisk(jsonPlans.optDouble("multirisk", -1));
                insuranceTier.setForeignMultirisk(jsonPlans.optDouble("foreignMultirisk", -1));

                bookRequest.getInsuranceTiers().add(insuranceTier);

                Log.d("BookHelper", "minPrice : " + insuranceTier.getMinPrice() + " - maxPrice : " + insuranceTier.getMaxPrice());
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }

        memoryRealm.commitTransaction();
    }

    /**
     * Adds price times count for each selected config, then the selected meal plan's totals per
     * traveler. Example: one config at 100 with count 2 gives 200; a plan with totalAdultPrice 30
     * and totalChildPrice 15 for 2 adults and 1 child adds 60 + 15, so the result is 275. Babies
     * add nothing.
     */
    public double getSubTotal() {
        RealmList<RoomConfigCode> roomConfigCodes = bookRequest.getSelectedDistributions();
        double subTotal = 0;

        for(int i = 0; i < roomConfigCodes.size(); i++) {
            RoomConfigCode roomConfigCode = roomConfigCodes.get(i);
            subTotal += roomConfigCode.getRoomConfig().getPrice() * roomConfigCode.getCount();
            Log.d("BookHelper", "price for room" + roomConfigCode.getRoomConfig().getPrice() * roomConfigCode.getCount());
        }

        MealPlan selectedMealPlan = bookRequest.getSelectedMealPlan();
        if(selectedMealPlan != null) {
            subTotal = subTotal + (selectedMealPlan.getTotalAdultPrice() * bookRequest.getAdults()) + (selectedMealPlan.getTotalChildPrice() * bookRequest.getChildren());
        }

        Log.d("BookHelper", "subtotal : " + subTotal);

        return subTotal;
    }

    /**
     * Whole days between the two dates, truncated: check-in at 00:00 on the 10th and check-out at
     * 00:00 on the 13th differ by 259,200,000 ms, which gives 3. Without both dates the result is
     * 0.
     */
    public int getNbNights() {
        Date checkinDate = bookRequest.getCheckinDate();
        Date checkoutDate = bookRequest.getCheckoutDate();

        if(checkinDate != null && checkoutDate != null) {
            long milliseconds = checkoutDate.getTime() - checkinDate.getTime();
            int nbNights = (int) (milliseconds / 1000 / 86400);

            return nbNights;
        }

        return 0;
    }

    /**
     * The insurance tier is chosen from the subtotal before insurance. The selected name is
     * matched without regard to case against three plan names. Example: subtotal 275 in a tier
     * with cancelation 12 and "cancelation" selected gives 287. An unknown name, no selection or
     * no matching tier leaves the subtotal unchanged.
     */
    public double getTotal() {
        double total;

        double subTotal = getSubTotal();
        String selectedInsurance = bookRequest.getSelectedInsurance();
        InsuranceTier matchingInsuranceTier = getMatchingInsuranceTier(subTotal);

        total = subTotal;

        if(matchingInsuranceTier != null && selectedInsurance != null) {
            if(selectedInsurance.equalsIgnoreCase("cancelation")) {
                total += matchingInsuranceTier.getCancelation();
            }
            else if(selectedInsurance.equalsIgnoreCase("multirisk")) {
                total += matchingInsuranceTier.getMultirisk();
            }
            else if(selectedInsurance.equalsIgnoreCase("foreignMultirisk")) {
                total += matchingInsuranceTier.getForeignMultirisk();
            }
        }

        return total;
    }

    public InsuranceTier getMatchingInsuranceTier() {
        return getMatchingInsuranceTier(getSubTotal());
    }

    /**
     * Both bounds are inclusive, so a subtotal of exactly 200 matches a tier whose minPrice is
     * 200, and null is returned when no tier covers the value.
     */
    private InsuranceTier getMatchingInsuranceTier(double value) {
        InsuranceTier insuranceTier = bookRequest.getInsuranceTiers().where().lessThanOrEqualTo("minPrice", value).greaterThanOrEqualTo("maxPrice", value).findFirst();

        Log.d("BookHelper", "insuranceTier found ?  " + (insuranceTier != null ? "YES" : "NO"));

        return insuranceTier;
    }

    /**
     * Selections made for the old dates are cleared, while rooms and prices stay until the next
     * updateBookRequestResults; no bus event is posted.
     */
    public void updateDates(Date checkinDate, Date checkoutDate) {
        memoryRealm.beginTransaction();
        bookRequest.setCheckinDate(checkinDate);
        bookRequest.setCheckoutDate(checkoutDate);
        bookRequest.getSelectedDistributions().clear();
        bookRequest.setSelectedInsurance(null);
        bookRequest.setSelectedMealPlan(null);
        memoryRealm.commitTransaction();

        isUpdated = true;
    }

    /**
     * Same reset as updateDates: the selected rooms, insurance and meal plan are cleared because
     * they were chosen for the old party size.
     */
    public void updateTravelers(int adults, int children, int babies) {
        memoryRealm.beginTransaction();
        bookRequest.setAdults(adults);
        bookRequest.setChildren(children);
        bookRequest.setBabies(babies);
        bookRequest.getSelectedDistributions().clear();
        bookRequest.setSelectedInsurance(null);
        bookRequest.setSelectedMealPlan(null);
        memoryRealm.commitTransaction();

        isUpdated = true;
    }

    /**
     * null clears the choice; event type 0 is posted after commit, and isUpdated is left
     * unchanged.
     */
    public void selectMealPlan(MealPlan mealPlan) {
        memoryRealm.beginTransaction();
        bookRequest.setSelectedMealPlan(mealPlan);
        if(mealPlan != null) {
            Log.d("BookHelper", "selected mealPlan : " + mealPlan.getCode());
        }
        else {
            Log.d("BookHelper", "unselected mealPlan");
        }
        memoryRealm.commitTransaction();

        notifyBookOptionSelectionChanged(0);
    }

    /**
     * The string is later matched by getTotal and getProfileChannelCode; event type 2 is posted
     * after commit.
     */
    public void selectInsurance(String insurance) {
        memoryRealm.beginTransaction();
        bookRequest.setSelectedInsurance(insurance);
        if(insurance != null) {
            Log.d("BookHelper", "selected insurance : " + insurance);
        }
        else {
            Log.d("BookHelper", "unselected insurance");
        }
        memoryRealm.commitTransaction();

        notifyBookOptionSelectionChanged(2);
    }

    /**
     * Runs inside the caller's transaction when one is open, as in updateBookRequestResults, and
     * otherwise opens and commits its own. A positive count inserts or updates the entry for that
     * config code, while a count of 0 or less deletes an existing entry from the Realm. Event type
     * 1 is posted in every case, even when nothing changed.
     */
    public void selectDistribution(RoomConfig roomConfig, int count) {
        boolean isInTransaction = memoryRealm.isInTransaction();
        Log.d("BookHelper", "should select distribution : " + roomConfig.getCode() + " | " + count );

        if(!isInTransaction) {
            memoryRealm.beginTransaction();
        }
        // Entries are matched by the linked config's code, so at most one entry per code is kept
        // by this method.
        RoomConfigCode roomConfigCode = bookRequest.getSelectedDistributions().where().equalTo("roomConfig.code", roomConfig.getCode()).findFirst();

        if(roomConfigCode != null) {
            if(count > 0) {
                roomConfigCode.setCount(count);
                Log.d("BookHelper", "config code already exists, updating count : " + count);
            }
            else {
                roomConfigCode.deleteFromRealm();
                Log.d("BookHelper", "config code already exists, removing from selected distributions");
            }
        }
        else if(count > 0){
            roomConfigCode = memoryRealm.createObject(RoomConfigCode.class);
            roomConfigCode.setRoomConfig(roomConfig);
            roomConfigCode.setCount(count);
            bookRequest.getSelectedDistributions().add(roomConfigCode);
            Log.d("BookHelper", "add config code with count : " + count);
        }

        if(!isInTransaction) {
            memoryRealm.commitTransaction();
        }

        notifyBookOptionSelectionChanged(1);
    }

    /**
     * Maps the selected insurance to a channel code; null, empty or unknown names give "ANDROID".
     */
    public String getProfileChannelCode() {
        String profileChannelCode = "ANDROID";
        String selectedInsurance = bookRequest.getSelectedInsurance();

        if(selectedInsurance != null && selectedInsurance.length() != 0) {
            if(selectedInsurance.equalsIgnoreCase("cancelation")) {
                profileChannelCode = "ANDROID_CANCEL";
            }
            else if(selectedInsurance.equalsIgnoreCase("multirisk")) {
                profileChannelCode = "ANDROID_MULTI_FRAN";
            }
            else if(selectedInsurance.equalsIgnoreCase("foreignMultirisk")) {
                profileChannelCode = "ANDROID_MULTI_FORE";
            }
        }

        return profileChannelCode;
    }

    /**
     * Read-and-clear: a second call returns false until another change sets the flag again.
     */
    public boolean isUpdated() {
        boolean returnValue = isUpdated;

        isUpdated = false;

        return returnValue;
    }

    public boolean isExpressCheckout() {
        return isExpressCheckout;
    }

    public void disableExpressCheckout() {
        isExpressCheckout = false;
    }

    /**
     * Looks up the config, rebuilt by the latest updateBookRequestResults, whose code was the
     * single matched recommendation.
     */
    public RoomConfig getExpressCheckoutRoomConfig() {
        return memoryRealm.where(RoomConfig.class).equalTo("code", expressCheckoutConfigCode).findFirst();
    }

    /**
     * The first branch reports missing dates, then either no available rooms or, when rooms exist,
     * no selection. A request that fails only because adults is 0 or less fails with an empty
     * error list.
     */
    public void check(OnCheckListener listener) {
        ArrayList<Integer> errors = new ArrayList<>();

        boolean check = true;

        if(bookRequest.getAdults() <= 0 || bookRequest.getCheckinDate() == null || bookRequest.getCheckoutDate() == null || bookRequest.getAvailableRooms().size() <= 0 || bookRequest.getSelectedDistributions().size() <= 0) {
            if(bookRequest.getCheckinDate() == null || bookRequest.getCheckoutDate() == null) {
                errors.add(R.string.book_error_select_dates);
            }

            if(bookRequest.getAvailableRooms().size() == 0) {
                errors.add(R.string.book_error_no_room_available_for_travelers);
            }
            else if(bookRequest.getSelectedDistributions().size() == 0) {
                errors.add(R.string.book_error_select_distribution);
            }

            check = false;
        }
        else {
            RealmList<RoomDistribution> roomDistributions = bookRequest.getRoomDistributions();
            RealmList<RoomConfigCode> selectedDistribution = bookRequest.getSelectedDistributions();
            boolean validDistrubution = false;

            // The selection is valid if every selected config code (with its count) is part of one offered distribution
            distributionLoop: for(RoomDistribution roomDistribution : roomDistributions) {
                boolean matchingDistribution = true;

                selectedRoomConfigLoop: for(RoomConfigCode selectedRoomConfigCode : selectedDistribution) {
                    RoomConfigCode roomConfigCode = roomDistribution.getRoomConfigCodes().where().equalTo("roomConfig.code", selectedRoomConfigCode.getRoomConfig().getCode()).equalTo("count", selectedRoomConfigCode.getCount()).findFirst();

                    // Once one selected code is missing, matchingDistribution stays false for the
                    // rest of the inner loop, and the next distribution is tried.
                    if(matchingDistribution && roomConfigCode != null) {
                        continue selectedRoomConfigLoop;
                    }

                    matchingDistribution = false;
                }

                if(matchingDistribution) {
                    validDistrubution = true;
                    break distributionLoop;
                }
            }

            if(!validDistrubution) {
                errors.add(R.string.book_error_invalid_distribution);

                check = false;
            }
        }

        if(check) {
            listener.onCheckPassed();
        }
        else {
            listener.onCheckFailed(errors);
        }
    }

    /**
     * ThreadEnforcer.MAIN makes Otto reject posts and registrations from threads other than the
     * main thread, so every select method must be called on the main thread.
     */
    public Bus getBookOptionSelectionDispatcherBus() {
        if(bookOptionSelectionDispatcherBus == null) {
            bookOptionSelectionDispatcherBus = new Bus(ThreadEnforcer.MAIN);
        }

        return bookOptionSelectionDispatcherBus;
    }

    /**
     * Types used in this class are 0 for meal plan, 1 for distribution and 2 for insurance.
     */
    public void notifyBookOptionSelectionChanged(int type) {
        getBookOptionSelectionDispatcherBus().post(new BookOptionEvent(type));
    }
}
