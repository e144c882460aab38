/*
 * Moves Book data between the class_Book table and Java objects. initTable creates the table and
 * its two linked tables when they are missing. validateTable checks an existing table and returns
 * the BookColumnInfo whose indices every proxy instance reads. A proxy does nothing useful until a
 * Realm and a row are set on its proxyState; after that, each realmGet$/realmSet$ accessor reads
 * or writes one column of that row by index. The JSON readers, copyOrUpdate, copy and update all
 * write through those accessors, and createDetachedCopy reads through them into plain Book
 * objects. The copy routines pass one cache map down each call tree, so a linked object reached
 * twice ends up as one row or one unmanaged copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syvovan.app.models.Book;
import com.syvovan.app.models.BookAddon;
import com.syvovan.app.models.BookDontMiss;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of a Book row. The accessors read and write the stored row through proxyState
 * instead of the fields inherited from Book. The static helpers create and validate the table and
 * move Book data between JSON, unmanaged objects and the Realm. The 39 persisted fields (37
 * strings and two link lists) are listed separately in BookColumnInfo, FIELD_NAMES, initTable,
 * validateTable and every copy routine, so a field change must be made in all of them together.
 */
public class BookRealmProxy extends Book
    implements RealmObjectProxy, BookRealmProxyInterface {

    /**
     * Column indices of the Book table, each looked up by name in the table passed in, so the
     * accessors can index the row directly. The indices hold only for that table's layout.
     */
    static final class BookColumnInfo extends ColumnInfo {

        /**
         * Index of the primary-key column. The key accessors read and write through it, and
         * validateTable reads it for the nullability check before looking the key column up again
         * by name for the primary-key and search-index checks.
         */
        public final long reservationNumberIndex;
        /**
         * Each index below is a column position that holds only for the table this BookColumnInfo
         * was built from. The matching realmGet$ and realmSet$ pair uses it as is, with no further
         * lookup.
         */
        public final long hotelPostalCodeIndex;
        public final long howToGoIndex;
        public final long reservationDateIndex;
        public final long hotelLongitudIndex;
        public final long checkinDateIndex;
        public final long nbAdultsIndex;
        public final long insuranceNameIndex;
        public final long hotelIdIndex;
        public final long nbChildsIndex;
        public final long currencyIndex;
        public final long bookFeesIndex;
        public final long clientFirstNameIndex;
        public final long clientCivilityIndex;
        public final long hotelAddressIndex;
        public final long hotelNameIndex;
        public final long hotelEmailIndex;
        public final long totalAmountIndex;
        public final long hotelPhoneIndex;
        public final long amountToPaidIndex;
        public final long checkoutDateIndex;
        public final long nbNightsIndex;
        public final long nbPassengersIndex;
        public final long hashtagIndex;
        public final long hotelCityIndex;
        public final long clientLastNameIndex;
        public final long emailIndex;
        public final long hotelLatitudIndex;
        public final long insuranceAmountIndex;
        public final long nbBabiesIndex;
        public final long hotelCountryIndex;
        public final long amountPaidIndex;
        public final long hotelImageIndex;
        public final long reservationStatusIndex;
        public final long channelIndex;
        public final long commentsIndex;
        public final long conversionRateIndex;
        /**
         * Index of the addons link-list column. realmGet$addons and realmSet$addons pass it to
         * getLinkList, and validateTable passes it to getLinkTarget to compare the linked table
         * with class_BookAddon.
         */
        public final long addonsIndex;
        /**
         * Index of the soyez_brillants link-list column. The list accessors and the getLinkTarget
         * comparison with class_BookDontMiss in validateTable use it in the same way as
         * addonsIndex.
         */
        public final long soyez_brillantsIndex;

        /**
         * All 39 indices are resolved in the constructor, so a BookColumnInfo exists only once
         * every name has been looked up in this table. The file path and the class name Book go
         * along with each lookup.
         */
        BookColumnInfo(String path, Table table) {
            // Sized for the 39 entries put below, one per persisted field.
            Map<String, Long> indicesMap = new HashMap<String, Long>(39);
            // The lookups run in FIELD_NAMES order, but each index is whatever position the named
            // column holds in this table. A table whose columns sit in another order therefore
            // still yields correct indices.
            this.reservationNumberIndex = getValidColumnIndex(path, table, "Book", "reservationNumber");
            indicesMap.put("reservationNumber", this.reservationNumberIndex);
            this.hotelPostalCodeIndex = getValidColumnIndex(path, table, "Book", "hotelPostalCode");
            indicesMap.put("hotelPostalCode", this.hotelPostalCodeIndex);
            this.howToGoIndex = getValidColumnIndex(path, table, "Book", "howToGo");
            indicesMap.put("howToGo", this.howToGoIndex);
            this.reservationDateIndex = getValidColumnIndex(path, table, "Book", "reservationDate");
            indicesMap.put("reservationDate", this.reservationDateIndex);
            this.hotelLongitudIndex = getValidColumnIndex(path, table, "Book", "hotelLongitud");
            indicesMap.put("hotelLongitud", this.hotelLongitudIndex);
            this.checkinDateIndex = getValidColumnIndex(path, table, "Book", "checkinDate");
            indicesMap.put("checkinDate", this.checkinDateIndex);
            this.nbAdultsIndex = getValidColumnIndex(path, table, "Book", "nbAdults");
            indicesMap.put("nbAdults", this.nbAdultsIndex);
            this.insuranceNameIndex = getValidColumnIndex(path, table, "Book", "insuranceName");
            indicesMap.put("insuranceName", this.insuranceNameIndex);
            this.hotelIdIndex = getValidColumnIndex(path, table, "Book", "hotelId");
            indicesMap.put("hotelId", this.hotelIdIndex);
            this.nbChildsIndex = getValidColumnIndex(path, table, "Book", "nbChilds");
            indicesMap.put("nbChilds", this.nbChildsIndex);
            this.currencyIndex = getValidColumnIndex(path, table, "Book", "currency");
            indicesMap.put("currency", this.currencyIndex);
            this.bookFeesIndex = getValidColumnIndex(path, table, "Book", "bookFees");
            indicesMap.put("bookFees", this.bookFeesIndex);
            this.clientFirstNameIndex = getValidColumnIndex(path, table, "Book", "clientFirstName");
            indicesMap.put("clientFirstName", this.clientFirstNameIndex);
            this.clientCivilityIndex = getValidColumnIndex(path, table, "Book", "clientCivility");
            indicesMap.put("clientCivility", this.clientCivilityIndex);
            this.hotelAddressIndex = getValidColumnIndex(path, table, "Book", "hotelAddress");
            indicesMap.put("hotelAddress", this.hotelAddressIndex);
            this.hotelNameIndex = getValidColumnIndex(path, table, "Book", "hotelName");
            indicesMap.put("hotelName", this.hotelNameIndex);
            this.hotelEmailIndex = getValidColumnIndex(path, table, "Book", "hotelEmail");
            indicesMap.put("hotelEmail", this.hotelEmailIndex);
            this.totalAmountIndex = getValidColumnIndex(path, table, "Book", "totalAmount");
            indicesMap.put("totalAmount", this.totalAmountIndex);
            this.hotelPhoneIndex = getValidColumnIndex(path, table, "Book", "hotelPhone");
            indicesMap.put("hotelPhone", this.hotelPhoneIndex);
            this.amountToPaidIndex = getValidColumnIndex(path, table, "Book", "amountToPaid");
            indicesMap.put("amountToPaid", this.amountToPaidIndex);
            this.checkoutDateIndex = getValidColumnIndex(path, table, "Book", "checkoutDate");
            indicesMap.put("checkoutDate", this.checkoutDateIndex);
            this.nbNightsIndex = getValidColumnIndex(path, table, "Book", "nbNights");
            indicesMap.put("nbNights", this.nbNightsIndex);
            this.nbPassengersIndex = getValidColumnIndex(path, table, "Book", "nbPassengers");
            indicesMap.put("nbPassengers", this.nbPassengersIndex);
            this.hashtagIndex = getValidColumnIndex(path, table, "Book", "hashtag");
            indicesMap.put("hashtag", this.hashtagIndex);
            this.hotelCityIndex = getValidColumnIndex(path, table, "Book", "hotelCity");
            indicesMap.put("hotelCity", this.hotelCityIndex);
            this.clientLastNameIndex = getValidColumnIndex(path, table, "Book", "clientLastName");
            indicesMap.put("clientLastName", this.clientLastNameIndex);
            this.emailIndex = getValidColumnIndex(path, table, "Book", "email");
            indicesMap.put("email", this.emailIndex);
            this.hotelLatitudIndex = getValidColumnIndex(path, table, "Book", "hotelLatitud");
            indicesMap.put("hotelLatitud", this.hotelLatitudIndex);
            this.insuranceAmountIndex = getValidColumnIndex(path, table, "Book", "insuranceAmount");
            indicesMap.put("insuranceAmount", this.insuranceAmountIndex);
            this.nbBabiesIndex = getValidColumnIndex(path, table, "Book", "nbBabies");
            indicesMap.put("nbBabies", this.nbBabiesIndex);
            this.hotelCountryIndex = getValidColumnIndex(path, table, "Book", "hotelCountry");
            indicesMap.put("hotelCountry", this.hotelCountryIndex);
            this.amountPaidIndex = getValidColumnIndex(path, table, "Book", "amountPaid");
            indicesMap.put("amountPaid", this.amountPaidIndex);
            this.hotelImageIndex = getValidColumnIndex(path, table, "Book", "hotelImage");
            indicesMap.put("hotelImage", this.hotelImageIndex);
            this.reservationStatusIndex = getValidColumnIndex(path, table, "Book", "reservationStatus");
            indicesMap.put("reservationStatus", this.reservationStatusIndex);
            this.channelIndex = getValidColumnIndex(path, table, "Book", "channel");
            indicesMap.put("channel", this.channelIndex);
            this.commentsIndex = getValidColumnIndex(path, table, "Book", "comments");
            indicesMap.put("comments", this.commentsIndex);
            this.conversionRateIndex = getValidColumnIndex(path, table, "Book", "conversionRate");
            indicesMap.put("conversionRate", this.conversionRateIndex);
            // The link-list columns are resolved by name exactly like the strings. Their LIST type
            // and target table are only checked later, in validateTable.
            this.addonsIndex = getValidColumnIndex(path, table, "Book", "addons");
            indicesMap.put("addons", this.addonsIndex);
            this.soyez_brillantsIndex = getValidColumnIndex(path, table, "Book", "soyez_brillants");
            indicesMap.put("soyez_brillants", this.soyez_brillantsIndex);

            // Hands the name-to-index map to ColumnInfo; it holds the same 39 entries as the
            // fields above.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once from the constructor argument. Every accessor indexes the bound row with it, so it
     * has to describe the same table as the row later stored in proxyState.
     */
    private final BookColumnInfo columnInfo;
    /**
     * Created by the constructor with this proxy as its owner. Every accessor goes through it for
     * both the Realm validity check and the row it reads or writes.
     */
    private final ProxyState proxyState;
    /**
     * Filled by the first realmGet$addons call and then kept for the life of the proxy, so every
     * later call returns the same wrapper. realmSet$addons does not replace it; the setter edits
     * the row's link list directly.
     */
    private RealmList<BookAddon> addonsRealmList;
    /**
     * Cached wrapper for the soyez_brillants link list. It is filled and reused in the same way as
     * addonsRealmList.
     */
    private RealmList<BookDontMiss> soyez_brillantsRealmList;

    /**
     * Persisted field names in the same order as the columns initTable creates. The list is
     * unmodifiable, so getFieldNames returns it directly.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Filled in the same column order initTable uses, ending with the two link-list names.
        // Only the wrapped form built from this list is kept.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("reservationNumber");
        fieldNames.add("hotelPostalCode");
        fieldNames.add("howToGo");
        fieldNames.add("reservationDate");
        fieldNames.add("hotelLongitud");
        fieldNames.add("checkinDate");
        fieldNames.add("nbAdults");
        fieldNames.add("insuranceName");
        fieldNames.add("hotelId");
        fieldNames.add("nbChilds");
        fieldNames.add("currency");
        fieldNames.add("bookFees");
        fieldNames.add("clientFirstName");
        fieldNames.add("clientCivility");
        fieldNames.add("hotelAddress");
        fieldNames.add("hotelName");
        fieldNames.add("hotelEmail");
        fieldNames.add("totalAmount");
        fieldNames.add("hotelPhone");
        fieldNames.add("amountToPaid");
        fieldNames.add("checkoutDate");
        fieldNames.add("nbNights");
        fieldNames.add("nbPassengers");
        fieldNames.add("hashtag");
        fieldNames.add("hotelCity");
        fieldNames.add("clientLastName");
        fieldNames.add("email");
        fieldNames.add("hotelLatitud");
        fieldNames.add("insuranceAmount");
        fieldNames.add("nbBabies");
        fieldNames.add("hotelCountry");
        fieldNames.add("amountPaid");
        fieldNames.add("hotelImage");
        fieldNames.add("reservationStatus");
        fieldNames.add("channel");
        fieldNames.add("comments");
        fieldNames.add("conversionRate");
        fieldNames.add("addons");
        fieldNames.add("soyez_brillants");
        // Only the unmodifiable wrapper is stored. The ArrayList is local to this static block, so
        // nothing can add, remove or reorder names after the class is loaded.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The ColumnInfo passed in must be the BookColumnInfo for this schema, or the cast fails. The
     * proxy starts with no Realm or row; callers such as createOrUpdateUsingJsonObject and
     * copyOrUpdate attach both through proxyState before any accessor runs, since every accessor
     * uses them.
     */
    BookRealmProxy(ColumnInfo columnInfo) {
        // The cast runs at construction. A ColumnInfo of another model type therefore fails here
        // with ClassCastException rather than later inside an accessor.
        this.columnInfo = (BookColumnInfo) columnInfo;
        // ProxyState is given Book.class and this proxy. The Realm and row it will hold are not
        // known yet at this point.
        this.proxyState = new ProxyState<Book>(Book.class, this);
    }

    /**
     * Every accessor calls checkIfValid on the owning Realm before touching the row.
     */
    @SuppressWarnings("cast")
    public String realmGet$reservationNumber() {
        // checkIfValid runs before the row is touched, so whatever it rejects is reported before
        // any read happens.
        proxyState.getRealm$realm().checkIfValid();
        // Reads column reservationNumberIndex of the bound row. The index comes from columnInfo,
        // so the result is correct only when the row belongs to the table columnInfo was built
        // from.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.reservationNumberIndex);
    }

    /**
     * reservationNumber is the primary key and its column is non-nullable, so null is refused with
     * IllegalArgumentException instead of being written.
     */
    public void realmSet$reservationNumber(String value) {
        // Validity is checked before the null test. On an invalid Realm, the checkIfValid failure
        // therefore comes first, even for a null value.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field reservationNumber to null.");
        } else {
            // A non-null key is written straight to the key column. This setter makes no lookup
            // for another row that already holds the same key.
            proxyState.getRow$realm().setString(columnInfo.reservationNumberIndex, (String) value);
        }
    }

    /**
     * Optional string getters may return null, matching the nullable columns created in initTable.
     */
    @SuppressWarnings("cast")
    public String realmGet$hotelPostalCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hotelPostalCodeIndex);
    }

    /**
     * A null value stores a null cell rather than an empty string, so a later read returns null
     * again. Every optional string setter through conversionRate follows this pattern.
     */
    public void realmSet$hotelPostalCode(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hotelPostalCodeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.hotelPostalCodeIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$howToGo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.howToGoIndex);
    }

    public void realmSet$howToGo(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.howToGoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.howToGoIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$reservationDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.reservationDateIndex);
    }

    /**
     * reservationDate is kept as text. The setter does no date parsing or format check, so any
     * string is stored as given.
     */
    public void realmSet$reservationDate(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.reservationDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.reservationDateIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$hotelLongitud() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hotelLongitudIndex);
    }

    /**
     * The longitude goes into a string column. No numeric or range check is made, so a value such
     * as "abc" is stored as is.
     */
    public void realmSet$hotelLongitud(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hotelLongitudIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.hotelLongitudIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$checkinDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.checkinDateIndex);
    }

    /**
     * checkinDate is stored as plain text with no date parsing, so its format is whatever the
     * caller passes.
     */
    public void realmSet$checkinDate(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.checkinDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.checkinDateIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$nbAdults() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nbAdultsIndex);
    }

    /**
     * The adult count is stored as text. "2" and "02" are therefore two different stored values,
     * and nothing here stops a count that is not a number.
     */
    public void realmSet$nbAdults(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nbAdultsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nbAdultsIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$insuranceName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.insuranceNameIndex);
    }

    public void realmSet$insuranceName(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.insuranceNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.insuranceNameIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$hotelId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hotelIdIndex);
    }

    public void realmSet$hotelId(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hotelIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.hotelIdIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$nbChilds() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nbChildsIndex);
    }

    /**
     * The child count is text like nbAdults, with no numeric check on the way in.
     */
    public void realmSet$nbChilds(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nbChildsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nbChildsIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$currency() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.currencyIndex);
    }

    public void realmSet$currency(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.currencyIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.currencyIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$bookFees() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bookFeesIndex);
    }

    /**
     * Fees are stored as text without numeric parsing, so their format and decimal separator are
     * whatever the caller passes.
     */
    public void realmSet$bookFees(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bookFeesIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bookFeesIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$clientFirstName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.clientFirstNameIndex);
    }

    public void realmSet$clientFirstName(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.clientFirstNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.clientFirstNameIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$clientCivility() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.clientCivilityIndex);
    }

    public void realmSet$clientCivility(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.clientCivilityIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.clientCivilityIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$hotelAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hotelAddressIndex);
    }

    public void realmSet$hotelAddress(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hotelAddressIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.hotelAddressIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$hotelName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hotelNameIndex);
    }

    public void realmSet$hotelName(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hotelNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.hotelNameIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$hotelEmail() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hotelEmailIndex);
    }

    public void realmSet$hotelEmail(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hotelEmailIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.hotelEmailIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$totalAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.totalAmountIndex);
    }

    /**
     * totalAmount is a string column. Nothing here checks it against bookFees, amountPaid or
     * amountToPaid.
     */
    public void realmSet$totalAmount(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.totalAmountIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.totalAmountIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$hotelPhone() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hotelPhoneIndex);
    }

    public void realmSet$hotelPhone(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hotelPhoneIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.hotelPhoneIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$amountToPaid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.amountToPaidIndex);
    }

    /**
     * amountToPaid is stored as given. It is not computed from totalAmount and amountPaid anywhere
     * in this class.
     */
    public void realmSet$amountToPaid(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.amountToPaidIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.amountToPaidIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$checkoutDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.checkoutDateIndex);
    }

    /**
     * checkoutDate is text. Nothing here compares it with checkinDate or checks that it comes
     * later.
     */
    public void realmSet$checkoutDate(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.checkoutDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.checkoutDateIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$nbNights() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nbNightsIndex);
    }

    /**
     * The night count is stored as text. It is not derived from checkinDate and checkoutDate here,
     * so the three values can disagree.
     */
    public void realmSet$nbNights(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nbNightsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nbNightsIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$nbPassengers() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nbPassengersIndex);
    }

    /**
     * nbPassengers is stored independently. It is not computed from nbAdults, nbChilds and
     * nbBabies in this class.
     */
    public void realmSet$nbPassengers(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nbPassengersIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nbPassengersIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$hashtag() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hashtagIndex);
    }

    public void realmSet$hashtag(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hashtagIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.hashtagIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$hotelCity() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hotelCityIndex);
    }

    public void realmSet$hotelCity(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hotelCityIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.hotelCityIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$clientLastName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.clientLastNameIndex);
    }

    public void realmSet$clientLastName(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.clientLastNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.clientLastNameIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$email() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.emailIndex);
    }

    public void realmSet$email(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.emailIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.emailIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$hotelLatitud() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hotelLatitudIndex);
    }

    /**
     * The latitude is a string column, like hotelLongitud, so no range check applies.
     */
    public void realmSet$hotelLatitud(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hotelLatitudIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.hotelLatitudIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$insuranceAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.insuranceAmountIndex);
    }

    public void realmSet$insuranceAmount(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.insuranceAmountIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.insuranceAmountIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$nbBabies() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nbBabiesIndex);
    }

    public void realmSet$nbBabies(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nbBabiesIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nbBabiesIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$hotelCountry() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hotelCountryIndex);
    }

    public void realmSet$hotelCountry(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hotelCountryIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.hotelCountryIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$amountPaid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.amountPaidIndex);
    }

    /**
     * amountPaid is stored as text with no parsing, like the other amount fields.
     */
    public void realmSet$amountPaid(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.amountPaidIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.amountPaidIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$hotelImage() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.hotelImageIndex);
    }

    public void realmSet$hotelImage(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hotelImageIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.hotelImageIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$reservationStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.reservationStatusIndex);
    }

    public void realmSet$reservationStatus(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.reservationStatusIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.reservationStatusIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$channel() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.channelIndex);
    }

    public void realmSet$channel(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.channelIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.channelIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$comments() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.commentsIndex);
    }

    public void realmSet$comments(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.commentsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.commentsIndex, (String) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$conversionRate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.conversionRateIndex);
    }

    /**
     * conversionRate is stored as text. No conversion between currencies happens in this class.
     */
    public void realmSet$conversionRate(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.conversionRateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.conversionRateIndex, (String) value);
        }
    }

    /**
     * Returns a list backed by the row's links rather than a snapshot. Adding to or removing from
     * it changes the stored links of this Book.
     */
    public RealmList<BookAddon> realmGet$addons() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (addonsRealmList != null) {
            // The cached wrapper is returned without reading the row again. It stays tied to the
            // row that was bound when it was built.
            return addonsRealmList;
        } else {
            // getLinkList takes the column index from columnInfo. The wrapper built from it is
            // stored before returning, so later calls skip this step.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.addonsIndex);
            // The wrapper gets BookAddon.class, the link view and this proxy's Realm. It is kept
            // in the field, so every later call returns this same instance.
            addonsRealmList = new RealmList<BookAddon>(BookAddon.class, linkView, proxyState.getRealm$realm());
            return addonsRealmList;
        }
    }

    /**
     * Replaces the stored links with those of value. Every element must already be a managed
     * BookAddon from this same Realm instance; unlike copyOrUpdate, this setter copies nothing
     * into the Realm.
     */
    public void realmSet$addons(RealmList<BookAddon> value) {
        proxyState.getRealm$realm().checkIfValid();
        // The link view is fetched from the row on each call instead of through addonsRealmList,
        // so the setter works whether or not the getter has run before.
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.addonsIndex);
        // The links are cleared before the null check, so null leaves an empty list rather than
        // keeping the old links.
        links.clear();
        if (value == null) {
            return;
        }
        // value is iterated as RealmModel, so that RealmObject.isValid and the RealmObjectProxy
        // casts below can be applied to each element.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            // Elements are checked one at a time after the clear. If one fails, the list has
            // already been emptied and keeps the elements added before it.
            if (!RealmObject.isValid(linkedObject)) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Realm instances are compared by reference, so an element from another instance fails
            // even when both instances open the same file.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Each link stores the target's row index, so adding the same object twice gives two
            // entries.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Same caching as realmGet$addons: one wrapper per proxy around the row's link list.
     */
    public RealmList<BookDontMiss> realmGet$soyez_brillants() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (soyez_brillantsRealmList != null) {
            return soyez_brillantsRealmList;
        } else {
            // The link view comes from the soyez_brillants column index, and the wrapper built
            // from it is cached before returning.
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.soyez_brillantsIndex);
            soyez_brillantsRealmList = new RealmList<BookDontMiss>(BookDontMiss.class, linkView, proxyState.getRealm$realm());
            return soyez_brillantsRealmList;
        }
    }

    /**
     * Same rules as realmSet$addons: the list is cleared first, null leaves it empty, and every
     * element must be valid and belong to this Realm instance.
     */
    public void realmSet$soyez_brillants(RealmList<BookDontMiss> value) {
        proxyState.getRealm$realm().checkIfValid();
        // The link view is fetched from the row here, not from the cached soyez_brillantsRealmList
        // wrapper.
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.soyez_brillantsIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!RealmObject.isValid(linkedObject)) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Creates class_Book with its 39 columns on first use and returns the existing table
     * otherwise.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // hasTable decides between the two paths. Columns are added only in the branch where
        // class_Book did not exist before this call.
        if (!transaction.hasTable("class_Book")) {
            // Columns are added in the same order as FIELD_NAMES, so at creation column i carries
            // the i-th name in that list.
            Table table = transaction.getTable("class_Book");
            // reservationNumber is the only string column created non-nullable (false); every
            // other string column passes true.
            table.addColumn(RealmFieldType.STRING, "reservationNumber", false);
            table.addColumn(RealmFieldType.STRING, "hotelPostalCode", true);
            table.addColumn(RealmFieldType.STRING, "howToGo", true);
            table.addColumn(RealmFieldType.STRING, "reservationDate", true);
            table.addColumn(RealmFieldType.STRING, "hotelLongitud", true);
            table.addColumn(RealmFieldType.STRING, "checkinDate", true);
            table.addColumn(RealmFieldType.STRING, "nbAdults", true);
            table.addColumn(RealmFieldType.STRING, "insuranceName", true);
            table.addColumn(RealmFieldType.STRING, "hotelId", true);
            table.addColumn(RealmFieldType.STRING, "nbChilds", true);
            table.addColumn(RealmFieldType.STRING, "currency", true);
            table.addColumn(RealmFieldType.STRING, "bookFees", true);
            table.addColumn(RealmFieldType.STRING, "clientFirstName", true);
            table.addColumn(RealmFieldType.STRING, "clientCivility", true);
            table.addColumn(RealmFieldType.STRING, "hotelAddress", true);
            table.addColumn(RealmFieldType.STRING, "hotelName", true);
            table.addColumn(RealmFieldType.STRING, "hotelEmail", true);
            table.addColumn(RealmFieldType.STRING, "totalAmount", true);
            table.addColumn(RealmFieldType.STRING, "hotelPhone", true);
            table.addColumn(RealmFieldType.STRING, "amountToPaid", true);
            table.addColumn(RealmFieldType.STRING, "checkoutDate", true);
            table.addColumn(RealmFieldType.STRING, "nbNights", true);
            table.addColumn(RealmFieldType.STRING, "nbPassengers", true);
            table.addColumn(RealmFieldType.STRING, "hashtag", true);
            table.addColumn(RealmFieldType.STRING, "hotelCity", true);
            table.addColumn(RealmFieldType.STRING, "clientLastName", true);
            table.addColumn(RealmFieldType.STRING, "email", true);
            table.addColumn(RealmFieldType.STRING, "hotelLatitud", true);
            table.addColumn(RealmFieldType.STRING, "insuranceAmount", true);
            table.addColumn(RealmFieldType.STRING, "nbBabies", true);
            table.addColumn(RealmFieldType.STRING, "hotelCountry", true);
            table.addColumn(RealmFieldType.STRING, "amountPaid", true);
            table.addColumn(RealmFieldType.STRING, "hotelImage", true);
            table.addColumn(RealmFieldType.STRING, "reservationStatus", true);
            table.addColumn(RealmFieldType.STRING, "channel", true);
            table.addColumn(RealmFieldType.STRING, "comments", true);
            table.addColumn(RealmFieldType.STRING, "conversionRate", true);
            // The target table is checked again here because only a missing table is created. An
            // existing class_BookAddon is used as it stands.
            if (!transaction.hasTable("class_BookAddon")) {
                BookAddonRealmProxy.initTable(transaction);
            }
            // A link column needs its target table, so class_BookAddon is created first when it is
            // missing. The table is then read back by name for addColumnLink.
            table.addColumnLink(RealmFieldType.LIST, "addons", transaction.getTable("class_BookAddon"));
            // Same pattern for class_BookDontMiss, the target of the soyez_brillants list.
            if (!transaction.hasTable("class_BookDontMiss")) {
                BookDontMissRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "soyez_brillants", transaction.getTable("class_BookDontMiss"));
            // The key column gets a search index and is then made the primary key. validateTable
            // demands both, so a table created without either would fail its own validation.
            table.addSearchIndex(table.getColumnIndex("reservationNumber"));
            table.setPrimaryKey("reservationNumber");
            // Returns the newly built table. The return below is reached only when class_Book
            // already existed on entry.
            return table;
        }
        // An existing table is returned without looking at its columns; validateTable is where a
        // mismatch is caught.
        return transaction.getTable("class_Book");
    }

    /**
     * Checks that an existing class_Book matches this model and returns its column indices. Any
     * mismatch throws RealmMigrationNeededException carrying the file path. The one exception is a
     * nullable key column that holds nulls, which throws IllegalStateException.
     */
    public static BookColumnInfo validateTable(ImplicitTransaction transaction) {
        // Checked first, since every later step reads the table. A file without class_Book reports
        // a missing class rather than a column problem.
        if (!transaction.hasTable("class_Book")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Book class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Book");
        // Counts all columns of the stored table, link columns included.
        final long columnCount = table.getColumnCount();
        // The count must be exactly 39: 37 string columns plus the two link lists. An extra column
        // fails here just as a missing one does, before any name is checked.
        if (columnCount != 39) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 39 but was " + columnCount);
        }
        // Maps stored column names to types, so the checks below can tell a missing field from one
        // with the wrong type.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Column indices run from 0 to columnCount - 1, which after the count check above means 0
        // to 38.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column indices are resolved here, before the per-field checks, because the nullability
        // and link checks below read them.
        final BookColumnInfo columnInfo = new BookColumnInfo(transaction.getPath(), table);

        // Fields are looked up by name in columnTypes, so the stored column order does not matter
        // for these checks. Only names, types, count and nullability do.
        if (!columnTypes.containsKey("reservationNumber")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'reservationNumber' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // A column that exists with another type fails here. The containsKey check above has
        // already ruled out a null lookup result.
        if (columnTypes.get("reservationNumber") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'reservationNumber' in existing Realm file.");
        }
        // findFirstNull returns -1 when no row holds null, so a nullable key column that happens
        // to hold no nulls passes this check. Only stored nulls raise IllegalStateException, not a
        // migration exception.
        if (table.isColumnNullable(columnInfo.reservationNumberIndex)) {
            // A nullable primary key column that already holds null values cannot be migrated.
            if (table.findFirstNull(columnInfo.reservationNumberIndex) != -1L) {
                throw new IllegalStateException("Cannot migrate an object with null value in field 'reservationNumber'. Either maintain the same type for primary key field 'reservationNumber', or remove the object with null value before migration.");
            }
        }
        // The stored primary key must be exactly this column, so a key set on any other column
        // fails.
        if (table.getPrimaryKey() != table.getColumnIndex("reservationNumber")) {
            // getPrimaryKey gives the key's column index, which is compared with the index found
            // by name for reservationNumber.
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'reservationNumber' in existing Realm file. Add @PrimaryKey.");
        }
        // Runs only after the primary-key test passes, so a table with neither a primary key nor
        // an index reports the primary key first.
        if (!table.hasSearchIndex(table.getColumnIndex("reservationNumber"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'reservationNumber' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Every optional string column from here on must be stored as nullable. A stored
        // non-nullable column fails even though non-null values would fit it.
        if (!columnTypes.containsKey("hotelPostalCode")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hotelPostalCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Each optional string gets the same checks in the same order: presence, then STRING type,
        // then nullability. The first failure throws, so a file with several problems reports only
        // the first one met in FIELD_NAMES order.
        if (columnTypes.get("hotelPostalCode") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hotelPostalCode' in existing Realm file.");
        }
        // Nullability is read through columnInfo, whose indices were resolved by name from this
        // same table.
        if (!table.isColumnNullable(columnInfo.hotelPostalCodeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hotelPostalCode' is required. Either set @Required to field 'hotelPostalCode' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("howToGo")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'howToGo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("howToGo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'howToGo' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.howToGoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'howToGo' is required. Either set @Required to field 'howToGo' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("reservationDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'reservationDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("reservationDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'reservationDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.reservationDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'reservationDate' is required. Either set @Required to field 'reservationDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("hotelLongitud")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hotelLongitud' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hotelLongitud") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hotelLongitud' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.hotelLongitudIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hotelLongitud' is required. Either set @Required to field 'hotelLongitud' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("checkinDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'checkinDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("checkinDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'checkinDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.checkinDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'checkinDate' is required. Either set @Required to field 'checkinDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("nbAdults")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nbAdults' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nbAdults") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nbAdults' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nbAdultsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nbAdults' is required. Either set @Required to field 'nbAdults' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("insuranceName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'insuranceName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("insuranceName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'insuranceName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.insuranceNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'insuranceName' is required. Either set @Required to field 'insuranceName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("hotelId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hotelId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hotelId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hotelId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.hotelIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hotelId' is required. Either set @Required to field 'hotelId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("nbChilds")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nbChilds' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nbChilds") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nbChilds' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nbChildsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nbChilds' is required. Either set @Required to field 'nbChilds' or migrate using RealmObjectSchema.setNullable().");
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
        if (!columnTypes.containsKey("bookFees")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bookFees' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bookFees") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'bookFees' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.bookFeesIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'bookFees' is required. Either set @Required to field 'bookFees' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("clientFirstName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'clientFirstName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("clientFirstName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'clientFirstName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.clientFirstNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'clientFirstName' is required. Either set @Required to field 'clientFirstName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("clientCivility")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'clientCivility' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("clientCivility") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'clientCivility' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.clientCivilityIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'clientCivility' is required. Either set @Required to field 'clientCivility' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("hotelAddress")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hotelAddress' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hotelAddress") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hotelAddress' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.hotelAddressIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hotelAddress' is required. Either set @Required to field 'hotelAddress' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("hotelName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hotelName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hotelName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hotelName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.hotelNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hotelName' is required. Either set @Required to field 'hotelName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("hotelEmail")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hotelEmail' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hotelEmail") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hotelEmail' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.hotelEmailIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hotelEmail' is required. Either set @Required to field 'hotelEmail' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("totalAmount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'totalAmount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("totalAmount") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'totalAmount' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.totalAmountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'totalAmount' is required. Either set @Required to field 'totalAmount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("hotelPhone")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hotelPhone' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hotelPhone") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hotelPhone' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.hotelPhoneIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hotelPhone' is required. Either set @Required to field 'hotelPhone' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("amountToPaid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'amountToPaid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("amountToPaid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'amountToPaid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.amountToPaidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'amountToPaid' is required. Either set @Required to field 'amountToPaid' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("checkoutDate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'checkoutDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("checkoutDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'checkoutDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.checkoutDateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'checkoutDate' is required. Either set @Required to field 'checkoutDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("nbNights")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nbNights' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nbNights") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nbNights' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nbNightsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nbNights' is required. Either set @Required to field 'nbNights' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("nbPassengers")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nbPassengers' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nbPassengers") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nbPassengers' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nbPassengersIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nbPassengers' is required. Either set @Required to field 'nbPassengers' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("hashtag")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hashtag' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hashtag") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hashtag' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.hashtagIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hashtag' is required. Either set @Required to field 'hashtag' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("hotelCity")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hotelCity' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hotelCity") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hotelCity' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.hotelCityIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hotelCity' is required. Either set @Required to field 'hotelCity' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("clientLastName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'clientLastName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("clientLastName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'clientLastName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.clientLastNameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'clientLastName' is required. Either set @Required to field 'clientLastName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("email")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'email' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("email") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'email' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.emailIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'email' is required. Either set @Required to field 'email' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("hotelLatitud")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hotelLatitud' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hotelLatitud") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hotelLatitud' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.hotelLatitudIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hotelLatitud' is required. Either set @Required to field 'hotelLatitud' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("insuranceAmount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'insuranceAmount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("insuranceAmount") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'insuranceAmount' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.insuranceAmountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'insuranceAmount' is required. Either set @Required to field 'insuranceAmount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("nbBabies")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'nbBabies' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nbBabies") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'nbBabies' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.nbBabiesIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'nbBabies' is required. Either set @Required to field 'nbBabies' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("hotelCountry")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hotelCountry' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hotelCountry") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hotelCountry' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.hotelCountryIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hotelCountry' is required. Either set @Required to field 'hotelCountry' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("amountPaid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'amountPaid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("amountPaid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'amountPaid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.amountPaidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'amountPaid' is required. Either set @Required to field 'amountPaid' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("hotelImage")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'hotelImage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hotelImage") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'hotelImage' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.hotelImageIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'hotelImage' is required. Either set @Required to field 'hotelImage' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("reservationStatus")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'reservationStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("reservationStatus") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'reservationStatus' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.reservationStatusIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'reservationStatus' is required. Either set @Required to field 'reservationStatus' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("channel")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'channel' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("channel") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'channel' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.channelIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'channel' is required. Either set @Required to field 'channel' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("comments")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'comments' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("comments") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'comments' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.commentsIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'comments' is required. Either set @Required to field 'comments' or migrate using RealmObjectSchema.setNullable().");
        }
        // conversionRate is the last string field checked. After it, only the two link lists
        // remain.
        if (!columnTypes.containsKey("conversionRate")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'conversionRate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("conversionRate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'conversionRate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.conversionRateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'conversionRate' is required. Either set @Required to field 'conversionRate' or migrate using RealmObjectSchema.setNullable().");
        }
        // A link field must be of type LIST and its target table must exist. The target's schema
        // must also match class_BookAddon, so a list pointing at another class fails.
        if (!columnTypes.containsKey("addons")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'addons'");
        }
        // A link column stored with any type other than LIST fails here, before the target table
        // is looked at.
        if (columnTypes.get("addons") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'BookAddon' for field 'addons'");
        }
        // The target table must exist in the file on its own; the presence of the link column
        // alone does not pass this check.
        if (!transaction.hasTable("class_BookAddon")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_BookAddon' for field 'addons'");
        }
        // Fetched by name, so its schema can be compared with the table that the addons column
        // actually links to.
        Table addonsTable = transaction.getTable("class_BookAddon");
        // Compares the table this column actually links to with class_BookAddon.
        if (!table.getLinkTarget(columnInfo.addonsIndex).hasSameSchema(addonsTable)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'addons': '" + table.getLinkTarget(columnInfo.addonsIndex).getName() + "' expected - was '" + addonsTable.getName() + "'");
        }
        // Same checks as addons, against class_BookDontMiss.
        if (!columnTypes.containsKey("soyez_brillants")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'soyez_brillants'");
        }
        if (columnTypes.get("soyez_brillants") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'BookDontMiss' for field 'soyez_brillants'");
        }
        if (!transaction.hasTable("class_BookDontMiss")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_BookDontMiss' for field 'soyez_brillants'");
        }
        // Fetched by name for the same schema comparison, this time against the soyez_brillants
        // link target.
        Table soyez_brillantsTable = transaction.getTable("class_BookDontMiss");
        if (!table.getLinkTarget(columnInfo.soyez_brillantsIndex).hasSameSchema(soyez_brillantsTable)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'soyez_brillants': '" + table.getLinkTarget(columnInfo.soyez_brillantsIndex).getName() + "' expected - was '" + soyez_brillantsTable.getName() + "'");
        }
        // Reached only when every check has passed, so the returned indices describe a table whose
        // columns all match this model.
        return columnInfo;
    }

    /**
     * Must match the name used in initTable and validateTable; the class_ prefix is part of the
     * stored table name.
     */
    public static String getTableName() {
        return "class_Book";
    }

    /**
     * Returns the shared unmodifiable list. Callers get the same instance each time and cannot
     * change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Applies a JSONObject to a Book. With update set, a row whose key equals the JSON
     * reservationNumber is reused; otherwise a new object is created. Only keys present in the
     * JSON are written, so on update every other field keeps its stored value.
     */
    @SuppressWarnings("cast")
    public static Book createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // obj stays null until either a matching row is bound or a new object is created below.
        Book obj = null;
        // With update off, the lookup is skipped entirely, so a JSON key already present in the
        // table goes to createObject like any other key.
        if (update) {
            // The table and its primary-key column index are read only when update is set. They
            // come from the table itself, not from columnInfo.
            Table table = realm.getTable(Book.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            // org.json's isNull is also true for a missing key. A JSON object without
            // reservationNumber therefore leaves rowIndex at -1 and falls through to creating a
            // new object.
            if (!json.isNull("reservationNumber")) {
                // getString is read only after the isNull test, so a present, non-null key is
                // always searched for. A key that matches no row leaves rowIndex at -1.
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("reservationNumber"));
            }
            // Only a found row gets a proxy here. The object returned in this case is a new
            // BookRealmProxy, separate from any other proxy that may already exist for the same
            // row.
            if (rowIndex != -1L) {
                // A fresh proxy is bound directly to the matching row, so every write below
                // changes that stored row instead of a copy.
                obj = new BookRealmProxy(realm.schema.getColumnInfo(Book.class));
                ((RealmObjectProxy) obj).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
            }
        }
        // obj is still null here when update is off or no row matched the key.
        if (obj == null) {
            // The key goes to createObject whenever the JSON has one, including an explicit null.
            // With no key present at all, the object is created without one.
            if (json.has("reservationNumber")) {
                if (json.isNull("reservationNumber")) {
                    // Reached for a JSON null key in either mode, since with update set a null key
                    // also skips the lookup above.
                    obj = (BookRealmProxy) realm.createObject(Book.class, null);
                } else {
                    // With update set, this branch means the key was present but matched no row;
                    // with update off, it is the normal path for a keyed object.
                    obj = (BookRealmProxy) realm.createObject(Book.class, json.getString("reservationNumber"));
                }
            } else {
                // No key in the JSON: createObject is called without one, and the
                // reservationNumber setter below does not run either.
                obj = (BookRealmProxy) realm.createObject(Book.class);
            }
        }
        // The key is written again even on a found or freshly keyed row. An explicit JSON null
        // reaches the non-nullable setter, which throws IllegalArgumentException.
        if (json.has("reservationNumber")) {
            if (json.isNull("reservationNumber")) {
                ((BookRealmProxyInterface) obj).realmSet$reservationNumber(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$reservationNumber((String) json.getString("reservationNumber"));
            }
        }
        // The same rule holds for every optional field below. A missing key leaves the field as
        // stored, an explicit JSON null stores null, and any other value is written through
        // getString.
        if (json.has("hotelPostalCode")) {
            if (json.isNull("hotelPostalCode")) {
                ((BookRealmProxyInterface) obj).realmSet$hotelPostalCode(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$hotelPostalCode((String) json.getString("hotelPostalCode"));
            }
        }
        if (json.has("howToGo")) {
            if (json.isNull("howToGo")) {
                ((BookRealmProxyInterface) obj).realmSet$howToGo(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$howToGo((String) json.getString("howToGo"));
            }
        }
        if (json.has("reservationDate")) {
            if (json.isNull("reservationDate")) {
                ((BookRealmProxyInterface) obj).realmSet$reservationDate(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$reservationDate((String) json.getString("reservationDate"));
            }
        }
        if (json.has("hotelLongitud")) {
            if (json.isNull("hotelLongitud")) {
                ((BookRealmProxyInterface) obj).realmSet$hotelLongitud(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$hotelLongitud((String) json.getString("hotelLongitud"));
            }
        }
        if (json.has("checkinDate")) {
            if (json.isNull("checkinDate")) {
                ((BookRealmProxyInterface) obj).realmSet$checkinDate(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$checkinDate((String) json.getString("checkinDate"));
            }
        }
        // getString coerces values that are not strings, so a JSON number such as 2 for nbAdults
        // is stored as the text "2".
        if (json.has("nbAdults")) {
            if (json.isNull("nbAdults")) {
                ((BookRealmProxyInterface) obj).realmSet$nbAdults(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$nbAdults((String) json.getString("nbAdults"));
            }
        }
        if (json.has("insuranceName")) {
            if (json.isNull("insuranceName")) {
                ((BookRealmProxyInterface) obj).realmSet$insuranceName(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$insuranceName((String) json.getString("insuranceName"));
            }
        }
        if (json.has("hotelId")) {
            if (json.isNull("hotelId")) {
                ((BookRealmProxyInterface) obj).realmSet$hotelId(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$hotelId((String) json.getString("hotelId"));
            }
        }
        if (json.has("nbChilds")) {
            if (json.isNull("nbChilds")) {
                ((BookRealmProxyInterface) obj).realmSet$nbChilds(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$nbChilds((String) json.getString("nbChilds"));
            }
        }
        if (json.has("currency")) {
            if (json.isNull("currency")) {
                ((BookRealmProxyInterface) obj).realmSet$currency(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$currency((String) json.getString("currency"));
            }
        }
        if (json.has("bookFees")) {
            if (json.isNull("bookFees")) {
                ((BookRealmProxyInterface) obj).realmSet$bookFees(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$bookFees((String) json.getString("bookFees"));
            }
        }
        if (json.has("clientFirstName")) {
            if (json.isNull("clientFirstName")) {
                ((BookRealmProxyInterface) obj).realmSet$clientFirstName(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$clientFirstName((String) json.getString("clientFirstName"));
            }
        }
        if (json.has("clientCivility")) {
            if (json.isNull("clientCivility")) {
                ((BookRealmProxyInterface) obj).realmSet$clientCivility(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$clientCivility((String) json.getString("clientCivility"));
            }
        }
        if (json.has("hotelAddress")) {
            if (json.isNull("hotelAddress")) {
                ((BookRealmProxyInterface) obj).realmSet$hotelAddress(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$hotelAddress((String) json.getString("hotelAddress"));
            }
        }
        if (json.has("hotelName")) {
            if (json.isNull("hotelName")) {
                ((BookRealmProxyInterface) obj).realmSet$hotelName(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$hotelName((String) json.getString("hotelName"));
            }
        }
        if (json.has("hotelEmail")) {
            if (json.isNull("hotelEmail")) {
                ((BookRealmProxyInterface) obj).realmSet$hotelEmail(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$hotelEmail((String) json.getString("hotelEmail"));
            }
        }
        if (json.has("totalAmount")) {
            if (json.isNull("totalAmount")) {
                ((BookRealmProxyInterface) obj).realmSet$totalAmount(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$totalAmount((String) json.getString("totalAmount"));
            }
        }
        if (json.has("hotelPhone")) {
            if (json.isNull("hotelPhone")) {
                ((BookRealmProxyInterface) obj).realmSet$hotelPhone(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$hotelPhone((String) json.getString("hotelPhone"));
            }
        }
        if (json.has("amountToPaid")) {
            if (json.isNull("amountToPaid")) {
                ((BookRealmProxyInterface) obj).realmSet$amountToPaid(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$amountToPaid((String) json.getString("amountToPaid"));
            }
        }
        if (json.has("checkoutDate")) {
            if (json.isNull("checkoutDate")) {
                ((BookRealmProxyInterface) obj).realmSet$checkoutDate(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$checkoutDate((String) json.getString("checkoutDate"));
            }
        }
        if (json.has("nbNights")) {
            if (json.isNull("nbNights")) {
                ((BookRealmProxyInterface) obj).realmSet$nbNights(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$nbNights((String) json.getString("nbNights"));
            }
        }
        if (json.has("nbPassengers")) {
            if (json.isNull("nbPassengers")) {
                ((BookRealmProxyInterface) obj).realmSet$nbPassengers(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$nbPassengers((String) json.getString("nbPassengers"));
            }
        }
        if (json.has("hashtag")) {
            if (json.isNull("hashtag")) {
                ((BookRealmProxyInterface) obj).realmSet$hashtag(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$hashtag((String) json.getString("hashtag"));
            }
        }
        if (json.has("hotelCity")) {
            if (json.isNull("hotelCity")) {
                ((BookRealmProxyInterface) obj).realmSet$hotelCity(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$hotelCity((String) json.getString("hotelCity"));
            }
        }
        if (json.has("clientLastName")) {
            if (json.isNull("clientLastName")) {
                ((BookRealmProxyInterface) obj).realmSet$clientLastName(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$clientLastName((String) json.getString("clientLastName"));
            }
        }
        if (json.has("email")) {
            if (json.isNull("email")) {
                ((BookRealmProxyInterface) obj).realmSet$email(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$email((String) json.getString("email"));
            }
        }
        if (json.has("hotelLatitud")) {
            if (json.isNull("hotelLatitud")) {
                ((BookRealmProxyInterface) obj).realmSet$hotelLatitud(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$hotelLatitud((String) json.getString("hotelLatitud"));
            }
        }
        if (json.has("insuranceAmount")) {
            if (json.isNull("insuranceAmount")) {
                ((BookRealmProxyInterface) obj).realmSet$insuranceAmount(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$insuranceAmount((String) json.getString("insuranceAmount"));
            }
        }
        if (json.has("nbBabies")) {
            if (json.isNull("nbBabies")) {
                ((BookRealmProxyInterface) obj).realmSet$nbBabies(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$nbBabies((String) json.getString("nbBabies"));
            }
        }
        if (json.has("hotelCountry")) {
            if (json.isNull("hotelCountry")) {
                ((BookRealmProxyInterface) obj).realmSet$hotelCountry(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$hotelCountry((String) json.getString("hotelCountry"));
            }
        }
        if (json.has("amountPaid")) {
            if (json.isNull("amountPaid")) {
                ((BookRealmProxyInterface) obj).realmSet$amountPaid(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$amountPaid((String) json.getString("amountPaid"));
            }
        }
        if (json.has("hotelImage")) {
            if (json.isNull("hotelImage")) {
                ((BookRealmProxyInterface) obj).realmSet$hotelImage(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$hotelImage((String) json.getString("hotelImage"));
            }
        }
        if (json.has("reservationStatus")) {
            if (json.isNull("reservationStatus")) {
                ((BookRealmProxyInterface) obj).realmSet$reservationStatus(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$reservationStatus((String) json.getString("reservationStatus"));
            }
        }
        if (json.has("channel")) {
            if (json.isNull("channel")) {
                ((BookRealmProxyInterface) obj).realmSet$channel(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$channel((String) json.getString("channel"));
            }
        }
        if (json.has("comments")) {
            if (json.isNull("comments")) {
                ((BookRealmProxyInterface) obj).realmSet$comments(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$comments((String) json.getString("comments"));
            }
        }
        if (json.has("conversionRate")) {
            if (json.isNull("conversionRate")) {
                ((BookRealmProxyInterface) obj).realmSet$conversionRate(null);
            } else {
                ((BookRealmProxyInterface) obj).realmSet$conversionRate((String) json.getString("conversionRate"));
            }
        }
        // A JSON null empties the list through the setter. An array replaces the list: the list is
        // cleared, then each element is created or updated with the same update flag and appended
        // in array order. An empty array leaves the list empty.
        if (json.has("addons")) {
            if (json.isNull("addons")) {
                ((BookRealmProxyInterface) obj).realmSet$addons(null);
            } else {
                ((BookRealmProxyInterface) obj).realmGet$addons().clear();
                // getJSONArray throws JSONException when the value is not an array. That happens
                // after the stored list has already been cleared, so the list is left empty.
                JSONArray array = json.getJSONArray("addons");
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject(i) requires each element to be an object. Each child is
                    // created or updated before it is appended, so an exception midway leaves the
                    // rows made so far and a partly rebuilt list.
                    BookAddon item = BookAddonRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((BookRealmProxyInterface) obj).realmGet$addons().add(item);
                }
            }
        }
        // Same rules as addons above, with BookDontMiss items.
        if (json.has("soyez_brillants")) {
            if (json.isNull("soyez_brillants")) {
                ((BookRealmProxyInterface) obj).realmSet$soyez_brillants(null);
            } else {
                ((BookRealmProxyInterface) obj).realmGet$soyez_brillants().clear();
                JSONArray array = json.getJSONArray("soyez_brillants");
                for (int i = 0; i < array.length(); i++) {
                    // BookDontMiss items follow the same order: the child is created or updated
                    // first, then appended.
                    BookDontMiss item = BookDontMissRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((BookRealmProxyInterface) obj).realmGet$soyez_brillants().add(item);
                }
            }
        }
        // Returns the created or found object. On update, any field absent from the JSON still
        // holds its old stored value.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new Book and never looks up an existing row.
     * The object is created before any name is read, so reservationNumber is not passed to
     * createObject and is only set when its name appears.
     */
    @SuppressWarnings("cast")
    public static Book createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Because the object exists before parsing starts, a parse error later leaves it created,
        // with whatever fields were set before the error.
        Book obj = realm.createObject(Book.class);
        // The reader must be positioned at the start of an object; any other token makes
        // beginObject fail.
        reader.beginObject();
        while (reader.hasNext()) {
            // Names are matched exactly and case-sensitively with equals. Each known name has its
            // own branch, which consumes that name's value.
            String name = reader.nextName();
            // A null key from the stream reaches the non-nullable setter, which throws
            // IllegalArgumentException after the object has already been created.
            if (name.equals("reservationNumber")) {
                // The null token is consumed with skipValue before the setter runs. Otherwise the
                // reader would still be on the value when nextName is called.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$reservationNumber(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$reservationNumber((String) reader.nextString());
                }
            } else if (name.equals("hotelPostalCode")) {
                // nextString also accepts a number token and returns its text, so 2 becomes "2". A
                // boolean, object or array token makes it throw instead.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$hotelPostalCode(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$hotelPostalCode((String) reader.nextString());
                }
            } else if (name.equals("howToGo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$howToGo(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$howToGo((String) reader.nextString());
                }
            } else if (name.equals("reservationDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$reservationDate(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$reservationDate((String) reader.nextString());
                }
            } else if (name.equals("hotelLongitud")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$hotelLongitud(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$hotelLongitud((String) reader.nextString());
                }
            } else if (name.equals("checkinDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$checkinDate(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$checkinDate((String) reader.nextString());
                }
            } else if (name.equals("nbAdults")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$nbAdults(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$nbAdults((String) reader.nextString());
                }
            } else if (name.equals("insuranceName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$insuranceName(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$insuranceName((String) reader.nextString());
                }
            } else if (name.equals("hotelId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$hotelId(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$hotelId((String) reader.nextString());
                }
            } else if (name.equals("nbChilds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$nbChilds(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$nbChilds((String) reader.nextString());
                }
            } else if (name.equals("currency")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$currency(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$currency((String) reader.nextString());
                }
            } else if (name.equals("bookFees")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$bookFees(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$bookFees((String) reader.nextString());
                }
            } else if (name.equals("clientFirstName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$clientFirstName(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$clientFirstName((String) reader.nextString());
                }
            } else if (name.equals("clientCivility")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$clientCivility(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$clientCivility((String) reader.nextString());
                }
            } else if (name.equals("hotelAddress")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$hotelAddress(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$hotelAddress((String) reader.nextString());
                }
            } else if (name.equals("hotelName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$hotelName(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$hotelName((String) reader.nextString());
                }
            } else if (name.equals("hotelEmail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$hotelEmail(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$hotelEmail((String) reader.nextString());
                }
            } else if (name.equals("totalAmount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$totalAmount(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$totalAmount((String) reader.nextString());
                }
            } else if (name.equals("hotelPhone")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$hotelPhone(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$hotelPhone((String) reader.nextString());
                }
            } else if (name.equals("amountToPaid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$amountToPaid(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$amountToPaid((String) reader.nextString());
                }
            } else if (name.equals("checkoutDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$checkoutDate(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$checkoutDate((String) reader.nextString());
                }
            } else if (name.equals("nbNights")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$nbNights(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$nbNights((String) reader.nextString());
                }
            } else if (name.equals("nbPassengers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$nbPassengers(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$nbPassengers((String) reader.nextString());
                }
            } else if (name.equals("hashtag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$hashtag(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$hashtag((String) reader.nextString());
                }
            } else if (name.equals("hotelCity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$hotelCity(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$hotelCity((String) reader.nextString());
                }
            } else if (name.equals("clientLastName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$clientLastName(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$clientLastName((String) reader.nextString());
                }
            } else if (name.equals("email")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$email(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$email((String) reader.nextString());
                }
            } else if (name.equals("hotelLatitud")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$hotelLatitud(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$hotelLatitud((String) reader.nextString());
                }
            } else if (name.equals("insuranceAmount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$insuranceAmount(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$insuranceAmount((String) reader.nextString());
                }
            } else if (name.equals("nbBabies")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$nbBabies(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$nbBabies((String) reader.nextString());
                }
            } else if (name.equals("hotelCountry")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$hotelCountry(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$hotelCountry((String) reader.nextString());
                }
            } else if (name.equals("amountPaid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$amountPaid(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$amountPaid((String) reader.nextString());
                }
            } else if (name.equals("hotelImage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$hotelImage(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$hotelImage((String) reader.nextString());
                }
            } else if (name.equals("reservationStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$reservationStatus(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$reservationStatus((String) reader.nextString());
                }
            } else if (name.equals("channel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$channel(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$channel((String) reader.nextString());
                }
            } else if (name.equals("comments")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$comments(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$comments((String) reader.nextString());
                }
            } else if (name.equals("conversionRate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$conversionRate(null);
                } else {
                    ((BookRealmProxyInterface) obj).realmSet$conversionRate((String) reader.nextString());
                }
            } else if (name.equals("addons")) {
                if (reader.peek() == JsonToken.NULL) {
                    // A null array empties addons through the setter, which clears the row's
                    // links.
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$addons(null);
                } else {
                    // Each element is parsed from the same reader and appended. The list is not
                    // cleared first, so a name repeated in the stream appends the second array
                    // after the first.
                    reader.beginArray();
                    // The loop ends when hasNext reports the end of the array. An empty array
                    // therefore appends nothing.
                    while (reader.hasNext()) {
                        // The same reader is passed on, so the child consumes its element before
                        // hasNext is checked again.
                        BookAddon item = BookAddonRealmProxy.createUsingJsonStream(realm, reader);
                        ((BookRealmProxyInterface) obj).realmGet$addons().add(item);
                    }
                    // Closes the array, so the outer loop resumes at the next name.
                    reader.endArray();
                }
            } else if (name.equals("soyez_brillants")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookRealmProxyInterface) obj).realmSet$soyez_brillants(null);
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        BookDontMiss item = BookDontMissRealmProxy.createUsingJsonStream(realm, reader);
                        ((BookRealmProxyInterface) obj).realmGet$soyez_brillants().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Names that are not Book fields are skipped together with their whole value, so
                // extra keys do not stop the parse.
                reader.skipValue();
            }
        }
        // Balances beginObject above and leaves the reader just past this object for the caller.
        reader.endObject();
        // Returns the new object. Fields whose names did not appear in the stream keep whatever
        // createObject gave them.
        return obj;
    }

    /**
     * Returns a managed Book for the given object. An object from a Realm on another thread is
     * refused, and one already in this Realm's file comes back unchanged. Otherwise, when update
     * is set and a row with the same key exists, the data is written into that row; in every other
     * case it is copied into a new row.
     */
    public static Book copyOrUpdate(Realm realm, Book object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The thread check runs before the same-file check. If the two were swapped, an object
        // bound to another thread's Realm on the same file would be returned unchanged, as though
        // it could be used here.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            // Thrown before the cache is consulted, so an object from another thread is refused
            // even when the cache already holds it.
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Files are matched by path, not by Realm instance, so an object from another instance of
        // the same file on this thread is returned unchanged. An unmanaged object, or a proxy with
        // no Realm attached, fails both checks and is copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // Returned as is, without copying or updating, even when update is set.
            return object;
        }
        // The cache is keyed by the source object. A hit means this call tree has already copied
        // or bound the object, and that result is returned.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Book) cachedRealmObject;
        }
        Book realmObject = null;
        // canUpdate starts from update and is cleared when no row matches, while update itself is
        // kept and passed on to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            // The table is looked up by model class, and its primary-key index is read from the
            // table, not from columnInfo.
            Table table = realm.getTable(Book.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The lookup uses the incoming object's key, and the matching row, if any, is the one
            // update overwrites.
            String value = ((BookRealmProxyInterface) object).realmGet$reservationNumber();
            // findFirstString gives the first row whose key column equals value, or -1 when none
            // does, which is what the comparison below tests.
            long rowIndex = table.findFirstString(pkColumnIndex, value);
            if (rowIndex != -1L) {
                // A new proxy is bound to the found row with the schema's column info, the same
                // binding steps createOrUpdateUsingJsonObject uses.
                realmObject = new BookRealmProxy(realm.schema.getColumnInfo(Book.class));
                ((RealmObjectProxy) realmObject).realmGet$proxyState().setRealm$realm(realm);
                ((RealmObjectProxy) realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
                // The existing row is cached before update runs. A child list that leads back to
                // this object then reuses the row instead of copying the object a second time.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this key, so fall back to copy. The update flag is still passed on
                // for the linked objects.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // update writes every non-key field and rebuilds both lists on the bound row.
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by newObject's reservationNumber, then copies every string field and
     * both lists into it.
     */
    public static Book copy(Realm realm, Book newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The key is passed to createObject when the row is made. The setter just below writes the
        // same key again.
        Book realmObject = realm.createObject(Book.class, ((BookRealmProxyInterface) newObject).realmGet$reservationNumber());
        // The new row is cached before the lists are copied. A cycle that leads back to newObject
        // then resolves to this row instead of starting another copy of it.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((BookRealmProxyInterface) realmObject).realmSet$reservationNumber(((BookRealmProxyInterface) newObject).realmGet$reservationNumber());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelPostalCode(((BookRealmProxyInterface) newObject).realmGet$hotelPostalCode());
        ((BookRealmProxyInterface) realmObject).realmSet$howToGo(((BookRealmProxyInterface) newObject).realmGet$howToGo());
        ((BookRealmProxyInterface) realmObject).realmSet$reservationDate(((BookRealmProxyInterface) newObject).realmGet$reservationDate());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelLongitud(((BookRealmProxyInterface) newObject).realmGet$hotelLongitud());
        ((BookRealmProxyInterface) realmObject).realmSet$checkinDate(((BookRealmProxyInterface) newObject).realmGet$checkinDate());
        ((BookRealmProxyInterface) realmObject).realmSet$nbAdults(((BookRealmProxyInterface) newObject).realmGet$nbAdults());
        ((BookRealmProxyInterface) realmObject).realmSet$insuranceName(((BookRealmProxyInterface) newObject).realmGet$insuranceName());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelId(((BookRealmProxyInterface) newObject).realmGet$hotelId());
        ((BookRealmProxyInterface) realmObject).realmSet$nbChilds(((BookRealmProxyInterface) newObject).realmGet$nbChilds());
        ((BookRealmProxyInterface) realmObject).realmSet$currency(((BookRealmProxyInterface) newObject).realmGet$currency());
        ((BookRealmProxyInterface) realmObject).realmSet$bookFees(((BookRealmProxyInterface) newObject).realmGet$bookFees());
        ((BookRealmProxyInterface) realmObject).realmSet$clientFirstName(((BookRealmProxyInterface) newObject).realmGet$clientFirstName());
        ((BookRealmProxyInterface) realmObject).realmSet$clientCivility(((BookRealmProxyInterface) newObject).realmGet$clientCivility());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelAddress(((BookRealmProxyInterface) newObject).realmGet$hotelAddress());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelName(((BookRealmProxyInterface) newObject).realmGet$hotelName());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelEmail(((BookRealmProxyInterface) newObject).realmGet$hotelEmail());
        ((BookRealmProxyInterface) realmObject).realmSet$totalAmount(((BookRealmProxyInterface) newObject).realmGet$totalAmount());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelPhone(((BookRealmProxyInterface) newObject).realmGet$hotelPhone());
        ((BookRealmProxyInterface) realmObject).realmSet$amountToPaid(((BookRealmProxyInterface) newObject).realmGet$amountToPaid());
        ((BookRealmProxyInterface) realmObject).realmSet$checkoutDate(((BookRealmProxyInterface) newObject).realmGet$checkoutDate());
        ((BookRealmProxyInterface) realmObject).realmSet$nbNights(((BookRealmProxyInterface) newObject).realmGet$nbNights());
        ((BookRealmProxyInterface) realmObject).realmSet$nbPassengers(((BookRealmProxyInterface) newObject).realmGet$nbPassengers());
        ((BookRealmProxyInterface) realmObject).realmSet$hashtag(((BookRealmProxyInterface) newObject).realmGet$hashtag());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelCity(((BookRealmProxyInterface) newObject).realmGet$hotelCity());
        ((BookRealmProxyInterface) realmObject).realmSet$clientLastName(((BookRealmProxyInterface) newObject).realmGet$clientLastName());
        ((BookRealmProxyInterface) realmObject).realmSet$email(((BookRealmProxyInterface) newObject).realmGet$email());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelLatitud(((BookRealmProxyInterface) newObject).realmGet$hotelLatitud());
        ((BookRealmProxyInterface) realmObject).realmSet$insuranceAmount(((BookRealmProxyInterface) newObject).realmGet$insuranceAmount());
        ((BookRealmProxyInterface) realmObject).realmSet$nbBabies(((BookRealmProxyInterface) newObject).realmGet$nbBabies());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelCountry(((BookRealmProxyInterface) newObject).realmGet$hotelCountry());
        ((BookRealmProxyInterface) realmObject).realmSet$amountPaid(((BookRealmProxyInterface) newObject).realmGet$amountPaid());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelImage(((BookRealmProxyInterface) newObject).realmGet$hotelImage());
        ((BookRealmProxyInterface) realmObject).realmSet$reservationStatus(((BookRealmProxyInterface) newObject).realmGet$reservationStatus());
        ((BookRealmProxyInterface) realmObject).realmSet$channel(((BookRealmProxyInterface) newObject).realmGet$channel());
        ((BookRealmProxyInterface) realmObject).realmSet$comments(((BookRealmProxyInterface) newObject).realmGet$comments());
        ((BookRealmProxyInterface) realmObject).realmSet$conversionRate(((BookRealmProxyInterface) newObject).realmGet$conversionRate());

        // A null list in the source is skipped, leaving the new row's list empty.
        RealmList<BookAddon> addonsList = ((BookRealmProxyInterface) newObject).realmGet$addons();
        // The source list is read by index, and each element is linked in order, so the new row
        // keeps the source's element order.
        if (addonsList != null) {
            RealmList<BookAddon> addonsRealmList = ((BookRealmProxyInterface) realmObject).realmGet$addons();
            for (int i = 0; i < addonsList.size(); i++) {
                BookAddon addonsItem = addonsList.get(i);
                // Items found in cache were already copied during this call and are linked again
                // instead of being copied twice.
                BookAddon cacheaddons = (BookAddon) cache.get(addonsItem);
                // cache.get returns the managed object already made for this element, matched by
                // the source element itself.
                if (cacheaddons != null) {
                    addonsRealmList.add(cacheaddons);
                } else {
                    // The caller's update flag is passed on to the child copy.
                    addonsRealmList.add(BookAddonRealmProxy.copyOrUpdate(realm, addonsList.get(i), update, cache));
                }
            }
        }

        // soyez_brillants goes through the same null check, cache lookup and copyOrUpdate call as
        // addons.
        RealmList<BookDontMiss> soyez_brillantsList = ((BookRealmProxyInterface) newObject).realmGet$soyez_brillants();
        if (soyez_brillantsList != null) {
            RealmList<BookDontMiss> soyez_brillantsRealmList = ((BookRealmProxyInterface) realmObject).realmGet$soyez_brillants();
            for (int i = 0; i < soyez_brillantsList.size(); i++) {
                BookDontMiss soyez_brillantsItem = soyez_brillantsList.get(i);
                BookDontMiss cachesoyez_brillants = (BookDontMiss) cache.get(soyez_brillantsItem);
                if (cachesoyez_brillants != null) {
                    soyez_brillantsRealmList.add(cachesoyez_brillants);
                } else {
                    soyez_brillantsRealmList.add(BookDontMissRealmProxy.copyOrUpdate(realm, soyez_brillantsList.get(i), update, cache));
                }
            }
        }
        // Returns the new row's proxy. newObject is only read, so an unmanaged source stays
        // unmanaged.
        return realmObject;
    }

    /**
     * Builds an unmanaged copy of a managed Book, descending into the linked lists up to maxDepth.
     * cache maps each managed object to its copy and to the shallowest depth at which the copy was
     * filled, so shared and cyclic references all map to one unmanaged instance.
     */
    public static Book createDetachedCopy(Book realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null object, the result is null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Keyed by the managed source object, so one row reached through two different lists maps
        // to one unmanaged copy.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Book unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: a Book first copied at depth 1 and met again at depth 2 is returned
                // from the cache, since 2 >= 1. Met again at depth 0 instead, it falls into the
                // else branch and is refilled.
                return (Book)cachedObject.object;
            } else {
                // A copy first filled deeper than the current depth is refilled in place, keeping
                // the same instance so that earlier references to it gain the extra levels.
                // Example: with maxDepth 2, a Book first reached at depth 2 got null lists;
                // reached again at depth 1, its lists are rebuilt with children at depth 2.
                unmanagedObject = (Book)cachedObject.object;
                // minDepth is lowered before the fields are refilled, so a cycle met during this
                // refill at the new depth or deeper gets the copy back instead of recursing.
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // A plain Book rather than a proxy, so the result holds no Realm or row.
            unmanagedObject = new Book();
            // The entry is cached before any field or list is filled, so a cycle back to this Book
            // finds it at the same or a greater depth and returns it instead of recursing without
            // end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((BookRealmProxyInterface) unmanagedObject).realmSet$reservationNumber(((BookRealmProxyInterface) realmObject).realmGet$reservationNumber());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$hotelPostalCode(((BookRealmProxyInterface) realmObject).realmGet$hotelPostalCode());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$howToGo(((BookRealmProxyInterface) realmObject).realmGet$howToGo());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$reservationDate(((BookRealmProxyInterface) realmObject).realmGet$reservationDate());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$hotelLongitud(((BookRealmProxyInterface) realmObject).realmGet$hotelLongitud());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$checkinDate(((BookRealmProxyInterface) realmObject).realmGet$checkinDate());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$nbAdults(((BookRealmProxyInterface) realmObject).realmGet$nbAdults());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$insuranceName(((BookRealmProxyInterface) realmObject).realmGet$insuranceName());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$hotelId(((BookRealmProxyInterface) realmObject).realmGet$hotelId());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$nbChilds(((BookRealmProxyInterface) realmObject).realmGet$nbChilds());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$currency(((BookRealmProxyInterface) realmObject).realmGet$currency());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$bookFees(((BookRealmProxyInterface) realmObject).realmGet$bookFees());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$clientFirstName(((BookRealmProxyInterface) realmObject).realmGet$clientFirstName());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$clientCivility(((BookRealmProxyInterface) realmObject).realmGet$clientCivility());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$hotelAddress(((BookRealmProxyInterface) realmObject).realmGet$hotelAddress());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$hotelName(((BookRealmProxyInterface) realmObject).realmGet$hotelName());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$hotelEmail(((BookRealmProxyInterface) realmObject).realmGet$hotelEmail());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$totalAmount(((BookRealmProxyInterface) realmObject).realmGet$totalAmount());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$hotelPhone(((BookRealmProxyInterface) realmObject).realmGet$hotelPhone());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$amountToPaid(((BookRealmProxyInterface) realmObject).realmGet$amountToPaid());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$checkoutDate(((BookRealmProxyInterface) realmObject).realmGet$checkoutDate());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$nbNights(((BookRealmProxyInterface) realmObject).realmGet$nbNights());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$nbPassengers(((BookRealmProxyInterface) realmObject).realmGet$nbPassengers());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$hashtag(((BookRealmProxyInterface) realmObject).realmGet$hashtag());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$hotelCity(((BookRealmProxyInterface) realmObject).realmGet$hotelCity());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$clientLastName(((BookRealmProxyInterface) realmObject).realmGet$clientLastName());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$email(((BookRealmProxyInterface) realmObject).realmGet$email());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$hotelLatitud(((BookRealmProxyInterface) realmObject).realmGet$hotelLatitud());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$insuranceAmount(((BookRealmProxyInterface) realmObject).realmGet$insuranceAmount());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$nbBabies(((BookRealmProxyInterface) realmObject).realmGet$nbBabies());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$hotelCountry(((BookRealmProxyInterface) realmObject).realmGet$hotelCountry());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$amountPaid(((BookRealmProxyInterface) realmObject).realmGet$amountPaid());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$hotelImage(((BookRealmProxyInterface) realmObject).realmGet$hotelImage());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$reservationStatus(((BookRealmProxyInterface) realmObject).realmGet$reservationStatus());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$channel(((BookRealmProxyInterface) realmObject).realmGet$channel());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$comments(((BookRealmProxyInterface) realmObject).realmGet$comments());
        ((BookRealmProxyInterface) unmanagedObject).realmSet$conversionRate(((BookRealmProxyInterface) realmObject).realmGet$conversionRate());
        // At the last permitted depth both lists are set to null rather than to empty lists. Null
        // then marks a list that was not copied, and an empty list means the stored list was
        // empty. With maxDepth 0 the Book is copied with both lists null.
        if (currentDepth == maxDepth) {
            ((BookRealmProxyInterface) unmanagedObject).realmSet$addons(null);
        } else {
            // The managed list is read only when another level is allowed below this one.
            RealmList<BookAddon> managedaddonsList = ((BookRealmProxyInterface) realmObject).realmGet$addons();
            // A new unmanaged list is attached first and then filled, keeping the order of the
            // managed list.
            RealmList<BookAddon> unmanagedaddonsList = new RealmList<BookAddon>();
            ((BookRealmProxyInterface) unmanagedObject).realmSet$addons(unmanagedaddonsList);
            // Children are copied one level deeper. Because currentDepth is below maxDepth in this
            // branch, nextDepth never exceeds maxDepth, so no entry in the new list comes back
            // null because of the depth limit.
            int nextDepth = currentDepth + 1;
            int size = managedaddonsList.size();
            for (int i = 0; i < size; i++) {
                // The shared cache is passed down, so Books and their children met anywhere in
                // this call tree are tracked together.
                BookAddon item = BookAddonRealmProxy.createDetachedCopy(managedaddonsList.get(i), nextDepth, maxDepth, cache);
                // Entries are added in the managed list's order, so the unmanaged list keeps the
                // stored element order.
                unmanagedaddonsList.add(item);
            }
        }
        // soyez_brillants gets the same depth test, so at any one depth both lists are either
        // copied or both set to null.
        if (currentDepth == maxDepth) {
            ((BookRealmProxyInterface) unmanagedObject).realmSet$soyez_brillants(null);
        } else {
            RealmList<BookDontMiss> managedsoyez_brillantsList = ((BookRealmProxyInterface) realmObject).realmGet$soyez_brillants();
            RealmList<BookDontMiss> unmanagedsoyez_brillantsList = new RealmList<BookDontMiss>();
            ((BookRealmProxyInterface) unmanagedObject).realmSet$soyez_brillants(unmanagedsoyez_brillantsList);
            int nextDepth = currentDepth + 1;
            int size = managedsoyez_brillantsList.size();
            for (int i = 0; i < size; i++) {
                BookDontMiss item = BookDontMissRealmProxy.createDetachedCopy(managedsoyez_brillantsList.get(i), nextDepth, maxDepth, cache);
                unmanagedsoyez_brillantsList.add(item);
            }
        }
        // Returns the same instance that is stored in the cache, whether it was newly made or
        // refilled.
        return unmanagedObject;
    }

    /**
     * Overwrites a found row with newObject's values. reservationNumber is not written, because
     * the row was found by that key and already holds it. Null strings in newObject clear the
     * stored values.
     */
    static Book update(Realm realm, Book realmObject, Book newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((BookRealmProxyInterface) realmObject).realmSet$hotelPostalCode(((BookRealmProxyInterface) newObject).realmGet$hotelPostalCode());
        ((BookRealmProxyInterface) realmObject).realmSet$howToGo(((BookRealmProxyInterface) newObject).realmGet$howToGo());
        ((BookRealmProxyInterface) realmObject).realmSet$reservationDate(((BookRealmProxyInterface) newObject).realmGet$reservationDate());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelLongitud(((BookRealmProxyInterface) newObject).realmGet$hotelLongitud());
        ((BookRealmProxyInterface) realmObject).realmSet$checkinDate(((BookRealmProxyInterface) newObject).realmGet$checkinDate());
        ((BookRealmProxyInterface) realmObject).realmSet$nbAdults(((BookRealmProxyInterface) newObject).realmGet$nbAdults());
        ((BookRealmProxyInterface) realmObject).realmSet$insuranceName(((BookRealmProxyInterface) newObject).realmGet$insuranceName());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelId(((BookRealmProxyInterface) newObject).realmGet$hotelId());
        ((BookRealmProxyInterface) realmObject).realmSet$nbChilds(((BookRealmProxyInterface) newObject).realmGet$nbChilds());
        ((BookRealmProxyInterface) realmObject).realmSet$currency(((BookRealmProxyInterface) newObject).realmGet$currency());
        ((BookRealmProxyInterface) realmObject).realmSet$bookFees(((BookRealmProxyInterface) newObject).realmGet$bookFees());
        ((BookRealmProxyInterface) realmObject).realmSet$clientFirstName(((BookRealmProxyInterface) newObject).realmGet$clientFirstName());
        ((BookRealmProxyInterface) realmObject).realmSet$clientCivility(((BookRealmProxyInterface) newObject).realmGet$clientCivility());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelAddress(((BookRealmProxyInterface) newObject).realmGet$hotelAddress());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelName(((BookRealmProxyInterface) newObject).realmGet$hotelName());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelEmail(((BookRealmProxyInterface) newObject).realmGet$hotelEmail());
        ((BookRealmProxyInterface) realmObject).realmSet$totalAmount(((BookRealmProxyInterface) newObject).realmGet$totalAmount());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelPhone(((BookRealmProxyInterface) newObject).realmGet$hotelPhone());
        ((BookRealmProxyInterface) realmObject).realmSet$amountToPaid(((BookRealmProxyInterface) newObject).realmGet$amountToPaid());
        ((BookRealmProxyInterface) realmObject).realmSet$checkoutDate(((BookRealmProxyInterface) newObject).realmGet$checkoutDate());
        ((BookRealmProxyInterface) realmObject).realmSet$nbNights(((BookRealmProxyInterface) newObject).realmGet$nbNights());
        ((BookRealmProxyInterface) realmObject).realmSet$nbPassengers(((BookRealmProxyInterface) newObject).realmGet$nbPassengers());
        ((BookRealmProxyInterface) realmObject).realmSet$hashtag(((BookRealmProxyInterface) newObject).realmGet$hashtag());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelCity(((BookRealmProxyInterface) newObject).realmGet$hotelCity());
        ((BookRealmProxyInterface) realmObject).realmSet$clientLastName(((BookRealmProxyInterface) newObject).realmGet$clientLastName());
        ((BookRealmProxyInterface) realmObject).realmSet$email(((BookRealmProxyInterface) newObject).realmGet$email());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelLatitud(((BookRealmProxyInterface) newObject).realmGet$hotelLatitud());
        ((BookRealmProxyInterface) realmObject).realmSet$insuranceAmount(((BookRealmProxyInterface) newObject).realmGet$insuranceAmount());
        ((BookRealmProxyInterface) realmObject).realmSet$nbBabies(((BookRealmProxyInterface) newObject).realmGet$nbBabies());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelCountry(((BookRealmProxyInterface) newObject).realmGet$hotelCountry());
        ((BookRealmProxyInterface) realmObject).realmSet$amountPaid(((BookRealmProxyInterface) newObject).realmGet$amountPaid());
        ((BookRealmProxyInterface) realmObject).realmSet$hotelImage(((BookRealmProxyInterface) newObject).realmGet$hotelImage());
        ((BookRealmProxyInterface) realmObject).realmSet$reservationStatus(((BookRealmProxyInterface) newObject).realmGet$reservationStatus());
        ((BookRealmProxyInterface) realmObject).realmSet$channel(((BookRealmProxyInterface) newObject).realmGet$channel());
        ((BookRealmProxyInterface) realmObject).realmSet$comments(((BookRealmProxyInterface) newObject).realmGet$comments());
        ((BookRealmProxyInterface) realmObject).realmSet$conversionRate(((BookRealmProxyInterface) newObject).realmGet$conversionRate());
        // Both the source list and the row's list are read before the clear below.
        RealmList<BookAddon> addonsList = ((BookRealmProxyInterface) newObject).realmGet$addons();
        // realmGet$addons on realmObject returns the proxy's live list, so clearing and adding
        // through it change the row's links.
        RealmList<BookAddon> addonsRealmList = ((BookRealmProxyInterface) realmObject).realmGet$addons();
        // The stored list is cleared before it is rebuilt. A null list in newObject therefore
        // leaves it empty rather than keeping the old links.
        addonsRealmList.clear();
        if (addonsList != null) {
            for (int i = 0; i < addonsList.size(); i++) {
                BookAddon addonsItem = addonsList.get(i);
                BookAddon cacheaddons = (BookAddon) cache.get(addonsItem);
                if (cacheaddons != null) {
                    // A cached item is linked as it is, without its fields being written again.
                    addonsRealmList.add(cacheaddons);
                } else {
                    // Unlike copy, which passes on the caller's flag, child copies here always get
                    // update set to true.
                    addonsRealmList.add(BookAddonRealmProxy.copyOrUpdate(realm, addonsList.get(i), true, cache));
                }
            }
        }
        // soyez_brillants is rebuilt the same way: it is cleared, then filled from newObject, with
        // update forced to true for each child.
        RealmList<BookDontMiss> soyez_brillantsList = ((BookRealmProxyInterface) newObject).realmGet$soyez_brillants();
        RealmList<BookDontMiss> soyez_brillantsRealmList = ((BookRealmProxyInterface) realmObject).realmGet$soyez_brillants();
        soyez_brillantsRealmList.clear();
        if (soyez_brillantsList != null) {
            for (int i = 0; i < soyez_brillantsList.size(); i++) {
                BookDontMiss soyez_brillantsItem = soyez_brillantsList.get(i);
                BookDontMiss cachesoyez_brillants = (BookDontMiss) cache.get(soyez_brillantsItem);
                if (cachesoyez_brillants != null) {
                    soyez_brillantsRealmList.add(cachesoyez_brillants);
                } else {
                    soyez_brillantsRealmList.add(BookDontMissRealmProxy.copyOrUpdate(realm, soyez_brillantsList.get(i), true, cache));
                }
            }
        }
        // Returns the same proxy that copyOrUpdate put in the cache for this object.
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object returns fixed text without reading the row, where the accessors below
        // would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The text has the form Book = [ followed by {name:value} entries separated by commas and
        // a closing ], for example {reservationNumber:R1},{hotelPostalCode:null},...
        StringBuilder stringBuilder = new StringBuilder("Book = [");
        stringBuilder.append("{reservationNumber:");
        // reservationNumber is non-nullable, so it is appended without a null check. The optional
        // fields print the text null for a null cell.
        stringBuilder.append(realmGet$reservationNumber());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hotelPostalCode:");
        // Each optional getter is called twice, once for the null test and once for the value, so
        // each of these fields is read twice from the row.
        stringBuilder.append(realmGet$hotelPostalCode() != null ? realmGet$hotelPostalCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{howToGo:");
        stringBuilder.append(realmGet$howToGo() != null ? realmGet$howToGo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reservationDate:");
        stringBuilder.append(realmGet$reservationDate() != null ? realmGet$reservationDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hotelLongitud:");
        stringBuilder.append(realmGet$hotelLongitud() != null ? realmGet$hotelLongitud() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkinDate:");
        stringBuilder.append(realmGet$checkinDate() != null ? realmGet$checkinDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nbAdults:");
        stringBuilder.append(realmGet$nbAdults() != null ? realmGet$nbAdults() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{insuranceName:");
        stringBuilder.append(realmGet$insuranceName() != null ? realmGet$insuranceName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hotelId:");
        stringBuilder.append(realmGet$hotelId() != null ? realmGet$hotelId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nbChilds:");
        stringBuilder.append(realmGet$nbChilds() != null ? realmGet$nbChilds() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currency:");
        stringBuilder.append(realmGet$currency() != null ? realmGet$currency() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookFees:");
        stringBuilder.append(realmGet$bookFees() != null ? realmGet$bookFees() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clientFirstName:");
        stringBuilder.append(realmGet$clientFirstName() != null ? realmGet$clientFirstName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clientCivility:");
        stringBuilder.append(realmGet$clientCivility() != null ? realmGet$clientCivility() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hotelAddress:");
        stringBuilder.append(realmGet$hotelAddress() != null ? realmGet$hotelAddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hotelName:");
        stringBuilder.append(realmGet$hotelName() != null ? realmGet$hotelName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hotelEmail:");
        stringBuilder.append(realmGet$hotelEmail() != null ? realmGet$hotelEmail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalAmount:");
        stringBuilder.append(realmGet$totalAmount() != null ? realmGet$totalAmount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hotelPhone:");
        stringBuilder.append(realmGet$hotelPhone() != null ? realmGet$hotelPhone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amountToPaid:");
        stringBuilder.append(realmGet$amountToPaid() != null ? realmGet$amountToPaid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkoutDate:");
        stringBuilder.append(realmGet$checkoutDate() != null ? realmGet$checkoutDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nbNights:");
        stringBuilder.append(realmGet$nbNights() != null ? realmGet$nbNights() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nbPassengers:");
        stringBuilder.append(realmGet$nbPassengers() != null ? realmGet$nbPassengers() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hashtag:");
        stringBuilder.append(realmGet$hashtag() != null ? realmGet$hashtag() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hotelCity:");
        stringBuilder.append(realmGet$hotelCity() != null ? realmGet$hotelCity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clientLastName:");
        stringBuilder.append(realmGet$clientLastName() != null ? realmGet$clientLastName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{email:");
        stringBuilder.append(realmGet$email() != null ? realmGet$email() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hotelLatitud:");
        stringBuilder.append(realmGet$hotelLatitud() != null ? realmGet$hotelLatitud() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{insuranceAmount:");
        stringBuilder.append(realmGet$insuranceAmount() != null ? realmGet$insuranceAmount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nbBabies:");
        stringBuilder.append(realmGet$nbBabies() != null ? realmGet$nbBabies() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hotelCountry:");
        stringBuilder.append(realmGet$hotelCountry() != null ? realmGet$hotelCountry() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amountPaid:");
        stringBuilder.append(realmGet$amountPaid() != null ? realmGet$amountPaid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hotelImage:");
        stringBuilder.append(realmGet$hotelImage() != null ? realmGet$hotelImage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reservationStatus:");
        stringBuilder.append(realmGet$reservationStatus() != null ? realmGet$reservationStatus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{channel:");
        stringBuilder.append(realmGet$channel() != null ? realmGet$channel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{comments:");
        stringBuilder.append(realmGet$comments() != null ? realmGet$comments() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{conversionRate:");
        stringBuilder.append(realmGet$conversionRate() != null ? realmGet$conversionRate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{addons:");
        // Lists print only their size, e.g. RealmList<BookAddon>[3] for three links, not their
        // elements.
        stringBuilder.append("RealmList<BookAddon>[").append(realmGet$addons().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{soyez_brillants:");
        stringBuilder.append("RealmList<BookDontMiss>[").append(realmGet$soyez_brillants().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        // Every accessor used above runs its own checkIfValid, on top of the isValid test at the
        // start.
        return stringBuilder.toString();
    }

    /**
     * Gives the static helpers access to this proxy's Realm and row, which they set after
     * construction.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Identity is the file path, table name and row index, the same parts equals compares. Two
     * proxies of the same row therefore hash alike whatever their field values.
     */
    @Override
    public int hashCode() {
        // Reads the bound Realm and row, so hashCode, like equals, needs a proxy that has already
        // been bound.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        // The row index, not the key value, enters the hash, so two rows with identical fields
        // still hash differently unless the ints collide.
        long rowIndex = proxyState.getRow$realm().getIndex();

        // 17 is the seed and 31 the multiplier; a null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by xor-ing its two halves. Example: row 5 gives
        // 5. For row 4294967297 (2^32 + 1), the low words cancel (1 ^ 1) and the cast drops the
        // remaining high bit, giving 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        // Worked order: starting from 17, the path hash p gives 31 * 17 + p, the table hash t
        // gives 31 times that plus t, and the row term is folded in the same way, all in int
        // arithmetic that may wrap.
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Same-instance shortcut, taken before any Realm or row is read.
        if (this == o) return true;
        // Classes are compared with getClass, so a proxy never equals an unmanaged Book, even one
        // with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        // The cast cannot fail after the getClass check above.
        BookRealmProxy aBook = (BookRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        // Both proxies must be bound; the other proxy's Realm is read the same way as this one's.
        String otherPath = aBook.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely, and proxies on different files are never equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBook.proxyState.getRow$realm().getTable().getName();
        // Table names are compared next, with the same null-aware pattern as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With the same file and table, the row index decides; field values are never compared.
        if (proxyState.getRow$realm().getIndex() != aBook.proxyState.getRow$realm().getIndex()) return false;

        // All three parts matched: the same file path, the same table name and the same row index.
        return true;
    }

}
