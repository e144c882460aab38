/*
 * Backs an InsuranceTier object with one row of the class_InsuranceTier table, so each getter or
 * setter reads or writes a column of that row through the shared ProxyState, after checking that
 * the owning Realm is still valid. Column positions come from InsuranceTierColumnInfo, which
 * validateTable builds once the stored table matches the six expected fields; initTable creates
 * that table when it is absent. Static helpers create managed objects from a JSONObject or a
 * JsonReader stream, copy plain objects into a Realm (copyOrUpdate, then copy), and copy managed
 * objects back out to plain ones with a depth-limited cache. Equality and hashing use the Realm
 * path, table name and row index, not field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syvovan.app.models.InsuranceTier;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass whose accessors replace the model's own storage with reads and writes on a table row.
 * The ColumnInfo it is given must be an InsuranceTierColumnInfo, because the constructor casts it.
 */
public class InsuranceTierRealmProxy extends InsuranceTier implements RealmObjectProxy, InsuranceTierRealmProxyInterface {

    /**
     * Resolves the table column index of each of the six fields once, so accessors can use a
     * stored index instead of looking up a name on every call.
     */
    static final class InsuranceTierColumnInfo extends ColumnInfo {

        public final long minPriceIndex;
        public final long maxPriceIndex;
        public final long priceTypeIndex;
        public final long cancelationIndex;
        public final long multiriskIndex;
        public final long foreignMultiriskIndex;

        /**
         * Fills the six index fields and a name-to-index map in the same order as FIELD_NAMES,
         * then hands the map to the base class.
         */
        InsuranceTierColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.minPriceIndex = getValidColumnIndex(path, table, "InsuranceTier", "minPrice");
            indicesMap.put("minPrice", this.minPriceIndex);

            this.maxPriceIndex = getValidColumnIndex(path, table, "InsuranceTier", "maxPrice");
            indicesMap.put("maxPrice", this.maxPriceIndex);

            this.priceTypeIndex = getValidColumnIndex(path, table, "InsuranceTier", "priceType");
            indicesMap.put("priceType", this.priceTypeIndex);

            this.cancelationIndex = getValidColumnIndex(path, table, "InsuranceTier", "cancelation");
            indicesMap.put("cancelation", this.cancelationIndex);

            this.multiriskIndex = getValidColumnIndex(path, table, "InsuranceTier", "multirisk");
            indicesMap.put("multirisk", this.multiriskIndex);

            this.foreignMultiriskIndex = getValidColumnIndex(path, table, "InsuranceTier", "foreignMultirisk");
            indicesMap.put("foreignMultirisk", this.foreignMultiriskIndex);

