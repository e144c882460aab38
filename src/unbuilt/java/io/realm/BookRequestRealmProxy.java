/*
 * Maps a BookRequest model onto a row of the "class_BookRequest" table and converts between that
 * row, JSON input, and unmanaged BookRequest instances. Each accessor checks that the owning Realm
 * is still valid, then reads or writes one column of the row held in proxyState, using column
 * positions resolved once by validateTable into a BookRequestColumnInfo. Link-list getters build
 * their RealmList wrapper on first use and cache it in a field of the proxy. The static methods
 * build the table (initTable), check an existing one against the fifteen expected columns
 * (validateTable), create managed objects from a JSONObject or a JsonReader, copy unmanaged graphs
 * into a Realm through a shared identity cache, and produce detached copies down to a chosen
 * depth. The constructor expects a BookRequestColumnInfo, which validateTable produces, so the
 * schema check has to happen before any proxy can be built.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syvovan.app.models.BookRequest;
import com.syvovan.app.models.BookRoom;
import com.syvovan.app.models.InsuranceTier;
import com.syvovan.app.models.MealPlan;
import com.syvovan.app.models.RoomConfigCode;
import com.syvovan.app.models.RoomDistribution;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of BookRequest: every field getter and setter is overridden so that values live
 * in the table row and not in the Java object's own fields. Two proxies are equal when they point
 * at the same row of the same table in the same Realm file.
 */
public class BookRequestRealmProxy extends BookRequest implements RealmObjectProxy, BookRequestRealmProxyInterface {

    /**
     * Holds the column position of each of the fifteen BookRequest fields in the table, so
     * accessors can address columns by a numeric index instead of looking a name up on every call.
     */
    static final class BookRequestColumnInfo extends ColumnInfo {

        /**
         * Column position of checkinDate. This field and the other index fields below are final
         * and assigned once in the constructor, so one instance can be shared by all proxies of
         * the same table.
         */
        public final long checkinDateIndex;
        public final long checkoutDateIndex;
        public final long adultsIndex;
        public final long childrenIndex;
        public final long babiesIndex;
        public final long availableRoomsIndex;
        public final long mealPlansIndex;
        public final long insuranceTiersIndex;
        public final long roomDistributionsIndex;
        public final long recommendedDistributionIndex;
        public final long includedMealPlanIndex;
        public final long selectedDistributionsIndex;
        public final long selectedMealPlanIndex;
        public final long selectedInsuranceIndex;
        public final long currencyIndex;

        /**
         * Looks up each field's column by name through getValidColumnIndex and records the same
         * name-to-index pairs in a map of initial capacity 15, one slot for each column. The path
         * and table name are passed along with each lookup.
         */
        BookRequestColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(15);
            checkinDateIndex = getValidColumnIndex(path, table, "BookRequest", "checkinDate");
            indicesMap.put("checkinDate", checkinDateIndex);
            checkoutDateIndex = getValidColumnIndex(path, table, "BookRequest", "checkoutDate");
            indicesMap.put("checkoutDate", checkoutDateIndex);
            adultsIndex = getValidColumnIndex(path, table, "BookRequest", "adults");
            indicesMap.put("adults", adultsIndex);
            childrenIndex = getValidColumnIndex(path, table, "BookRequest", "children");
            indicesMap.put("children", childrenIndex);
            babiesIndex = getValidColumnIndex(path, table, "BookRequest", "babies");
            indicesMap.put("babies", babiesIndex);
            availableRoomsIndex = getValidColumnIndex(path, table, "BookRequest", "availableRooms");
            indicesMap.put("availableRooms", availableRoomsIndex);
            mealPlansIndex = getValidColumnIndex(path, table, "BookRequest", "mealPlans");
            indicesMap.put("mealPlans", mealPlansIndex);
            insuranceTiersIndex = getValidColumnIndex(path, table, "BookRequest", "insuranceTiers");
            indicesMap.put("insuranceTiers", insuranceTiersIndex);
            roomDistributionsIndex = getValidColumnIndex(path, table, "BookRequest", "roomDistributions");
            indicesMap.put("roomDistributions", roomDistributionsIndex);
            recommendedDistributionIndex = getValidColumnIndex(path, table, "BookRequest", "recommendedDistribution");
            indicesMap.put("recommendedDistribution", recommendedDistributionIndex);
            includedMealPlanIndex = getValidColumnIndex(path, table, "BookRequest", "includedMealPlan");
            indicesMap.put("includedMealPlan", includedMealPlanIndex);
            selectedDistributionsIndex = getValidColumnIndex(path, table, "BookRequest", "selectedDistributions");
            indicesMap.put("selectedDistributions", selectedDistributionsIndex);
            selectedMealPlanIndex = getValidColumnIndex(path, table, "BookRequest", "selectedMealPlan");
            indicesMap.put("selectedMealPlan", selectedMealPlanIndex);
            selectedInsuranceIndex = getValidColumnIndex(path, table, "BookRequest", "selectedInsurance");
            indicesMap.put("selectedInsurance", selectedInsuranceIndex);
            currencyIndex = getValidColumnIndex(path, table, "BookRequest", "currency");
            indicesMap.put("currency", currencyIndex);

