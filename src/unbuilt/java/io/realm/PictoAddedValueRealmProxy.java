/*
 * Backs a PictoAddedValue with a row in the class_PictoAddedValue table, reading and writing the
 * text and picto columns through ProxyState after checking the Realm is valid. initTable builds
 * that table and validateTable checks it, returning the column-index info the constructor casts
 * and keeps. Data becomes managed in three ways: from a JSONObject, from a streaming JsonReader,
 * or by copying an object through copyOrUpdate and copy, which share an identity cache.
 * createDetachedCopy goes the other way, into a plain object bounded by depth. equals and hashCode
 * identify a proxy by Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syvovan.app.models.PictoAddedValue;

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
 * Subclasses the model so a managed instance can stand wherever a PictoAddedValue is expected,
 * while the overridden accessors redirect field access to the table row.
 */
public class PictoAddedValueRealmProxy extends PictoAddedValue
    implements RealmObjectProxy, PictoAddedValueRealmProxyInterface {

    /**
     * Holds each field's column index, resolved once against the real table so the accessors never
     * look columns up by name.
     */
    static final class PictoAddedValueColumnInfo extends ColumnInfo {

        public final long textIndex;
        public final long pictoIndex;

        /**
         * Each index is stored both in its own field, for the accessors, and in a name-keyed map
         * handed to setIndicesMap, sized for exactly the two fields.
         */
        PictoAddedValueColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.textIndex = getValidColumnIndex(path, table, "PictoAddedValue", "text");
            indicesMap.put("text", this.textIndex);
            this.pictoIndex = getValidColumnIndex(path, table, "PictoAddedValue", "picto");
            indicesMap.put("picto", this.pictoIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Cast from the generic ColumnInfo in the constructor, so info built for another table fails
     * there with a ClassCastException.
     */
    private final PictoAddedValueColumnInfo columnInfo;
    /**
     * Carries the owning Realm and row; every accessor, equals and hashCode goes through it.
     */
    private final ProxyState proxyState;

    /**
     * Field names in declaration order, wrapped unmodifiable so callers of getFieldNames cannot
     * alter the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("text");
        fieldNames.add("picto");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    PictoAddedValueRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (PictoAddedValueColumnInfo) columnInfo;
        this.proxyState = new ProxyState<PictoAddedValue>(PictoAddedValue.class, this);
    }

    /**
     * Validity is checked before touching the row, so a Realm that is no longer usable is caught
     * before the column read.
     */
    @SuppressWarnings("cast")
    public String realmGet$text() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.textIndex);
    }

    /**
     * Null is written with setNull rather than setString; this needs the column to be nullable,
     * which initTable sets up and validateTable demands.
     */
    public void realmSet$text(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.textIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.textIndex, (String) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$picto() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pictoIndex);
    }

    /**
     * Same pattern as realmSet$text, applied to the picto column.
     */
    public void realmSet$picto(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pictoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.pictoIndex, (String) value);
    }

    /**
     * Creates the table with two nullable string columns only when it is absent; an existing table
     * is returned unchanged, so its shape is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PictoAddedValue")) {
            Table table = transaction.getTable("class_PictoAddedValue");
            table.addColumn(RealmFieldType.STRING, "text", true);
            table.addColumn(RealmFieldType.STRING, "picto", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_PictoAddedValue");
    }

    /**
     * Checks, in order, that the table exists, has exactly two columns, and that each field is
     * present, STRING typed and nullable. The first mismatch throws RealmMigrationNeededException
     * carrying the file path. For example, a table that gained a third column fails at the count
     * check before any field is examined.
     */
    public static PictoAddedValueColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PictoAddedValue")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PictoAddedValue class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PictoAddedValue");
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each column name to its type so the later checks find fields by name whatever their
        // position; with two columns confirmed above, indices 0 and 1 cover the whole table.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        final PictoAddedValueColumnInfo columnInfo = new PictoAddedValueColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("text")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'text' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("text") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'text' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.textIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'text' is required. Either set @Required to field 'text' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("picto")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'picto' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("picto") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'picto' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.pictoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'picto' is required. Either set @Required to field 'picto' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_PictoAddedValue";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row, then sets only the keys present in the JSON. An explicit JSON null
     * writes null, while an absent key leaves that column as the new row had it.
     */
    @SuppressWarnings("cast")
    public static PictoAddedValue createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        PictoAddedValue obj = realm.createObject(PictoAddedValue.class);
        if (json.has("text")) {
            if (json.isNull("text")) {
                ((PictoAddedValueRealmProxyInterface) obj).realmSet$text(null);
            } else {
                ((PictoAddedValueRealmProxyInterface) obj).realmSet$text((String) json.getString("text"));
            }
        }
        if (json.has("picto")) {
            if (json.isNull("picto")) {
                ((PictoAddedValueRealmProxyInterface) obj).realmSet$picto(null);
            } else {
                ((PictoAddedValueRealmProxyInterface) obj).realmSet$picto((String) json.getString("picto"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token. A null token must be consumed with skipValue before
     * storing null, or the reader would stay positioned on it. Unknown keys are skipped, and a key
     * repeated in the stream ends up with its last value, since each occurrence overwrites the
     * column.
     */
    @SuppressWarnings("cast")
    public static PictoAddedValue createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        PictoAddedValue obj = realm.createObject(PictoAddedValue.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("text")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PictoAddedValueRealmProxyInterface) obj).realmSet$text(null);
                } else {
                    ((PictoAddedValueRealmProxyInterface) obj).realmSet$text((String) reader.nextString());
                }
            } else if (name.equals("picto")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PictoAddedValueRealmProxyInterface) obj).realmSet$picto(null);
                } else {
                    ((PictoAddedValueRealmProxyInterface) obj).realmSet$picto((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Rejects objects owned by a Realm on another thread, then reuses a copy already made in this
     * pass. An object already managed by a Realm at the same path is returned as is, while
     * unmanaged objects, or ones from another file, go through copy.
     */
    public static PictoAddedValue copyOrUpdate(Realm realm, PictoAddedValue object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PictoAddedValue) cachedRealmObject;
        }
        return (!(object instanceof RealmObjectProxy) || ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() == null || !((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath()))
            ? copy(realm, object, update, cache)
            : object;
    }

    /**
     * The new row is put in the cache before its fields are filled, so a later reference to the
     * same source in this pass resolves to this row instead of creating another.
     */
    public static PictoAddedValue copy(Realm realm, PictoAddedValue newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        PictoAddedValue realmObject = realm.createObject(PictoAddedValue.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((PictoAddedValueRealmProxyInterface) realmObject).realmSet$text(((PictoAddedValueRealmProxyInterface) newObject).realmGet$text());
        ((PictoAddedValueRealmProxyInterface) realmObject).realmSet$picto(((PictoAddedValueRealmProxyInterface) newObject).realmGet$picto());
        return realmObject;
    }

    /**
     * Returns an unmanaged PictoAddedValue holding the row's values, or null when realmObject is
     * null or currentDepth exceeds maxDepth. The cache remembers the shallowest depth at which
     * each object was reached. For example, an object first copied at depth 3 and met again at
     * depth 1 is refilled and its minDepth lowered to 1. A later visit at depth 2 then returns it
     * unchanged because 2 >= 1.
     */
    public static PictoAddedValue createDetachedCopy(PictoAddedValue realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        PictoAddedValue standaloneObject;
        if (currentDepth <= maxDepth && realmObject != null) {
            CacheData<RealmModel> cachedObject = cache.get(realmObject);
            if (cachedObject != null) {
                // Reuse previously created object
                if (currentDepth >= cachedObject.minDepth) {
                    return (PictoAddedValue) cachedObject.object;
                } else {
                    standaloneObject = (PictoAddedValue) cachedObject.object;
                    cachedObject.minDepth = currentDepth;
                }
            } else {
                standaloneObject = new PictoAddedValue();
                cache.put(realmObject, new CacheData<RealmModel>(currentDepth, standaloneObject));
            }
            ((PictoAddedValueRealmProxyInterface) standaloneObject).realmSet$text(((PictoAddedValueRealmProxyInterface) realmObject).realmGet$text());
            ((PictoAddedValueRealmProxyInterface) standaloneObject).realmSet$picto(((PictoAddedValueRealmProxyInterface) realmObject).realmGet$picto());
        } else {
            standaloneObject = null;
        }
        return standaloneObject;
    }

    /**
     * Returns "Invalid object" without reading fields when the row is no longer valid; otherwise
     * unset fields print as the literal null, e.g. PictoAddedValue = [{text:abc},{picto:null}].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PictoAddedValue = [");
        stringBuilder.append("{text:");
        stringBuilder.append(realmGet$text() != null ? realmGet$text() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{picto:");
        stringBuilder.append(realmGet$picto() != null ? realmGet$picto() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets static helpers such as copyOrUpdate inspect another object's owning Realm through the
     * RealmObjectProxy interface.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Starts at 17 and multiplies by 31 before adding each of path, table name and row index, so
     * it agrees with equals. The long index is folded to an int by XORing its high and low 32
     * bits.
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
     * Two proxies are equal when they point at the same row (same Realm path, table name and row
     * index), not when their values match. The getClass check means a plain unmanaged
     * PictoAddedValue never equals a proxy, even with identical fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PictoAddedValueRealmProxy aPictoAddedValue = (PictoAddedValueRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aPictoAddedValue.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPictoAddedValue.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aPictoAddedValue.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