            // Runs only after all six entries are added, so the map handed to the base class is
            // complete.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column indices shared by all accessors; if a different ColumnInfo subtype is passed, the
     * constructor's cast throws ClassCastException.
     */
    private final InsuranceTierColumnInfo columnInfo;
    /**
     * Holds the Realm and row this proxy is bound to; every accessor, plus hashCode and equals,
     * reaches the data through it.
     */
    private final ProxyState proxyState;
    /**
     * Field names in declaration order, returned by getFieldNames. The list is wrapped as
     * unmodifiable so callers cannot change the shared instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("minPrice");
        fieldNames.add("maxPrice");
        fieldNames.add("priceType");
        fieldNames.add("cancelation");
        fieldNames.add("multirisk");
        fieldNames.add("foreignMultirisk");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    InsuranceTierRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (InsuranceTierColumnInfo) columnInfo;
        this.proxyState = new ProxyState(InsuranceTier.class, this);
    }

    /**
     * Each accessor first calls checkIfValid on the owning Realm and then reads or writes the row
     * at the index held in columnInfo. minPrice is a non-nullable double column, so the getter
     * always returns a number.
     */
    @SuppressWarnings("cast")
    public double realmGet$minPrice() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.minPriceIndex);
    }

    /**
     * Writes straight to the row; no range check is made, so a minPrice above maxPrice is stored
     * as given.
     */
    public void realmSet$minPrice(double value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.minPriceIndex, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$maxPrice() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.maxPriceIndex);
    }

    public void realmSet$maxPrice(double value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.maxPriceIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$priceType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.priceTypeIndex);
    }

    /**
     * priceType is the only nullable column: a null value is written with setNull and returns
     * early, so setString is never reached with null.
     */
    public void realmSet$priceType(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.priceTypeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.priceTypeIndex, value);
    }

    /**
     * Same pattern as minPrice, here for the cancelation double column.
     */
    @SuppressWarnings("cast")
    public double realmGet$cancelation() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.cancelationIndex);
    }

    public void realmSet$cancelation(double value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.cancelationIndex, value);
    }

    /**
     * Same pattern for the multirisk double column.
     */
    @SuppressWarnings("cast")
    public double realmGet$multirisk() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.multiriskIndex);
    }

    public void realmSet$multirisk(double value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.multiriskIndex, value);
    }

    /**
     * Same pattern for the foreignMultirisk double column.
     */
    @SuppressWarnings("cast")
    public double realmGet$foreignMultirisk() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.foreignMultiriskIndex);
    }

    public void realmSet$foreignMultirisk(double value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.foreignMultiriskIndex, value);
    }

    /**
     * Creates class_InsuranceTier with the six columns in FIELD_NAMES order when it does not exist
     * yet; only priceType is added as nullable. An existing table is returned as it is, without
     * any check of its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_InsuranceTier")) {
            Table table = transaction.getTable("class_InsuranceTier");
            table.addColumn(RealmFieldType.DOUBLE, "minPrice", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.DOUBLE, "maxPrice", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.STRING, "priceType", Table.NULLABLE);
            table.addColumn(RealmFieldType.DOUBLE, "cancelation", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.DOUBLE, "multirisk", Table.NOT_NULLABLE);
            table.addColumn(RealmFieldType.DOUBLE, "foreignMultirisk", Table.NOT_NULLABLE);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_InsuranceTier");
    }

    /**
     * Compares the stored table with the expected schema and throws RealmMigrationNeededException
     * at the first mismatch: missing table, a column count other than 6, a missing field, a wrong
     * type, or the wrong nullability. On success, returns the resolved column indices that proxies
     * are built with.
     */
    public static InsuranceTierColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_InsuranceTier")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The InsuranceTier class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_InsuranceTier");
        // Checked before the name loop, so the loop can read exactly columns 0 to 5. A table with
        // 7 columns fails here even if all six expected names are present.
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each column name to its type. A renamed column leaves the expected name out of the
        // map, which the containsKey checks below report.
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Resolved before the per-field checks because the nullability tests need the column
        // indices.
        final InsuranceTierColumnInfo columnInfo = new InsuranceTierColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("minPrice")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'minPrice' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Each double field must be a DOUBLE column that is not nullable, matching the primitive
        // getters, which cannot return null.
        if (columnTypes.get("minPrice") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'minPrice' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.minPriceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'minPrice' does support null values in the existing Realm file. Use corresponding boxed type for field 'minPrice' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("maxPrice")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'maxPrice' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("maxPrice") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'maxPrice' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.maxPriceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'maxPrice' does support null values in the existing Realm file. Use corresponding boxed type for field 'maxPrice' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("priceType")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'priceType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("priceType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'priceType' in existing Realm file.");
        }
        // The opposite rule applies to priceType: its column must be nullable, because the String
        // setter stores null.
        if (!table.isColumnNullable(columnInfo.priceTypeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'priceType' is required. Either set @Required to field 'priceType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cancelation")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'cancelation' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cancelation") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'cancelation' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.cancelationIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'cancelation' does support null values in the existing Realm file. Use corresponding boxed type for field 'cancelation' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("multirisk")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'multirisk' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("multirisk") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'multirisk' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.multiriskIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'multirisk' does support null values in the existing Realm file. Use corresponding boxed type for field 'multirisk' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("foreignMultirisk")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'foreignMultirisk' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("foreignMultirisk") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'foreignMultirisk' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.foreignMultiriskIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'foreignMultirisk' does support null values in the existing Realm file. Use corresponding boxed type for field 'foreignMultirisk' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * Same table name that initTable and validateTable use as the key for this class.
     */
    public static String getTableName() {
        return "class_InsuranceTier";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed object, then copies only the keys present in json; keys that are
     * absent leave the new row's default values. For example, {"minPrice":10.5,"priceType":null}
     * sets minPrice to 10.5 and priceType to null and leaves the other four fields untouched. A
     * JSON null for any double field throws IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    public static InsuranceTier createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // createObject adds a row to the Realm, so this must run inside a write transaction.
        InsuranceTier obj = realm.createObject(InsuranceTier.class);
        if (json.has("minPrice")) {
            if (json.isNull("minPrice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field minPrice to null.");
            } else {
                ((InsuranceTierRealmProxyInterface) obj).realmSet$minPrice((double) json.getDouble("minPrice"));
            }
        }
        if (json.has("maxPrice")) {
            if (json.isNull("maxPrice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field maxPrice to null.");
            } else {
                ((InsuranceTierRealmProxyInterface) obj).realmSet$maxPrice((double) json.getDouble("maxPrice"));
            }
        }
        if (json.has("priceType")) {
            if (json.isNull("priceType")) {
                ((InsuranceTierRealmProxyInterface) obj).realmSet$priceType(null);
            } else {
                ((InsuranceTierRealmProxyInterface) obj).realmSet$priceType((String) json.getString("priceType"));
            }
        }
        if (json.has("cancelation")) {
            if (json.isNull("cancelation")) {
                throw new IllegalArgumentException("Trying to set non-nullable field cancelation to null.");
            } else {
                ((InsuranceTierRealmProxyInterface) obj).realmSet$cancelation((double) json.getDouble("cancelation"));
            }
        }
        if (json.has("multirisk")) {
            if (json.isNull("multirisk")) {
                throw new IllegalArgumentException("Trying to set non-nullable field multirisk to null.");
            } else {
                ((InsuranceTierRealmProxyInterface) obj).realmSet$multirisk((double) json.getDouble("multirisk"));
            }
        }
        if (json.has("foreignMultirisk")) {
            if (json.isNull("foreignMultirisk")) {
                throw new IllegalArgumentException("Trying to set non-nullable field foreignMultirisk to null.");
            } else {
                ((InsuranceTierRealmProxyInterface) obj).realmSet$foreignMultirisk((double) json.getDouble("foreignMultirisk"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token, creating the managed object first and setting each
     * recognised field as its name arrives. Unknown names are skipped, and a key that appears
     * twice is written twice, so the later value wins.
     */
    @SuppressWarnings("cast")
    public static InsuranceTier createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        InsuranceTier obj = realm.createObject(InsuranceTier.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("minPrice")) {
                // skipValue consumes the null token before the throw, so the reader is left past
                // that value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field minPrice to null.");
                } else {
                    ((InsuranceTierRealmProxyInterface) obj).realmSet$minPrice((double) reader.nextDouble());
                }
            } else if (name.equals("maxPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field maxPrice to null.");
                } else {
                    ((InsuranceTierRealmProxyInterface) obj).realmSet$maxPrice((double) reader.nextDouble());
                }
            } else if (name.equals("priceType")) {
                // For priceType, a null token is consumed and stored as null rather than rejected.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InsuranceTierRealmProxyInterface) obj).realmSet$priceType(null);
                } else {
                    ((InsuranceTierRealmProxyInterface) obj).realmSet$priceType((String) reader.nextString());
                }
            } else if (name.equals("cancelation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field cancelation to null.");
                } else {
                    ((InsuranceTierRealmProxyInterface) obj).realmSet$cancelation((double) reader.nextDouble());
                }
            } else if (name.equals("multirisk")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field multirisk to null.");
                } else {
                    ((InsuranceTierRealmProxyInterface) obj).realmSet$multirisk((double) reader.nextDouble());
                }
            } else if (name.equals("foreignMultirisk")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field foreignMultirisk to null.");
                } else {
                    ((InsuranceTierRealmProxyInterface) obj).realmSet$foreignMultirisk((double) reader.nextDouble());
                }
            } else {
                // Consumes the value of an unrecognised name, nested objects included, so the next
                // nextName call stays aligned.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; the reader must end positioned after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Rejects an object managed by a Realm on another thread. Returns the input unchanged when it
     * is already managed by a Realm at the same path, and returns the earlier copy when the cache
     * already holds this object. Otherwise it makes a new managed copy.
     */
    public static InsuranceTier copyOrUpdate(Realm realm, InsuranceTier object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // The thread check comes before the same-path check, so a proxy from another thread's
        // instance of the same file is refused instead of being returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache lets one source object that is referenced several times in a single copy pass
        // map to a single new row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (InsuranceTier) cachedRealmObject;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and copies all six fields from the source through the accessor interface.
     * The source is put in the cache before the fields are set, so any later lookup of the same
     * source reuses this row.
     */
    public static InsuranceTier copy(Realm realm, InsuranceTier newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        InsuranceTier realmObject = realm.createObject(InsuranceTier.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((InsuranceTierRealmProxyInterface) realmObject).realmSet$minPrice(((InsuranceTierRealmProxyInterface) newObject).realmGet$minPrice());
        ((InsuranceTierRealmProxyInterface) realmObject).realmSet$maxPrice(((InsuranceTierRealmProxyInterface) newObject).realmGet$maxPrice());
        ((InsuranceTierRealmProxyInterface) realmObject).realmSet$priceType(((InsuranceTierRealmProxyInterface) newObject).realmGet$priceType());
        ((InsuranceTierRealmProxyInterface) realmObject).realmSet$cancelation(((InsuranceTierRealmProxyInterface) newObject).realmGet$cancelation());
        ((InsuranceTierRealmProxyInterface) realmObject).realmSet$multirisk(((InsuranceTierRealmProxyInterface) newObject).realmGet$multirisk());
        ((InsuranceTierRealmProxyInterface) realmObject).realmSet$foreignMultirisk(((InsuranceTierRealmProxyInterface) newObject).realmGet$foreignMultirisk());
        return realmObject;
    }

    /**
     * Builds a plain InsuranceTier holding the current field values, or returns null when
     * realmObject is null or currentDepth exceeds maxDepth. The cache records the shallowest depth
     * at which each source was copied. If an object was first copied at depth 2 and is met again
     * at depth 3, the earlier copy is returned as it is; if it is met at depth 1, that copy is
     * reused, its minDepth becomes 1, and its fields are filled again.
     */
    public static InsuranceTier createDetachedCopy(InsuranceTier realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        InsuranceTier unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return (InsuranceTier) cachedObject.object;
            }
            unmanagedObject = (InsuranceTier) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // A new copy is cached before its fields are filled, at the depth where it was first
            // reached.
            unmanagedObject = new InsuranceTier();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        }
        ((InsuranceTierRealmProxyInterface) unmanagedObject).realmSet$minPrice(((InsuranceTierRealmProxyInterface) realmObject).realmGet$minPrice());
        ((InsuranceTierRealmProxyInterface) unmanagedObject).realmSet$maxPrice(((InsuranceTierRealmProxyInterface) realmObject).realmGet$maxPrice());
        ((InsuranceTierRealmProxyInterface) unmanagedObject).realmSet$priceType(((InsuranceTierRealmProxyInterface) realmObject).realmGet$priceType());
        ((InsuranceTierRealmProxyInterface) unmanagedObject).realmSet$cancelation(((InsuranceTierRealmProxyInterface) realmObject).realmGet$cancelation());
        ((InsuranceTierRealmProxyInterface) unmanagedObject).realmSet$multirisk(((InsuranceTierRealmProxyInterface) realmObject).realmGet$multirisk());
        ((InsuranceTierRealmProxyInterface) unmanagedObject).realmSet$foreignMultirisk(((InsuranceTierRealmProxyInterface) realmObject).realmGet$foreignMultirisk());
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" for a row that is no longer valid instead of calling the getters on
     * it. Otherwise each field is listed as {name:value}, with a null priceType printed as the
     * text null, giving for example "InsuranceTier =
     * [{minPrice:1.0},{maxPrice:2.0},{priceType:null},...]".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("InsuranceTier = [");
        stringBuilder.append("{minPrice:");
        stringBuilder.append(realmGet$minPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxPrice:");
        stringBuilder.append(realmGet$maxPrice());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{priceType:");
        stringBuilder.append(realmGet$priceType() != null ? realmGet$priceType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cancelation:");
        stringBuilder.append(realmGet$cancelation());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{multirisk:");
        stringBuilder.append(realmGet$multirisk());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{foreignMultirisk:");
        stringBuilder.append(realmGet$foreignMultirisk());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the bound Realm and row so the static helpers can test whether an object is managed,
     * and by which Realm.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Built from the Realm path, table name and row index, so two proxies for the same row hash
     * alike, and the hash stays the same when field values change.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves; for row 5 the
        // high half is 0, so this adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are the same class, their Realms share a path, their
     * tables share a name, and they sit at the same row index. Field values are never compared, so
     * two rows holding identical values are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InsuranceTierRealmProxy aInsuranceTier = (InsuranceTierRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aInsuranceTier.proxyState.getRealm$realm().getPath();
        // A null-safe comparison: two null paths count as equal, but one null and one non-null
        // path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aInsuranceTier.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aInsuranceTier.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