            // The map is handed to ColumnInfo only after all fifteen entries are in it, so it is
            // never published partly filled.
            setIndicesMap(indicesMap);
        }

    }
    /**
     * Shared column layout; it is cast from the generic ColumnInfo in the constructor, so any
     * other ColumnInfo subtype fails there with a ClassCastException.
     */
    private final BookRequestColumnInfo columnInfo;
    /**
     * Pairs this proxy with its Realm and its row; every accessor reaches the data through
     * getRealm$realm() and getRow$realm() on this object.
     */
    private final ProxyState<BookRequest> proxyState;
    /**
     * Lazily built wrapper over the availableRooms link list. It stays null until
     * realmGet$availableRooms first runs, and from then on the same instance is returned on every
     * call.
     */
    private RealmList<BookRoom> availableRoomsRealmList;
    /**
     * Cached wrapper for the mealPlans link list, filled on the first realmGet$mealPlans call in
     * the same way.
     */
    private RealmList<MealPlan> mealPlansRealmList;
    /**
     * Cached wrapper for the insuranceTiers link list, filled on the first realmGet$insuranceTiers
     * call.
     */
    private RealmList<InsuranceTier> insuranceTiersRealmList;
    /**
     * Cached wrapper for the selectedDistributions link list, filled on the first
     * realmGet$selectedDistributions call.
     */
    private RealmList<RoomConfigCode> selectedDistributionsRealmList;
    /**
     * Cached wrapper for the roomDistributions link list, filled on the first
     * realmGet$roomDistributions call.
     */
    private RealmList<RoomDistribution> roomDistributionsRealmList;
    /**
     * Cached wrapper for the recommendedDistribution link list, filled on the first
     * realmGet$recommendedDistribution call.
     */
    private RealmList<RoomConfigCode> recommendedDistributionRealmList;

    /**
     * Names of all fifteen persisted fields, in the same order in which initTable adds the
     * columns.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("checkinDate");
        fieldNames.add("checkoutDate");
        fieldNames.add("adults");
        fieldNames.add("children");
        fieldNames.add("babies");
        fieldNames.add("availableRooms");
        fieldNames.add("mealPlans");
        fieldNames.add("insuranceTiers");

        fieldNames.add("roomDistributions");
        fieldNames.add("recommendedDistribution");
        fieldNames.add("includedMealPlan");
        fieldNames.add("selectedDistributions");
        fieldNames.add("selectedMealPlan");
        fieldNames.add("selectedInsurance");
        fieldNames.add("currency");

        // Wrapped as unmodifiable, so callers of getFieldNames receive a read-only view and cannot
        // change the shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private constructor. The ColumnInfo passed in must be a BookRequestColumnInfo, and
     * the ProxyState starts without a Realm or row, so those must be attached before any accessor
     * is called.
     */
    BookRequestRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (BookRequestColumnInfo) columnInfo;
        proxyState = new ProxyState<>(BookRequest.class, this);
    }

    /**
     * Returns null when the nullable date column holds null. Otherwise it returns the stored date.
     * Like every accessor here, it first calls checkIfValid on the owning Realm.
     */
    @Override
    public java.util.Date realmGet$checkinDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (proxyState.getRow$realm().isNull(columnInfo.checkinDateIndex)) ? null : (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.checkinDateIndex);
    }

    /**
     * A null value is stored as a column null instead of being passed to setDate. That is possible
     * because initTable creates this column as nullable.
     */
    @Override
    public void realmSet$checkinDate(java.util.Date value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.checkinDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.checkinDateIndex, value);
    }

    /**
     * Same null-aware read as realmGet$checkinDate, applied to the checkoutDate column.
     */
    @Override
    public java.util.Date realmGet$checkoutDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (proxyState.getRow$realm().isNull(columnInfo.checkoutDateIndex)) ? null : (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.checkoutDateIndex);
    }

    /**
     * Same null-aware write as realmSet$checkinDate, applied to the checkoutDate column.
     */
    @Override
    public void realmSet$checkoutDate(java.util.Date value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.checkoutDateIndex);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.checkoutDateIndex, value);
    }

    /**
     * The column stores a long, and the cast keeps only the low 32 bits. For example, a stored
     * 4294967297 comes back as 1.
     */
    @Override
    public int realmGet$adults() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.adultsIndex);
    }

    /**
     * Widens the int to long for storage. The column is created as not nullable, so there is no
     * null branch.
     */
    @Override
    public void realmSet$adults(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.adultsIndex, (long) value);
    }

    /**
     * Reads the children count as a long and narrows it to int, in the same way as
     * realmGet$adults.
     */
    @Override
    public int realmGet$children() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.childrenIndex);
    }

    /**
     * Widens and stores the children count, which is a non-nullable integer column.
     */
    @Override
    public void realmSet$children(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.childrenIndex, (long) value);
    }

    /**
     * Reads the babies count as a long and narrows it to int, in the same way as realmGet$adults.
     */
    @Override
    public int realmGet$babies() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.babiesIndex);
    }

    /**
     * Widens and stores the babies count, which is a non-nullable integer column.
     */
    @Override
    public void realmSet$babies(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.babiesIndex, (long) value);
    }

    /**
     * Returns a live RealmList backed by the row's link list. Once built, the wrapper is reused,
     * so repeated calls hand back the same object.
     */
    @Override
    public RealmList<BookRoom> realmGet$availableRooms() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (availableRoomsRealmList != null) {
            return availableRoomsRealmList;
        } else {
            // The LinkView addresses the BookRoom rows linked from this row. Wrapping it with the
            // Realm lets the list turn row indexes back into BookRoom objects.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.availableRoomsIndex);
            availableRoomsRealmList = new RealmList<BookRoom>(BookRoom.class, linkView, proxyState.getRealm$realm());
            return availableRoomsRealmList;
        }
    }

    /**
     * Replaces the stored list. Existing links are cleared first, so a null value leaves the list
     * empty. If an element fails a check partway through, the old links are already gone and the
     * elements added before that point remain.
     */
    @Override
    public void realmSet$availableRooms(RealmList<BookRoom> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.availableRoomsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Cast needed so each element can be handled as a RealmModel and passed to
        // RealmObject.isValid and the RealmObjectProxy cast.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Compares Realm instances by reference, so an element from another instance of the
            // same file is also rejected.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Links store only the target's row index, which is why the element has to be managed
            // in this same Realm.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Returns null when the link column is empty. Otherwise it asks the Realm for the MealPlan at
     * the linked row index, so each call builds a fresh proxy object.
     */
    @Override
    public MealPlan realmGet$includedMealPlan() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.includedMealPlanIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(MealPlan.class, proxyState.getRow$realm().getLink(columnInfo.includedMealPlanIndex));
    }

    /**
     * A null value clears the link. A non-null value must be a valid managed MealPlan in this
     * exact Realm instance, because only its row index is stored.
     */
    @Override
    public void realmSet$includedMealPlan(MealPlan value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.includedMealPlanIndex);
            return;
        }
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.includedMealPlanIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Same lazy, cached live-list getter as realmGet$availableRooms, over the roomDistributions
     * link list.
     */
    @Override
    public RealmList<RoomDistribution> realmGet$roomDistributions() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (roomDistributionsRealmList != null) {
            return roomDistributionsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.roomDistributionsIndex);
            roomDistributionsRealmList = new RealmList<RoomDistribution>(RoomDistribution.class, linkView, proxyState.getRealm$realm());
            return roomDistributionsRealmList;
        }
    }

    /**
     * Clears the roomDistributions links, then adds the row index of each element after checking
     * that it is valid and belongs to this Realm instance. A null value leaves the list empty.
     */
    @Override
    public void realmSet$roomDistributions(RealmList<RoomDistribution> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.roomDistributionsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Cached live-list getter for recommendedDistribution, whose targets are RoomConfigCode rows.
     */
    @Override
    public RealmList<RoomConfigCode> realmGet$recommendedDistribution() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (recommendedDistributionRealmList != null) {
            return recommendedDistributionRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.recommendedDistributionIndex);
            recommendedDistributionRealmList = new RealmList<RoomConfigCode>(RoomConfigCode.class, linkView, proxyState.getRealm$realm());
            return recommendedDistributionRealmList;
        }
    }

    /**
     * Clear-then-append setter for recommendedDistribution, with the same validity and same-Realm
     * checks for each element.
     */
    @Override
    public void realmSet$recommendedDistribution(RealmList<RoomConfigCode> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.recommendedDistributionIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Cached live-list getter for mealPlans, which links to MealPlan rows.
     */
    @Override
    public RealmList<MealPlan> realmGet$mealPlans() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (mealPlansRealmList != null) {
            return mealPlansRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.mealPlansIndex);
            mealPlansRealmList = new RealmList<MealPlan>(MealPlan.class, linkView, proxyState.getRealm$realm());
            return mealPlansRealmList;
        }
    }

    /**
     * Clear-then-append setter for mealPlans, with the same checks for each element as the other
     * list setters.
     */
    @Override
    public void realmSet$mealPlans(RealmList<MealPlan> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.mealPlansIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Cached live-list getter for insuranceTiers, which links to InsuranceTier rows.
     */
    @Override
    public RealmList<InsuranceTier> realmGet$insuranceTiers() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (insuranceTiersRealmList != null) {
            return insuranceTiersRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.insuranceTiersIndex);
            insuranceTiersRealmList = new RealmList<InsuranceTier>(InsuranceTier.class, linkView, proxyState.getRealm$realm());
            return insuranceTiersRealmList;
        }
    }

    /**
     * Clear-then-append setter for insuranceTiers, with the same checks for each element as the
     * other list setters.
     */
    @Override
    public void realmSet$insuranceTiers(RealmList<InsuranceTier> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.insuranceTiersIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same single-link read as realmGet$includedMealPlan, using the selectedMealPlan column.
     */
    @Override
    public MealPlan realmGet$selectedMealPlan() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.selectedMealPlanIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(MealPlan.class, proxyState.getRow$realm().getLink(columnInfo.selectedMealPlanIndex));
    }

    /**
     * Same single-link write as realmSet$includedMealPlan: null clears the link, and a non-null
     * value must be a valid managed MealPlan of this Realm instance.
     */
    @Override
    public void realmSet$selectedMealPlan(MealPlan value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.selectedMealPlanIndex);
            return;
        }
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.selectedMealPlanIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the string column directly. The column is nullable, so the caller can receive null.
     */
    @Override
    public String realmGet$selectedInsurance() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.selectedInsuranceIndex);
    }

    /**
     * A null value becomes a column null; any other string is written as is.
     */
    @Override
    public void realmSet$selectedInsurance(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.selectedInsuranceIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.selectedInsuranceIndex, (String) value);
    }

    /**
     * Cached live-list getter for selectedDistributions, which links to RoomConfigCode rows, the
     * same target table as recommendedDistribution.
     */
    @Override
    public RealmList<RoomConfigCode> realmGet$selectedDistributions() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (selectedDistributionsRealmList != null) {
            return selectedDistributionsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.selectedDistributionsIndex);
            selectedDistributionsRealmList = new RealmList<RoomConfigCode>(RoomConfigCode.class, linkView, proxyState.getRealm$realm());
            return selectedDistributionsRealmList;
        }
    }

    /**
     * Clear-then-append setter for selectedDistributions, with the same checks for each element as
     * the other list setters.
     */
    @Override
    public void realmSet$selectedDistributions(RealmList<RoomConfigCode> value) {
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.selectedDistributionsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Reads the currency string column, which is nullable.
     */
    @Override
    public String realmGet$currency() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.currencyIndex);
    }

    /**
     * A null value becomes a column null; otherwise the string is stored.
     */
    @Override
    public void realmSet$currency(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.currencyIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.currencyIndex, (String) value);
    }

    /**
     * Creates the BookRequest table only if it does not exist yet. Before each link column, the
     * target table is created if missing, because addColumnLink needs the target Table object. The
     * later hasTable checks for MealPlan and RoomConfigCode find the table already made by the
     * earlier branch, so each linked table's initTable runs at most once in this call.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BookRequest")) {
            Table table = transaction.getTable("class_BookRequest");
            // The third argument is the nullable flag: true for the two date columns and the two
            // string columns, false for the three integer counts.
            table.addColumn(RealmFieldType.DATE, "checkinDate", true);
            table.addColumn(RealmFieldType.DATE, "checkoutDate", true);
            table.addColumn(RealmFieldType.INTEGER, "adults", false);
            table.addColumn(RealmFieldType.INTEGER, "children", false);
            table.addColumn(RealmFieldType.INTEGER, "babies", false);
            if (!transaction.hasTable("class_BookRoom")) {
                BookRoomRealmProxy.initTable(transaction);
            }
            // LIST columns hold many links and back the RealmList accessors; OBJECT columns hold
            // one link and back the single MealPlan accessors.
            table.addColumnLink(RealmFieldType.LIST, "availableRooms", transaction.getTable("class_BookRoom"));
            if (!transaction.hasTable("class_MealPlan")) {
                MealPlanRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "mealPlans", transaction.getTable("class_MealPlan"));
            if (!transaction.hasTable("class_InsuranceTier")) {
                InsuranceTierRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "insuranceTiers", transaction.getTable("class_InsuranceTier"));
            if (!transaction.hasTable("class_RoomDistribution")) {
                RoomDistributionRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "roomDistributions", transaction.getTable("class_RoomDistribution"));
            if (!transaction.hasTable("class_RoomConfigCode")) {
                RoomConfigCodeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "recommendedDistribution", transaction.getTable("class_RoomConfigCode"));
            if (!transaction.hasTable("class_MealPlan")) {
                MealPlanRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "includedMealPlan", transaction.getTable("class_MealPlan"));
            if (!transaction.hasTable("class_RoomConfigCode")) {
                RoomConfigCodeRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "selectedDistributions", transaction.getTable("class_RoomConfigCode"));
            if (!transaction.hasTable("class_MealPlan")) {
                MealPlanRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.OBJECT, "selectedMealPlan", transaction.getTable("class_MealPlan"));
            table.addColumn(RealmFieldType.STRING, "selectedInsurance", true);
            table.addColumn(RealmFieldType.STRING, "currency", true);
            table.setPrimaryKey("");
            return table;
        }
        // An existing table is returned without checking its columns; validateTable is what checks
        // whether the stored layout matches.
        return transaction.getTable("class_BookRequest");
    }

    /**
     * Checks an existing Realm file against the expected BookRequest layout and returns the
     * resolved column indexes. Any mismatch in the table, column count, field name, type,
     * nullability or link target throws RealmMigrationNeededException carrying the file path.
     */
    public static BookRequestColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BookRequest")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The BookRequest class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_BookRequest");
        // The count must be exactly 15. A file with 16 columns fails here, even if the fifteen
        // expected ones are all present.
        if (table.getColumnCount() != 15) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 15 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map of all fifteen columns, so the checks below can test fields by
        // name regardless of their position in the table.
        for (long i = 0; i < 15; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column indexes are resolved here, before the field-by-field checks, because the
        // nullability and link-target checks below need them.
        final BookRequestColumnInfo columnInfo = new BookRequestColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("checkinDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'checkinDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("checkinDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'checkinDate' in existing Realm file.");
        }
        // Date columns have to be nullable, matching the nullable dates created by initTable and
        // the null branch in the date setters.
        if (!table.isColumnNullable(columnInfo.checkinDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'checkinDate' is required. Either set @Required to field 'checkinDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("checkoutDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'checkoutDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("checkoutDate") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'checkoutDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.checkoutDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'checkoutDate' is required. Either set @Required to field 'checkoutDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("adults")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'adults' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("adults") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'adults' in existing Realm file.");
        }
        // Integer columns have to be non-nullable, because the int accessors have no way to
        // represent null.
        if (table.isColumnNullable(columnInfo.adultsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'adults' does support null values in the existing Realm file. Use corresponding boxed type for field 'adults' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("children")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'children' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("children") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'children' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.childrenIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'children' does support null values in the existing Realm file. Use corresponding boxed type for field 'children' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("babies")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'babies' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("babies") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'babies' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.babiesIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'babies' does support null values in the existing Realm file. Use corresponding boxed type for field 'babies' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("availableRooms")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'availableRooms'");
        }
        if (columnTypes.get("availableRooms") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'BookRoom' for field 'availableRooms'");
        }
        // A LIST field also needs its target class table to exist before the target can be
        // compared.
        if (!transaction.hasTable("class_BookRoom")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_BookRoom' for field 'availableRooms'");
        }
        Table table_5 = transaction.getTable("class_BookRoom");
        // The link target recorded in the column must have the same schema as the BookRoom table.
        // A list that points at some other class fails even though the column type is LIST.
        if (!table.getLinkTarget(columnInfo.availableRoomsIndex).hasSameSchema(table_5)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'availableRooms': '" + table.getLinkTarget(columnInfo.availableRoomsIndex).getName() + "' expected - was '" + table_5.getName() + "'");
        }
        if (!columnTypes.containsKey("mealPlans")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'mealPlans'");
        }
        if (columnTypes.get("mealPlans") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'MealPlan' for field 'mealPlans'");
        }
        if (!transaction.hasTable("class_MealPlan")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_MealPlan' for field 'mealPlans'");
        }
        Table table_6 = transaction.getTable("class_MealPlan");
        // Same target check for mealPlans against the MealPlan table.
        if (!table.getLinkTarget(columnInfo.mealPlansIndex).hasSameSchema(table_6)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'mealPlans': '" + table.getLinkTarget(columnInfo.mealPlansIndex).getName() + "' expected - was '" + table_6.getName() + "'");
        }
        if (!columnTypes.containsKey("insuranceTiers")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'insuranceTiers'");
        }
        if (columnTypes.get("insuranceTiers") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'InsuranceTier' for field 'insuranceTiers'");
        }
        if (!transaction.hasTable("class_InsuranceTier")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_InsuranceTier' for field 'insuranceTiers'");
        }
        Table table_7 = transaction.getTable("class_InsuranceTier");
        // Same target check for insuranceTiers against the InsuranceTier table.
        if (!table.getLinkTarget(columnInfo.insuranceTiersIndex).hasSameSchema(table_7)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'insuranceTiers': '" + table.getLinkTarget(columnInfo.insuranceTiersIndex).getName() + "' expected - was '" + table_7.getName() + "'");
        }
        if (!columnTypes.containsKey("roomDistributions")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'roomDistributions'");
        }
        if (columnTypes.get("roomDistributions") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RoomDistribution' for field 'roomDistributions'");
        }
        if (!transaction.hasTable("class_RoomDistribution")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RoomDistribution' for field 'roomDistributions'");
        }
        Table table_8 = transaction.getTable("class_RoomDistribution");
        // Same target check for roomDistributions against the RoomDistribution table.
        if (!table.getLinkTarget(columnInfo.roomDistributionsIndex).hasSameSchema(table_8)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'roomDistributions': '" + table.getLinkTarget(columnInfo.roomDistributionsIndex).getName() + "' expected - was '" + table_8.getName() + "'");
        }
        if (!columnTypes.containsKey("recommendedDistribution")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'recommendedDistribution'");
        }
        if (columnTypes.get("recommendedDistribution") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RoomConfigCode' for field 'recommendedDistribution'");
        }
        if (!transaction.hasTable("class_RoomConfigCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RoomConfigCode' for field 'recommendedDistribution'");
        }
        Table table_9 = transaction.getTable("class_RoomConfigCode");
        // Same target check for recommendedDistribution against the RoomConfigCode table.
        if (!table.getLinkTarget(columnInfo.recommendedDistributionIndex).hasSameSchema(table_9)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'recommendedDistribution': '" + table.getLinkTarget(columnInfo.recommendedDistributionIndex).getName() + "' expected - was '" + table_9.getName() + "'");
        }
        if (!columnTypes.containsKey("includedMealPlan")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'includedMealPlan' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // includedMealPlan has to be a single OBJECT link, not a LIST, even though it points at
        // the same MealPlan table as mealPlans.
        if (columnTypes.get("includedMealPlan") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'MealPlan' for field 'includedMealPlan'");
        }
        if (!transaction.hasTable("class_MealPlan")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_MealPlan' for field 'includedMealPlan'");
        }
        Table table_10 = transaction.getTable("class_MealPlan");
        if (!table.getLinkTarget(columnInfo.includedMealPlanIndex).hasSameSchema(table_10)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'includedMealPlan': '" + table.getLinkTarget(columnInfo.includedMealPlanIndex).getName() + "' expected - was '" + table_10.getName() + "'");
        }
        if (!columnTypes.containsKey("selectedDistributions")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'selectedDistributions'");
        }
        if (columnTypes.get("selectedDistributions") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'RoomConfigCode' for field 'selectedDistributions'");
        }
        if (!transaction.hasTable("class_RoomConfigCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_RoomConfigCode' for field 'selectedDistributions'");
        }
        Table table_11 = transaction.getTable("class_RoomConfigCode");
        // selectedDistributions and recommendedDistribution both have to target RoomConfigCode;
        // each is checked separately against the same table.
        if (!table.getLinkTarget(columnInfo.selectedDistributionsIndex).hasSameSchema(table_11)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'selectedDistributions': '" + table.getLinkTarget(columnInfo.selectedDistributionsIndex).getName() + "' expected - was '" + table_11.getName() + "'");
        }
        if (!columnTypes.containsKey("selectedMealPlan")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'selectedMealPlan' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("selectedMealPlan") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'MealPlan' for field 'selectedMealPlan'");
        }
        if (!transaction.hasTable("class_MealPlan")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_MealPlan' for field 'selectedMealPlan'");
        }
        Table table_12 = transaction.getTable("class_MealPlan");
        // selectedMealPlan is the second single link to MealPlan and is checked in the same way as
        // includedMealPlan.
        if (!table.getLinkTarget(columnInfo.selectedMealPlanIndex).hasSameSchema(table_12)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmObject for field 'selectedMealPlan': '" + table.getLinkTarget(columnInfo.selectedMealPlanIndex).getName() + "' expected - was '" + table_12.getName() + "'");
        }
        if (!columnTypes.containsKey("selectedInsurance")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'selectedInsurance' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("selectedInsurance") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'selectedInsurance' in existing Realm file.");
        }
        // String columns have to be nullable, matching initTable and the null branch in the string
        // setters.
        if (!table.isColumnNullable(columnInfo.selectedInsuranceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'selectedInsurance' is required. Either set @Required to field 'selectedInsurance' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("currency")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'currency' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("currency") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'currency' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.currencyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'currency' is required. Either set @Required to field 'currency' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all fifteen fields passed, so every index in the returned object is
        // valid for this table.
        return columnInfo;
    }

    /**
     * Internal table name; it is the class name with the "class_" prefix used throughout initTable
     * and validateTable.
     */
    public static String getTableName() {
        return "class_BookRequest";
    }

    /**
     * Returns the shared unmodifiable list of the fifteen field names.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds a managed BookRequest from a parsed JSON object. Each call creates a new row with
     * createObject; the update flag is only passed on to the nested creators for linked objects.
     * Keys missing from the JSON leave the new row's defaults in place, and keys present with JSON
     * null clear nullable fields.
     */
    public static BookRequest createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        BookRequest obj = realm.createObject(BookRequest.class);
        final BookRequestRealmProxyInterface objProxy = (BookRequestRealmProxyInterface) obj;
        if (json.has("checkinDate")) {
            if (json.isNull("checkinDate")) {
                objProxy.realmSet$checkinDate(null);
            } else {
                // A string value is parsed with JsonUtils.stringToDate. Any other value is read as
                // a long and turned into a Date by milliseconds since the epoch, so 0 becomes
                // 1970-01-01T00:00:00Z.
                Object timestamp = json.get("checkinDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$checkinDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$checkinDate(new Date(json.getLong("checkinDate")));
                }
            }
        }
        if (json.has("checkoutDate")) {
            if (json.isNull("checkoutDate")) {
                objProxy.realmSet$checkoutDate(null);
            } else {
                Object timestamp = json.get("checkoutDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$checkoutDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$checkoutDate(new Date(json.getLong("checkoutDate")));
                }
            }
        }
        // A null for a primitive count throws. By that point the row has already been created and
        // earlier keys have been written to it.
        if (json.has("adults")) {
            if (json.isNull("adults")) {
                throw new IllegalArgumentException("Trying to set non-nullable field adults to null.");
            } else {
                // getInt throws JSONException if the value cannot be read as an int.
                objProxy.realmSet$adults((int) json.getInt("adults"));
            }
        }
        if (json.has("children")) {
            if (json.isNull("children")) {
                throw new IllegalArgumentException("Trying to set non-nullable field children to null.");
            } else {
                objProxy.realmSet$children((int) json.getInt("children"));
            }
        }
        if (json.has("babies")) {
            if (json.isNull("babies")) {
                throw new IllegalArgumentException("Trying to set non-nullable field babies to null.");
            } else {
                objProxy.realmSet$babies((int) json.getInt("babies"));
            }
        }
        // For a non-null array, the live list is cleared, then each element is built as a nested
        // BookRoom and appended in array order. A value that is not an array makes getJSONArray
        // throw.
        if (json.has("availableRooms")) {
            if (json.isNull("availableRooms")) {
                objProxy.realmSet$availableRooms(null);
            } else {
                objProxy.realmGet$availableRooms().clear();
                JSONArray array = json.getJSONArray("availableRooms");
                for (int i = 0; i < array.length(); i++) {
                    BookRoom item = BookRoomRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$availableRooms().add(item);
                }
            }
        }
        // Same clear-then-append pattern for mealPlans, with each element built by
        // MealPlanRealmProxy.
        if (json.has("mealPlans")) {
            if (json.isNull("mealPlans")) {
                objProxy.realmSet$mealPlans(null);
            } else {
                objProxy.realmGet$mealPlans().clear();
                JSONArray array = json.getJSONArray("mealPlans");
                for (int i = 0; i < array.length(); i++) {
                    MealPlan item = MealPlanRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$mealPlans().add(item);
                }
            }
        }
        // Same pattern for insuranceTiers, using InsuranceTierRealmProxy for each element.
        if (json.has("insuranceTiers")) {
            if (json.isNull("insuranceTiers")) {
                objProxy.realmSet$insuranceTiers(null);
            } else {
                objProxy.realmGet$insuranceTiers().clear();
                JSONArray array = json.getJSONArray("insuranceTiers");
                for (int i = 0; i < array.length(); i++) {
                    InsuranceTier item = InsuranceTierRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$insuranceTiers().add(item);
                }
            }
        }
        // Same pattern for roomDistributions, using RoomDistributionRealmProxy for each element.
        if (json.has("roomDistributions")) {
            if (json.isNull("roomDistributions")) {
                objProxy.realmSet$roomDistributions(null);
            } else {
                objProxy.realmGet$roomDistributions().clear();
                JSONArray array = json.getJSONArray("roomDistributions");
                for (int i = 0; i < array.length(); i++) {
                    RoomDistribution item = RoomDistributionRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$roomDistributions().add(item);
                }
            }
        }
        // Same pattern for recommendedDistribution, using RoomConfigCodeRealmProxy for each
        // element.
        if (json.has("recommendedDistribution")) {
            if (json.isNull("recommendedDistribution")) {
                objProxy.realmSet$recommendedDistribution(null);
            } else {
                objProxy.realmGet$recommendedDistribution().clear();
                JSONArray array = json.getJSONArray("recommendedDistribution");
                for (int i = 0; i < array.length(); i++) {
                    RoomConfigCode item = RoomConfigCodeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$recommendedDistribution().add(item);
                }
            }
        }
        // A single linked MealPlan is built from the nested object and then linked. JSON null
        // clears the link instead.
        if (json.has("includedMealPlan")) {
            if (json.isNull("includedMealPlan")) {
                objProxy.realmSet$includedMealPlan(null);
            } else {
                MealPlan includedMealPlanObj = MealPlanRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("includedMealPlan"), update);
                objProxy.realmSet$includedMealPlan(includedMealPlanObj);
            }
        }
        // Same list pattern for selectedDistributions, also built from RoomConfigCode entries.
        if (json.has("selectedDistributions")) {
            if (json.isNull("selectedDistributions")) {
                objProxy.realmSet$selectedDistributions(null);
            } else {
                objProxy.realmGet$selectedDistributions().clear();
                JSONArray array = json.getJSONArray("selectedDistributions");
                for (int i = 0; i < array.length(); i++) {
                    RoomConfigCode item = RoomConfigCodeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$selectedDistributions().add(item);
                }
            }
        }
        // Same single-link handling as includedMealPlan, for selectedMealPlan.
        if (json.has("selectedMealPlan")) {
            if (json.isNull("selectedMealPlan")) {
                objProxy.realmSet$selectedMealPlan(null);
            } else {
                MealPlan selectedMealPlanObj = MealPlanRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("selectedMealPlan"), update);
                objProxy.realmSet$selectedMealPlan(selectedMealPlanObj);
            }
        }
        // String fields accept JSON null as a column null; any other value is read with getString.
        if (json.has("selectedInsurance")) {
            if (json.isNull("selectedInsurance")) {
                objProxy.realmSet$selectedInsurance(null);
            } else {
                objProxy.realmSet$selectedInsurance((String) json.getString("selectedInsurance"));
            }
        }
        if (json.has("currency")) {
            if (json.isNull("currency")) {
                objProxy.realmSet$currency(null);
            } else {
                objProxy.realmSet$currency((String) json.getString("currency"));
            }
        }
        return obj;
    }

    /**
     * Streaming counterpart of createOrUpdateUsingJsonObject. It creates one new row, then reads
     * the object's name/value pairs in whatever order they arrive and dispatches on the name. Each
     * branch has to consume exactly one value so the reader stays aligned for the next name.
     */
    public static BookRequest createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        BookRequest obj = realm.createObject(BookRequest.class);
        final BookRequestRealmProxyInterface objProxy = (BookRequestRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("checkinDate")) {
                // A null token still has to be consumed with skipValue before the field is
                // cleared, or the next nextName call would hit the unread null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$checkinDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Only timestamps greater than -1 are stored. For example, 1000 becomes a date
                    // one second after the epoch, while -5 is consumed but leaves the field at its
                    // default. Non-number tokens are parsed as date strings.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$checkinDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$checkinDate(JsonUtils.stringToDate(reader.nextString()));
                }
            }
            else if (name.equals("checkoutDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$checkoutDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same timestamp rule as checkinDate: negative numbers are read and dropped.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$checkoutDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$checkoutDate(JsonUtils.stringToDate(reader.nextString()));
                }
            }
            else if (name.equals("adults")) {
                // The null is consumed before throwing, but the exception still ends the parse and
                // leaves the partly filled row in place.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field adults to null.");
                } else {
                    objProxy.realmSet$adults((int) reader.nextInt());
                }
            }
            else if (name.equals("children")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field children to null.");
                } else {
                    objProxy.realmSet$children((int) reader.nextInt());
                }
            }
            else if (name.equals("babies")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field babies to null.");
                } else {
                    objProxy.realmSet$babies((int) reader.nextInt());
                }
            }
            else if (name.equals("availableRooms")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$availableRooms(null);
                } else {
                    // Each array element is read by the nested stream creator, which consumes one
                    // whole object per call. There is no clear() here because the row was just
                    // created.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        BookRoom item = BookRoomRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$availableRooms().add(item);
                    }
                    reader.endArray();
                }
            }
            else if (name.equals("mealPlans")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$mealPlans(null);
                } else {
                    // Array of MealPlan objects, each read by MealPlanRealmProxy and appended in
                    // order.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        MealPlan item = MealPlanRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$mealPlans().add(item);
                    }
                    reader.endArray();
                }
            }
            else if (name.equals("insuranceTiers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$insuranceTiers(null);
                } else {
                    // Array of InsuranceTier objects, each read by InsuranceTierRealmProxy and
                    // appended in order.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        InsuranceTier item = InsuranceTierRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$insuranceTiers().add(item);
                    }
                    reader.endArray();
                }
            }
            else if (name.equals("selectedDistributions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$selectedDistributions(null);
                } else {
                    // Array of RoomConfigCode objects for selectedDistributions, each appended in
                    // order.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RoomConfigCode item = RoomConfigCodeRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$selectedDistributions().add(item);
                    }
                    reader.endArray();
                }
            }
            else if (name.equals("selectedMealPlan")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$selectedMealPlan(null);
                } else {
                    // The nested reader consumes the whole MealPlan object before the link is set.
                    MealPlan selectedMealPlanObj = MealPlanRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$selectedMealPlan(selectedMealPlanObj);
                }
            }
            else if (name.equals("selectedInsurance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$selectedInsurance(null);
                } else {
                    // Non-null tokens are read with nextString, which also accepts numbers and
                    // returns their text.
                    objProxy.realmSet$selectedInsurance((String) reader.nextString());
                }
            }
            else if (name.equals("currency")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$currency(null);
                } else {
                    objProxy.realmSet$currency((String) reader.nextString());
                }
            }
            else if (name.equals("includedMealPlan")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$includedMealPlan(null);
                } else {
                    // Same single-object handling as selectedMealPlan, for includedMealPlan.
                    MealPlan includedMealPlanObj = MealPlanRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$includedMealPlan(includedMealPlanObj);
                }
            }
            else if (name.equals("roomDistributions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$roomDistributions(null);
                } else {
                    // Array of RoomDistribution objects, each read by RoomDistributionRealmProxy
                    // and appended in order.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RoomDistribution item = RoomDistributionRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$roomDistributions().add(item);
                    }
                    reader.endArray();
                }
            }
            else if (name.equals("recommendedDistribution")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$recommendedDistribution(null);
                } else {
                    // Array of RoomConfigCode objects for recommendedDistribution, each appended
                    // in order.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RoomConfigCode item = RoomConfigCodeRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$recommendedDistribution().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names have their value skipped, including nested objects or arrays, so
                // extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        // Closes the object opened by beginObject. It must match that call, or the reader throws.
        reader.endObject();
        return obj;
    }

    /**
     * Entry point for copying into a Realm. Objects managed by a Realm on another thread are
     * rejected; objects already managed by a Realm with the same path are returned unchanged; a
     * source already copied during this operation returns its earlier copy; anything else goes
     * through copy.
     */
    public static BookRequest copyOrUpdate(Realm realm, BookRequest object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The match is by file path, not by Realm instance, so an object from another instance of
        // the same file on the same thread is returned as is and not duplicated.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache is keyed by source object and shared across the nested copy calls, so an
        // object reached twice in one graph gets one managed row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (BookRequest) cachedRealmObject;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed row and copies every field from the source, recursing through
     * copyOrUpdate of the target proxy for each linked object that is not already cached.
     */
    public static BookRequest copy(Realm realm, BookRequest newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        BookRequestRealmProxyInterface realmObjectSource = (BookRequestRealmProxyInterface) newObject;
        BookRequest realmObject = realm.createObject(BookRequest.class);
        // Registering the new row before the links are copied means a cycle that leads back to
        // this source resolves to this row instead of recursing forever.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        BookRequestRealmProxyInterface realmObjectCopy = (BookRequestRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$checkinDate(realmObjectSource.realmGet$checkinDate());
        realmObjectCopy.realmSet$checkoutDate(realmObjectSource.realmGet$checkoutDate());
        realmObjectCopy.realmSet$adults(realmObjectSource.realmGet$adults());
        realmObjectCopy.realmSet$children(realmObjectSource.realmGet$children());
        realmObjectCopy.realmSet$babies(realmObjectSource.realmGet$babies());

        // An unmanaged source may hold a null list; in that case nothing is added and the new row
        // keeps an empty list.
        RealmList<BookRoom> availableRoomsList = realmObjectSource.realmGet$availableRooms();
        if (availableRoomsList != null) {
            RealmList<BookRoom> availableRoomsRealmList = realmObjectCopy.realmGet$availableRooms();
            for (int i = 0; i < availableRoomsList.size(); i++) {
                BookRoom availableRoomsItem = availableRoomsList.get(i);
                // Reuses a copy made earlier in this operation. For example, a BookRoom that
                // appears twice in the list is copied once and linked twice.
                BookRoom cacheavailableRooms = (BookRoom) cache.get(availableRoomsItem);
                if (cacheavailableRooms != null) {
                    availableRoomsRealmList.add(cacheavailableRooms);
                } else {
                    availableRoomsRealmList.add(BookRoomRealmProxy.copyOrUpdate(realm, availableRoomsList.get(i), update, cache));
                }
            }
        }
        RealmList<MealPlan> mealPlansList = realmObjectSource.realmGet$mealPlans();
        if (mealPlansList != null) {
            RealmList<MealPlan> mealPlansRealmList = realmObjectCopy.realmGet$mealPlans();
            for (int i = 0; i < mealPlansList.size(); i++) {
                MealPlan mealPlansItem = mealPlansList.get(i);
                MealPlan cachemealPlans = (MealPlan) cache.get(mealPlansItem);
                if (cachemealPlans != null) {
                    mealPlansRealmList.add(cachemealPlans);
                } else {
                    mealPlansRealmList.add(MealPlanRealmProxy.copyOrUpdate(realm, mealPlansList.get(i), update, cache));
                }
            }
        }
        RealmList<InsuranceTier> insuranceTiersList = realmObjectSource.realmGet$insuranceTiers();
        if (insuranceTiersList != null) {
            RealmList<InsuranceTier> insuranceTiersRealmList = realmObjectCopy.realmGet$insuranceTiers();
            for (int i = 0; i < insuranceTiersList.size(); i++) {
                InsuranceTier insuranceTiersItem = insuranceTiersList.get(i);
                InsuranceTier cacheinsuranceTiers = (InsuranceTier) cache.get(insuranceTiersItem);
                if (cacheinsuranceTiers != null) {
                    insuranceTiersRealmList.add(cacheinsuranceTiers);
                } else {
                    insuranceTiersRealmList.add(InsuranceTierRealmProxy.copyOrUpdate(realm, insuranceTiersList.get(i), update, cache));
                }
            }
        }
        RealmList<RoomDistribution> roomDistributionList = realmObjectSource.realmGet$roomDistributions();
        if (roomDistributionList != null) {
            RealmList<RoomDistribution> roomDistributionRealmList = realmObjectCopy.realmGet$roomDistributions();
            for (int i = 0; i < roomDistributionList.size(); i++) {
                RoomDistribution roomDistributionItem = roomDistributionList.get(i);
                RoomDistribution cacheroomDistribution = (RoomDistribution) cache.get(roomDistributionItem);
                if (cacheroomDistribution != null) {
                    roomDistributionRealmList.add(cacheroomDistribution);
                } else {
                    roomDistributionRealmList.add(RoomDistributionRealmProxy.copyOrUpdate(realm, roomDistributionList.get(i), update, cache));
                }
            }
        }
        RealmList<RoomConfigCode> recommendedDistributionList = realmObjectSource.realmGet$recommendedDistribution();
        if (recommendedDistributionList != null) {
            RealmList<RoomConfigCode> recommendedDistributionRealmList = realmObjectCopy.realmGet$recommendedDistribution();
            for (int i = 0; i < recommendedDistributionList.size(); i++) {
                RoomConfigCode recommendedDistributionItem = recommendedDistributionList.get(i);
                RoomConfigCode cacherecommendedDistribution = (RoomConfigCode) cache.get(recommendedDistributionItem);
                if (cacherecommendedDistribution != null) {
                    recommendedDistributionRealmList.add(cacherecommendedDistribution);
                } else {
                    recommendedDistributionRealmList.add(RoomConfigCodeRealmProxy.copyOrUpdate(realm, recommendedDistributionList.get(i), update, cache));
                }
            }
        }
        // Single links follow the same cache-then-copy rule. A null source link is written out as
        // an explicit null link.
        MealPlan includedMealPlanObj = realmObjectSource.realmGet$includedMealPlan();
        if (includedMealPlanObj != null) {
            MealPlan cacheincludedMealPlan = (MealPlan) cache.get(includedMealPlanObj);
            if (cacheincludedMealPlan != null) {
                realmObjectCopy.realmSet$includedMealPlan(cacheincludedMealPlan);
            } else {
                realmObjectCopy.realmSet$includedMealPlan(MealPlanRealmProxy.copyOrUpdate(realm, includedMealPlanObj, update, cache));
            }
        } else {
            realmObjectCopy.realmSet$includedMealPlan(null);
        }
        // Same cached element-wise copy for selectedDistributions as for the other lists.
        RealmList<RoomConfigCode> selectedDistributionList = realmObjectSource.realmGet$selectedDistributions();
        if (selectedDistributionList != null) {
            RealmList<RoomConfigCode> selectedDistributionRealmList = realmObjectCopy.realmGet$selectedDistributions();
            for (int i = 0; i < selectedDistributionList.size(); i++) {
                RoomConfigCode selectedDistributionItem = selectedDistributionList.get(i);
                RoomConfigCode cacheselectedDistribution = (RoomConfigCode) cache.get(selectedDistributionItem);
                if (cacheselectedDistribution != null) {
                    selectedDistributionRealmList.add(cacheselectedDistribution);
                } else {
                    selectedDistributionRealmList.add(RoomConfigCodeRealmProxy.copyOrUpdate(realm, selectedDistributionList.get(i), update, cache));
                }
            }
        }
        // Same single-link copy rule as includedMealPlan, for selectedMealPlan.
        MealPlan selectedMealPlanObj = realmObjectSource.realmGet$selectedMealPlan();
        if (selectedMealPlanObj != null) {
            MealPlan cacheselectedMealPlan = (MealPlan) cache.get(selectedMealPlanObj);
            if (cacheselectedMealPlan != null) {
                realmObjectCopy.realmSet$selectedMealPlan(cacheselectedMealPlan);
            } else {
                realmObjectCopy.realmSet$selectedMealPlan(MealPlanRealmProxy.copyOrUpdate(realm, selectedMealPlanObj, update, cache));
            }
        } else {
            realmObjectCopy.realmSet$selectedMealPlan(null);
        }
        realmObjectCopy.realmSet$selectedInsurance(realmObjectSource.realmGet$selectedInsurance());
        realmObjectCopy.realmSet$currency(realmObjectSource.realmGet$currency());
        return realmObject;
    }

    /**
     * Builds an unmanaged copy of the managed graph, following links down to maxDepth. It returns
     * null for a null source or when currentDepth is past maxDepth. The cache maps each managed
     * object to its copy and the shallowest depth at which it was filled, so shared references and
     * cycles reuse one unmanaged object.
     */
    public static com.syvovan.app.models.BookRequest createDetachedCopy(com.syvovan.app.models.BookRequest realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        BookRequest unmanagedObject;
        // If the object was already filled at this depth or a shallower one, it is reused as is.
        // If it was filled deeper, it is filled again from here, since it may now be followed
        // further. For example, with maxDepth 2, an object first met at depth 2 has null lists,
        // and meeting it again at depth 1 refills it so its lists get copied.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (BookRequest)cachedObject.object;
            } else {
                unmanagedObject = (BookRequest) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new BookRequest();
            // Cached before its links are followed, so a cycle back to this object finds the entry
            // and stops.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        BookRequestRealmProxyInterface unmanagedCopy = (BookRequestRealmProxyInterface) unmanagedObject;
        BookRequestRealmProxyInterface realmSource = (BookRequestRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$checkinDate(realmSource.realmGet$checkinDate());
        unmanagedCopy.realmSet$checkoutDate(realmSource.realmGet$checkoutDate());
        unmanagedCopy.realmSet$adults(realmSource.realmGet$adults());
        unmanagedCopy.realmSet$children(realmSource.realmGet$children());
        unmanagedCopy.realmSet$babies(realmSource.realmGet$babies());

        // Deep copy of availableRooms
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$availableRooms(null);
        } else {
            RealmList<com.syvovan.app.models.BookRoom> managedavailableRoomsList = realmSource.realmGet$availableRooms();
            RealmList<com.syvovan.app.models.BookRoom> unmanagedavailableRoomsList = new RealmList<com.syvovan.app.models.BookRoom>();
            unmanagedCopy.realmSet$availableRooms(unmanagedavailableRoomsList);
            // List elements are copied one level deeper. The new unmanaged list is attached before
            // it is filled, so the copy already refers to it during the recursion.
            int nextDepth = currentDepth + 1;
            int size = managedavailableRoomsList.size();
            for (int i = 0; i < size; i++) {
                com.syvovan.app.models.BookRoom item = BookRoomRealmProxy.createDetachedCopy(managedavailableRoomsList.get(i), nextDepth, maxDepth, cache);
                unmanagedavailableRoomsList.add(item);
            }
        }

        // Deep copy of mealPlans
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$mealPlans(null);
        } else {
            RealmList<com.syvovan.app.models.MealPlan> managedmealPlansList = realmSource.realmGet$mealPlans();
            RealmList<com.syvovan.app.models.MealPlan> unmanagedmealPlansList = new RealmList<com.syvovan.app.models.MealPlan>();
            unmanagedCopy.realmSet$mealPlans(unmanagedmealPlansList);
            int nextDepth = currentDepth + 1;
            int size = managedmealPlansList.size();
            for (int i = 0; i < size; i++) {
                com.syvovan.app.models.MealPlan item = MealPlanRealmProxy.createDetachedCopy(managedmealPlansList.get(i), nextDepth, maxDepth, cache);
                unmanagedmealPlansList.add(item);
            }
        }

        // Deep copy of insuranceTiers
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$insuranceTiers(null);
        } else {
            RealmList<com.syvovan.app.models.InsuranceTier> managedinsuranceTiersList = realmSource.realmGet$insuranceTiers();
            RealmList<com.syvovan.app.models.InsuranceTier> unmanagedinsuranceTiersList = new RealmList<com.syvovan.app.models.InsuranceTier>();
            unmanagedCopy.realmSet$insuranceTiers(unmanagedinsuranceTiersList);
            int nextDepth = currentDepth + 1;
            int size = managedinsuranceTiersList.size();
            for (int i = 0; i < size; i++) {
                com.syvovan.app.models.InsuranceTier item = InsuranceTierRealmProxy.createDetachedCopy(managedinsuranceTiersList.get(i), nextDepth, maxDepth, cache);
                unmanagedinsuranceTiersList.add(item);
            }
        }

        // Deep copy of roomDistributions
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$roomDistributions(null);
        } else {
            RealmList<com.syvovan.app.models.RoomDistribution> managedroomDistributionsList = realmSource.realmGet$roomDistributions();
            RealmList<com.syvovan.app.models.RoomDistribution> unmanagedroomDistributionsList = new RealmList<com.syvovan.app.models.RoomDistribution>();
            unmanagedCopy.realmSet$roomDistributions(unmanagedroomDistributionsList);
            int nextDepth = currentDepth + 1;
            int size = managedroomDistributionsList.size();
            for (int i = 0; i < size; i++) {
                com.syvovan.app.models.RoomDistribution item = RoomDistributionRealmProxy.createDetachedCopy(managedroomDistributionsList.get(i), nextDepth, maxDepth, cache);
                unmanagedroomDistributionsList.add(item);
            }
        }

        // Deep copy of recommendedDistribution
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$recommendedDistribution(null);
        } else {
            RealmList<com.syvovan.app.models.RoomConfigCode> managedrecommendedDistributionList = realmSource.realmGet$recommendedDistribution();
            RealmList<com.syvovan.app.models.RoomConfigCode> unmanagedrecommendedDistributionList = new RealmList<com.syvovan.app.models.RoomConfigCode>();
            unmanagedCopy.realmSet$recommendedDistribution(unmanagedrecommendedDistributionList);
            int nextDepth = currentDepth + 1;
            int size = managedrecommendedDistributionList.size();
            for (int i = 0; i < size; i++) {
                com.syvovan.app.models.RoomConfigCode item = RoomConfigCodeRealmProxy.createDetachedCopy(managedrecommendedDistributionList.get(i), nextDepth, maxDepth, cache);
                unmanagedrecommendedDistributionList.add(item);
            }
        }

        // Deep copy of includedMealPlan
        unmanagedCopy.realmSet$includedMealPlan(MealPlanRealmProxy.createDetachedCopy(realmSource.realmGet$includedMealPlan(), currentDepth + 1, maxDepth, cache));

        // Deep copy of selectedDistributions
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$selectedDistributions(null);
        } else {
            RealmList<com.syvovan.app.models.RoomConfigCode> managedselectedDistributionList = realmSource.realmGet$selectedDistributions();
            RealmList<com.syvovan.app.models.RoomConfigCode> unmanagedselectedDistributionList = new RealmList<com.syvovan.app.models.RoomConfigCode>();
            unmanagedCopy.realmSet$selectedDistributions(unmanagedselectedDistributionList);
            int nextDepth = currentDepth + 1;
            int size = managedselectedDistributionList.size();
            for (int i = 0; i < size; i++) {
                com.syvovan.app.models.RoomConfigCode item = RoomConfigCodeRealmProxy.createDetachedCopy(managedselectedDistributionList.get(i), nextDepth, maxDepth, cache);
                unmanagedselectedDistributionList.add(item);
            }
        }

        // Deep copy of selectedMealPlan
        unmanagedCopy.realmSet$selectedMealPlan(MealPlanRealmProxy.createDetachedCopy(realmSource.realmGet$selectedMealPlan(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$selectedInsurance(realmSource.realmGet$selectedInsurance());
        unmanagedCopy.realmSet$currency(realmSource.realmGet$currency());
        // The returned object is the cached unmanaged instance, so callers higher in the recursion
        // share it.
        return unmanagedObject;
    }

    /**
     * Renders the row as a bracketed list of field entries. Lists appear only as their element
     * counts, and single links appear as "MealPlan" or "null", so nested objects are never
     * expanded. A proxy that is no longer valid prints "Invalid object" and reads no columns.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BookRequest = [");
        stringBuilder.append("{checkinDate:");
        stringBuilder.append(realmGet$checkinDate() != null ? realmGet$checkinDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkoutDate:");
        stringBuilder.append(realmGet$checkoutDate() != null ? realmGet$checkoutDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{adults:");
        stringBuilder.append(realmGet$adults());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{children:");
        stringBuilder.append(realmGet$children());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{babies:");
        stringBuilder.append(realmGet$babies());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{availableRooms:");
        stringBuilder.append("RealmList<BookRoom>[").append(realmGet$availableRooms().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mealPlans:");
        stringBuilder.append("RealmList<MealPlan>[").append(realmGet$mealPlans().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{insuranceTiers:");
        stringBuilder.append("RealmList<InsuranceTier>[").append(realmGet$insuranceTiers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{roomDistributions:");
        stringBuilder.append("RealmList<RoomDistribution>[").append(realmGet$roomDistributions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recommendedDistribution:");
        stringBuilder.append("RealmList<RoomConfigCode>[").append(realmGet$recommendedDistribution().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{includedMealPlan:");
        stringBuilder.append(realmGet$includedMealPlan() != null ? "MealPlan" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{selectedDistributions:");
        stringBuilder.append("RealmList<RoomConfigCode>[").append(realmGet$selectedDistributions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{selectedMealPlan:");
        stringBuilder.append(realmGet$selectedMealPlan() != null ? "MealPlan" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{selectedInsurance:");
        stringBuilder.append(realmGet$selectedInsurance() != null ? realmGet$selectedInsurance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currency:");
        stringBuilder.append(realmGet$currency() != null ? realmGet$currency() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy's Realm and row pairing to the static helpers, which use it to check Realm
     * identity and take row indexes.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash combines the Realm path, the table name and the row index with the usual 17 and 31
     * multipliers, the same three values equals compares. The row index is folded by XOR of its
     * high and low 32 bits before the cast, so both halves affect the hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same class, the same Realm file path, the same
     * table name and the same row index, even if they are different Java objects.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BookRequestRealmProxy aBookRequest = (BookRequestRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aBookRequest.proxyState.getRealm$realm().getPath();
        // The path comparison also treats two null paths as equal. The table name check below
        // follows the same rule.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBookRequest.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aBookRequest.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
