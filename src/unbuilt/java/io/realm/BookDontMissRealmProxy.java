/*
 * Maps BookDontMiss objects onto rows of the class_BookDontMiss table in a Realm, with three
 * nullable string columns: description, lat and lng. initTable creates that table. validateTable
 * checks an existing one and returns the column info whose indices the constructor and every
 * accessor rely on. Each accessor first checks that the Realm is still usable, then reads or
 * writes the row held by proxyState. Static helpers build managed objects from a JSONObject or a
 * JsonReader, copy objects into a Realm, and make detached copies up to a depth limit. equals and
 * hashCode identify an object by Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syvovan.app.models.BookDontMiss;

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

public class BookDontMissRealmProxy extends BookDontMiss
    implements RealmObjectProxy, BookDontMissRealmProxyInterface {

    /**
     * Resolves the column index of each field once for a table, so accessors address columns by
     * number instead of by name on every call.
     */
    static final class BookDontMissColumnInfo extends ColumnInfo {

        public final long descriptionIndex;
        public final long latIndex;
        public final long lngIndex;

        BookDontMissColumnInfo(String path, Table table) {
            // Sized for the three fields; the map, keyed by field name, is handed to the base
            // class through setIndicesMap.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);

            this.descriptionIndex = getValidColumnIndex(path, table, "BookDontMiss", "description");
            indicesMap.put("description", this.descriptionIndex);

            this.latIndex = getValidColumnIndex(path, table, "BookDontMiss", "lat");
            indicesMap.put("lat", this.latIndex);

            this.lngIndex = getValidColumnIndex(path, table, "BookDontMiss", "lng");
            indicesMap.put("lng", this.lngIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Holds the cast column info passed to the constructor; every getter and setter reads its
     * indices.
     */
    private final BookDontMissColumnInfo columnInfo;
    /**
     * Carries the Realm and row this object is bound to; all accessors, equals and hashCode go
     * through it.
     */
    private final ProxyState proxyState;
    /**
     * Field names in the same order as the columns added in initTable, wrapped unmodifiable so
     * callers of getFieldNames cannot alter them.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("description");
        fieldNames.add("lat");
        fieldNames.add("lng");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast means the column info must come from validateTable for this class; info built for
     * another table fails here with a ClassCastException.
     */
    BookDontMissRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (BookDontMissColumnInfo) columnInfo;
        this.proxyState = new ProxyState<BookDontMiss>(BookDontMiss.class, this);
    }

    @SuppressWarnings("cast")
    public String realmGet$description() {
        // Checks before touching the row so that use of an unusable Realm fails at once rather
        // than with a bad read.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionIndex);
    }

    public void realmSet$description(String value) {
        proxyState.getRealm$realm().checkIfValid();
        // null is written with setNull instead of being passed to setString; the column is created
        // nullable in initTable and validateTable insists on that, which is what lets this store
        // succeed.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descriptionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.descriptionIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$lat() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.latIndex);
    }

    /**
     * Same null handling as the description setter, applied to the lat column.
     */
    public void realmSet$lat(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.latIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.latIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$lng() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lngIndex);
    }

    /**
     * Same null handling as the description setter, applied to the lng column.
     */
    public void realmSet$lng(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lngIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.lngIndex, value);
    }

    /**
     * Builds the table only when it does not exist yet; an existing table is returned unchanged,
     * and its columns are checked by validateTable, not here. The third addColumn argument true
     * makes each string column nullable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BookDontMiss")) {
            Table table = transaction.getTable("class_BookDontMiss");
            table.addColumn(RealmFieldType.STRING, "description", true);
            table.addColumn(RealmFieldType.STRING, "lat", true);
            table.addColumn(RealmFieldType.STRING, "lng", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_BookDontMiss");
    }

    /**
     * Checks the stored schema in a fixed order: the table exists, it has exactly 3 columns, then
     * each field is present, typed STRING and nullable. The first mismatch throws
     * RealmMigrationNeededException carrying the file path. For example, a table with a fourth
     * column stops at the count check with "expected 3 but was 4".
     */
    public static BookDontMissColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BookDontMiss")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The BookDontMiss class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_BookDontMiss");
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Reading only columns 0 to 2 covers the whole table because the count was just checked to
        // be exactly 3.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks below need its column
        // indices.
        final BookDontMissColumnInfo columnInfo = new BookDontMissColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("description")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'description' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("description") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'description' in existing Realm file.");
        }
        // The setters store null through setNull, so a non-nullable column is rejected here.
        if (!table.isColumnNullable(columnInfo.descriptionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'description' is required. Either set @Required to field 'description' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("lat")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lat") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'lat' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.latIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lat' is required. Either set @Required to field 'lat' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("lng")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lng' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lng") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'lng' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.lngIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lng' is required. Either set @Required to field 'lng' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * The table name always carries the class_ prefix in front of the model name, matching
     * initTable and validateTable.
     */
    public static String getTableName() {
        return "class_BookDontMiss";
    }

    /**
     * Returns the shared unmodifiable list built in the static block, in table column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always inserts a new row, then sets only the keys present in the JSON. A missing key leaves
     * the field at its default, an explicit JSON null stores null, and other keys are ignored. For
     * example, {"lat":"48.8","foo":1} sets lat only and leaves description and lng unset.
     */
    @SuppressWarnings("cast")
    public static BookDontMiss createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Realm.createObject needs an open write transaction, so callers must begin one before
        // calling this.
        BookDontMiss obj = realm.createObject(BookDontMiss.class);
        if (json.has("description")) {
            if (json.isNull("description")) {
                ((BookDontMissRealmProxyInterface) obj).realmSet$description(null);
            } else {
                ((BookDontMissRealmProxyInterface) obj).realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("lat")) {
            if (json.isNull("lat")) {
                ((BookDontMissRealmProxyInterface) obj).realmSet$lat(null);
            } else {
                ((BookDontMissRealmProxyInterface) obj).realmSet$lat((String) json.getString("lat"));
            }
        }
        if (json.has("lng")) {
            if (json.isNull("lng")) {
                ((BookDontMissRealmProxyInterface) obj).realmSet$lng(null);
            } else {
                ((BookDontMissRealmProxyInterface) obj).realmSet$lng((String) json.getString("lng"));
            }
        }
        return obj;
    }

    /**
     * Reads exactly one JSON object from the stream into a new row. If a key appears twice, the
     * later value overwrites the earlier one.
     */
    @SuppressWarnings("cast")
    public static BookDontMiss createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        BookDontMiss obj = realm.createObject(BookDontMiss.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("description")) {
                // nextString cannot read a NULL token, so the null is consumed with skipValue to
                // keep the reader positioned on the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookDontMissRealmProxyInterface) obj).realmSet$description(null);
                } else {
                    ((BookDontMissRealmProxyInterface) obj).realmSet$description((String) reader.nextString());
                }
            } else if (name.equals("lat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookDontMissRealmProxyInterface) obj).realmSet$lat(null);
                } else {
                    ((BookDontMissRealmProxyInterface) obj).realmSet$lat((String) reader.nextString());
                }
            } else if (name.equals("lng")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BookDontMissRealmProxyInterface) obj).realmSet$lng(null);
                } else {
                    ((BookDontMissRealmProxyInterface) obj).realmSet$lng((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped along with their whole value, including nested objects
                // or arrays, so the loop stays aligned on member names.
                reader.skipValue();
            }
        }
        // endObject succeeds only once every member has been consumed, which the loop above
        // guarantees.
        reader.endObject();
        return obj;
    }

    /**
     * Decides in order: an object managed by a Realm on another thread is rejected, an object
     * already in a Realm with the same path is returned as is, an object already copied in this
     * pass is returned from the cache, and anything else is copied into a new row.
     */
    public static BookDontMiss copyOrUpdate(Realm realm, BookDontMiss object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache is keyed by the source object, so an object reached twice during one copy pass
        // yields a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (BookDontMiss) cachedRealmObject;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row, registers it in the cache before copying, then copies the three strings
     * from the source through the accessor interface.
     */
    public static BookDontMiss copy(Realm realm, BookDontMiss newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        BookDontMiss realmObject = realm.createObject(BookDontMiss.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((BookDontMissRealmProxyInterface) realmObject).realmSet$description(((BookDontMissRealmProxyInterface) newObject).realmGet$description());
        ((BookDontMissRealmProxyInterface) realmObject).realmSet$lat(((BookDontMissRealmProxyInterface) newObject).realmGet$lat());
        ((BookDontMissRealmProxyInterface) realmObject).realmSet$lng(((BookDontMissRealmProxyInterface) newObject).realmGet$lng());
        return realmObject;
    }

    /**
     * Produces an unmanaged BookDontMiss holding the row's current values. It returns null past
     * maxDepth or for a null input. The cache stores each copy with the smallest depth at which it
     * was reached.
     */
    public static BookDontMiss createDetachedCopy(BookDontMiss realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        BookDontMiss unmanagedObject;
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        // For example, an object first copied at depth 2 and met again at depth 1 keeps its cached
        // instance, has minDepth lowered to 1 and is refilled below. If it is met at depth 3
        // instead, 3 is at least 2, so it is returned untouched.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (BookDontMiss)cachedObject.object;
            } else {
                unmanagedObject = (BookDontMiss)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // A first encounter gets a new unmanaged instance, recorded with the current depth
            // before its fields are filled.
            unmanagedObject = new BookDontMiss();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((BookDontMissRealmProxyInterface) unmanagedObject).realmSet$description(((BookDontMissRealmProxyInterface) realmObject).realmGet$description());
        ((BookDontMissRealmProxyInterface) unmanagedObject).realmSet$lat(((BookDontMissRealmProxyInterface) realmObject).realmGet$lat());
        ((BookDontMissRealmProxyInterface) unmanagedObject).realmSet$lng(((BookDontMissRealmProxyInterface) realmObject).realmGet$lng());
        // The same instance is returned whether it was created or refilled, so earlier references
        // to it stay valid.
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // A deleted or closed-Realm object prints as "Invalid object" instead of having its row
        // read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces, for example, BookDontMiss = [{description:Tour},{lat:null},{lng:2.35}], with
        // null fields written as the text null.
        StringBuilder stringBuilder = new StringBuilder("BookDontMiss = [");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lat:");
        stringBuilder.append(realmGet$lat() != null ? realmGet$lat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lng:");
        stringBuilder.append(realmGet$lng() != null ? realmGet$lng() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash combines Realm path, table name and row index, the same three values equals
        // compares, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high and low halves; for row 5 the
        // term is 5 ^ 0 = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and share Realm path, table name and row
     * index. Separate proxy instances for the same row of the same file therefore compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means an unmanaged BookDontMiss never equals a proxy, even with
        // identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        BookDontMissRealmProxy aBookDontMiss = (BookDontMissRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aBookDontMiss.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBookDontMiss.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aBookDontMiss.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
