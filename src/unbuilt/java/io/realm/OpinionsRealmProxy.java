/*
 * Maps the Opinions model onto a seven-column Realm table holding one integer count and six float
 * grades, none of them nullable. The static methods set up or check that table: initTable adds the
 * columns when the table is absent, and validateTable checks an existing one and returns the
 * column indices. Other static methods build managed rows from a JSONObject, from a streaming
 * JsonReader or from another Opinions, or turn a managed row back into a plain Opinions. Each
 * instance wraps one row, and every accessor reaches its column through the indices in columnInfo.
 * Equality and hashing go by Realm path, table name and row index, not by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syvovan.app.models.Opinions;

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
 * Subclassing Opinions lets a managed row stand in wherever an Opinions is expected, while the
 * realmGet$/realmSet$ overrides send each field access to the row instead of a Java field.
 */
public class OpinionsRealmProxy extends Opinions
    implements RealmObjectProxy, OpinionsRealmProxyInterface {

    /**
     * Holds the column position of each of the seven fields in one particular table, so the
     * accessors do not have to look columns up by name.
     */
    static final class OpinionsColumnInfo extends ColumnInfo {

        public final long opinionCountIndex;
        public final long generalGradeIndex;
        public final long locationGradeIndex;
        public final long publicAreaGradeIndex;
        public final long roomGradeIndex;
        public final long serviceGradeIndex;
        public final long foodGradeIndex;

        /**
         * Each index is resolved by field name against the given table, so the result is only
         * valid for that table and the file at path. The seven names also go into a name-to-index
         * map that the ColumnInfo base class receives.
         */
        OpinionsColumnInfo(String path, Table table) {
            // The initial capacity of 7 matches the seven entries put into the map below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.opinionCountIndex = getValidColumnIndex(path, table, "Opinions", "opinionCount");
            indicesMap.put("opinionCount", this.opinionCountIndex);

            this.generalGradeIndex = getValidColumnIndex(path, table, "Opinions", "generalGrade");
            indicesMap.put("generalGrade", this.generalGradeIndex);

            this.locationGradeIndex = getValidColumnIndex(path, table, "Opinions", "locationGrade");
            indicesMap.put("locationGrade", this.locationGradeIndex);

            this.publicAreaGradeIndex = getValidColumnIndex(path, table, "Opinions", "publicAreaGrade");
            indicesMap.put("publicAreaGrade", this.publicAreaGradeIndex);

            this.roomGradeIndex = getValidColumnIndex(path, table, "Opinions", "roomGrade");
            indicesMap.put("roomGrade", this.roomGradeIndex);

            this.serviceGradeIndex = getValidColumnIndex(path, table, "Opinions", "serviceGrade");
            indicesMap.put("serviceGrade", this.serviceGradeIndex);

            this.foodGradeIndex = getValidColumnIndex(path, table, "Opinions", "foodGrade");
            indicesMap.put("foodGrade", this.foodGradeIndex);

            // Hands the completed name-to-index map to the ColumnInfo base class, so the indices
            // can also be read by field name.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * The column indices for this proxy's table. They are set once in the constructor and shared
     * by all accessors.
     */
    private final OpinionsColumnInfo columnInfo;
    /**
     * Carries the Realm and the row this proxy is bound to. Every accessor, hashCode and equals
     * read both from here, so both must be set before any of them runs.
     */
    private final ProxyState proxyState;
    /**
     * The field names in the same order that initTable adds the columns: opinionCount first, then
     * the six grades.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("opinionCount");
        fieldNames.add("generalGrade");
        fieldNames.add("locationGrade");
        fieldNames.add("publicAreaGrade");
        fieldNames.add("roomGrade");
        fieldNames.add("serviceGrade");
        fieldNames.add("foodGrade");
        // Wrapped as unmodifiable because getFieldNames returns this same list to every caller, so
        // no caller can change it for the others.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast means a ColumnInfo built for any other class fails here with a ClassCastException.
     * The row and Realm are not set here, so the proxy cannot be read until they are placed on
     * proxyState.
     */
    OpinionsRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (OpinionsColumnInfo) columnInfo;
        this.proxyState = new ProxyState<Opinions>(Opinions.class, this);
    }

    /**
     * The Realm is checked before the row is touched, so use of a Realm that fails checkIfValid
     * stops there. The column is stored as a long and narrowed to int on read.
     */
    @SuppressWarnings("cast")
    public int realmGet$opinionCount() {
        proxyState.getRealm$realm().checkIfValid();
        // Values written by realmSet$opinionCount always fit, because that setter widens an int.
        // For example, -3 is stored as -3L and read back as -3.
        return (int) proxyState.getRow$realm().getLong(columnInfo.opinionCountIndex);
    }

    /**
     * Widens the int to long, because the column type is INTEGER and the row only offers long
     * setters.
     */
    public void realmSet$opinionCount(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.opinionCountIndex, (long) value);
    }

    /**
     * Reads the FLOAT column directly. The remaining five grade getters follow the same
     * check-then-read pattern, each with its own index.
     */
    public float realmGet$generalGrade() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.generalGradeIndex);
    }

    /**
     * Stores the value as is in the FLOAT column. The other five grade setters do the same for
     * their own columns.
     */
    public void realmSet$generalGrade(float value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.generalGradeIndex, (float) value);
    }

    public float realmGet$locationGrade() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.locationGradeIndex);
    }

    public void realmSet$locationGrade(float value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.locationGradeIndex, (float) value);
    }

    public float realmGet$publicAreaGrade() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.publicAreaGradeIndex);
    }

    public void realmSet$publicAreaGrade(float value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.publicAreaGradeIndex, (float) value);
    }

    public float realmGet$roomGrade() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.roomGradeIndex);
    }

    public void realmSet$roomGrade(float value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.roomGradeIndex, (float) value);
    }

    public float realmGet$serviceGrade() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.serviceGradeIndex);
    }

    public void realmSet$serviceGrade(float value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.serviceGradeIndex, (float) value);
    }

    public float realmGet$foodGrade() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.foodGradeIndex);
    }

    public void realmSet$foodGrade(float value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.foodGradeIndex, (float) value);
    }

    /**
     * When the table is absent, it gets one INTEGER column and six FLOAT columns, each with false
     * for the nullable flag. That matches the primitive int and float fields and the nullability
     * checks in validateTable. When the table is present, it is returned unchanged and nothing is
     * checked.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_Opinions")) {
            table = transaction.getTable("class_Opinions");
            // The columns are added in the order of FIELD_NAMES, so on a fresh table opinionCount
            // is column 0 and foodGrade is column 6.
            table.addColumn(RealmFieldType.INTEGER, "opinionCount", false);
            table.addColumn(RealmFieldType.FLOAT, "generalGrade", false);
            table.addColumn(RealmFieldType.FLOAT, "locationGrade", false);
            table.addColumn(RealmFieldType.FLOAT, "publicAreaGrade", false);
            table.addColumn(RealmFieldType.FLOAT, "roomGrade", false);
            table.addColumn(RealmFieldType.FLOAT, "serviceGrade", false);
            table.addColumn(RealmFieldType.FLOAT, "foodGrade", false);
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_Opinions");
        }
        return table;
    }

    /**
     * Checks an existing table in a fixed order: the table exists, it has exactly seven columns,
     * and then, for each field in turn, the name is present, the type matches and the column is
     * not nullable. The first failed check throws RealmMigrationNeededException with the file
     * path. The indices are returned only if every check passes.
     */
    public static OpinionsColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Opinions")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Opinions class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Opinions");
        // An exact count is required, so extra columns fail as well. For example, a table with
        // eight columns throws "expected 7 but was 8" before any name is looked at.
        if (table.getColumnCount() != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Only columns 0 to 6 are read, which is safe because the count was just checked to be
        // exactly 7. The map is keyed by name, so the checks below do not depend on column order.
        for (long i = 0; i < 7; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The indices are resolved before the name checks below, because the nullability checks
        // need columnInfo to find each column.
        final OpinionsColumnInfo columnInfo = new OpinionsColumnInfo(transaction.getPath(), table);
        // Each presence test comes before the matching type test, because columnTypes.get on a
        // missing name would return null and compare unequal, which would report a wrong type
        // instead of a missing field.
        if (!columnTypes.containsKey("opinionCount")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'opinionCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // opinionCount must be INTEGER. The other six fields are checked against FLOAT.
        if (columnTypes.get("opinionCount") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'opinionCount' in existing Realm file.");
        }
        // A nullable column would conflict with the primitive int field, which cannot hold null.
        // The same rule is applied to every grade.
        if (table.isColumnNullable(columnInfo.opinionCountIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'opinionCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'opinionCount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("generalGrade")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'generalGrade' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("generalGrade") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'generalGrade' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.generalGradeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'generalGrade' does support null values in the existing Realm file. Use corresponding boxed type for field 'generalGrade' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("locationGrade")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'locationGrade' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("locationGrade") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'locationGrade' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.locationGradeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'locationGrade' does support null values in the existing Realm file. Use corresponding boxed type for field 'locationGrade' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("publicAreaGrade")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'publicAreaGrade' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("publicAreaGrade") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'publicAreaGrade' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.publicAreaGradeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'publicAreaGrade' does support null values in the existing Realm file. Use corresponding boxed type for field 'publicAreaGrade' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("roomGrade")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'roomGrade' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("roomGrade") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'roomGrade' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.roomGradeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'roomGrade' does support null values in the existing Realm file. Use corresponding boxed type for field 'roomGrade' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("serviceGrade")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'serviceGrade' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("serviceGrade") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'serviceGrade' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.serviceGradeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'serviceGrade' does support null values in the existing Realm file. Use corresponding boxed type for field 'serviceGrade' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("foodGrade")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'foodGrade' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("foodGrade") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'float' for field 'foodGrade' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.foodGradeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'foodGrade' does support null values in the existing Realm file. Use corresponding boxed type for field 'foodGrade' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * The same string that initTable and validateTable use to find the table.
     */
    public static String getTableName() {
        return "class_Opinions";
    }

    /**
     * Returns the shared, unmodifiable list built in the static block.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * A new row is always created first, and each key present in the json is then copied onto it.
     * Keys that are absent leave the new row's starting value in place, and keys not named here
     * are ignored.
     */
    @SuppressWarnings("cast")
    public static Opinions createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The row exists before any key is read, so if a null value or a JSONException stops the
        // copy partway, this row has already been added to the realm with only some fields set.
        final Opinions obj = realm.createObject(Opinions.class);
        // has() is true even for an explicit JSON null, so the isNull test below is what rejects
        // {"opinionCount": null} with an IllegalArgumentException.
        if (json.has("opinionCount")) {
            // The grades are read with getDouble and narrowed to float, so 4.7 is stored as the
            // nearest float value, not the exact double.
            if (json.isNull("opinionCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field opinionCount to null.");
            } else {
                ((OpinionsRealmProxyInterface) obj).realmSet$opinionCount((int) json.getInt("opinionCount"));
            }
        }
        if (json.has("generalGrade")) {
            if (json.isNull("generalGrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field generalGrade to null.");
            } else {
                ((OpinionsRealmProxyInterface) obj).realmSet$generalGrade((float) json.getDouble("generalGrade"));
            }
        }
        if (json.has("locationGrade")) {
            if (json.isNull("locationGrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field locationGrade to null.");
            } else {
                ((OpinionsRealmProxyInterface) obj).realmSet$locationGrade((float) json.getDouble("locationGrade"));
            }
        }
        if (json.has("publicAreaGrade")) {
            if (json.isNull("publicAreaGrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field publicAreaGrade to null.");
            } else {
                ((OpinionsRealmProxyInterface) obj).realmSet$publicAreaGrade((float) json.getDouble("publicAreaGrade"));
            }
        }
        if (json.has("roomGrade")) {
            if (json.isNull("roomGrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field roomGrade to null.");
            } else {
                ((OpinionsRealmProxyInterface) obj).realmSet$roomGrade((float) json.getDouble("roomGrade"));
            }
        }
        if (json.has("serviceGrade")) {
            if (json.isNull("serviceGrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field serviceGrade to null.");
            } else {
                ((OpinionsRealmProxyInterface) obj).realmSet$serviceGrade((float) json.getDouble("serviceGrade"));
            }
        }
        if (json.has("foodGrade")) {
            if (json.isNull("foodGrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field foodGrade to null.");
            } else {
                ((OpinionsRealmProxyInterface) obj).realmSet$foodGrade((float) json.getDouble("foodGrade"));
            }
        }
        return obj;
    }

    /**
     * Reads a single JSON object from the stream onto a newly created row, matching keys by exact
     * name. Unknown keys are skipped, and fields not present keep the new row's starting value.
     */
    @SuppressWarnings("cast")
    public static Opinions createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // As with the JSONObject variant, the row is created before parsing, so an exception
        // partway through leaves a partly filled row in the realm.
        final Opinions obj = realm.createObject(Opinions.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("opinionCount")) {
                // The token is peeked before any next call, so a JSON null is detected without
                // trying to read it as a number.
                if (reader.peek() == JsonToken.NULL) {
                    // The null is consumed before throwing, so the reader has moved past this
                    // value when the exception reaches the caller.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field opinionCount to null.");
                } else {
                    ((OpinionsRealmProxyInterface) obj).realmSet$opinionCount((int) reader.nextInt());
                }
            } else if (name.equals("generalGrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field generalGrade to null.");
                } else {
                    ((OpinionsRealmProxyInterface) obj).realmSet$generalGrade((float) reader.nextDouble());
                }
            } else if (name.equals("locationGrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field locationGrade to null.");
                } else {
                    ((OpinionsRealmProxyInterface) obj).realmSet$locationGrade((float) reader.nextDouble());
                }
            } else if (name.equals("publicAreaGrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field publicAreaGrade to null.");
                } else {
                    ((OpinionsRealmProxyInterface) obj).realmSet$publicAreaGrade((float) reader.nextDouble());
                }
            } else if (name.equals("roomGrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field roomGrade to null.");
                } else {
                    ((OpinionsRealmProxyInterface) obj).realmSet$roomGrade((float) reader.nextDouble());
                }
            } else if (name.equals("serviceGrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field serviceGrade to null.");
                } else {
                    ((OpinionsRealmProxyInterface) obj).realmSet$serviceGrade((float) reader.nextDouble());
                }
            } else if (name.equals("foodGrade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field foodGrade to null.");
                } else {
                    ((OpinionsRealmProxyInterface) obj).realmSet$foodGrade((float) reader.nextDouble());
                }
            } else {
                // Skipping the value of an unknown key keeps the reader in step, so the next
                // nextName call lands on the following key. For example,
                // {"extra":[1,2],"roomGrade":3} still sets roomGrade.
                reader.skipValue();
            }
        }
        // Consumes the closing brace. The while loop has already read every name-value pair up to
        // it.
        reader.endObject();
        return obj;
    }

    /**
     * Decides whether a new row is needed: the object is rejected if it belongs to a Realm on
     * another thread, returned unchanged if it already belongs to a Realm with this path, and
     * taken from the cache if this call chain has already copied it. Only otherwise is a new row
     * made with copy.
     */
    public static Opinions copyOrUpdate(Realm realm, Opinions object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Comparing threadId stops a managed object from a Realm on another thread from being read
        // here.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The Realms are matched by file path, not by instance, so a managed object from another
        // instance on the same file, and the same thread, is returned as is without copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache is keyed by the source object, so copying the same instance twice through one
        // map gives back the same row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Opinions) cachedRealmObject;
        }
        // The update flag is passed through to copy along with the cache.
        return copy(realm, object, update, cache);
    }

    /**
     * Always creates a new row and copies all seven fields from newObject through the
     * realmGet$/realmSet$ accessors, which works whether newObject is managed or unmanaged.
     */
    public static Opinions copy(Realm realm, Opinions newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        Opinions realmObject = realm.createObject(Opinions.class);
        // Registered before the fields are filled, so any later lookup for this source in the same
        // cache finds this row and does not create a second one.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((OpinionsRealmProxyInterface) realmObject).realmSet$opinionCount(((OpinionsRealmProxyInterface) newObject).realmGet$opinionCount());
        ((OpinionsRealmProxyInterface) realmObject).realmSet$generalGrade(((OpinionsRealmProxyInterface) newObject).realmGet$generalGrade());
        ((OpinionsRealmProxyInterface) realmObject).realmSet$locationGrade(((OpinionsRealmProxyInterface) newObject).realmGet$locationGrade());
        ((OpinionsRealmProxyInterface) realmObject).realmSet$publicAreaGrade(((OpinionsRealmProxyInterface) newObject).realmGet$publicAreaGrade());
        ((OpinionsRealmProxyInterface) realmObject).realmSet$roomGrade(((OpinionsRealmProxyInterface) newObject).realmGet$roomGrade());
        ((OpinionsRealmProxyInterface) realmObject).realmSet$serviceGrade(((OpinionsRealmProxyInterface) newObject).realmGet$serviceGrade());
        ((OpinionsRealmProxyInterface) realmObject).realmSet$foodGrade(((OpinionsRealmProxyInterface) newObject).realmGet$foodGrade());
        return realmObject;
    }

    /**
     * Builds an unmanaged Opinions holding the row's current values, with the cache tracking the
     * shallowest depth at which each source has been copied. It returns null when realmObject is
     * null or currentDepth is past maxDepth.
     */
    public static Opinions createDetachedCopy(Opinions realmObject, int currentDepth, int maxDepth,
                                              Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        Opinions unmanagedObject;
        // For example, with maxDepth 0, a call at currentDepth 1 returns null, while a call at
        // depth 0 copies the fields.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed source object and holds both the copy and the smallest
        // depth at which it was filled.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // For example, with a cached minDepth of 1, a call at depth 2 reuses the copy as
                // it is, because it was already filled from a shallower level.
                return (Opinions) cachedObject.object;
            }
            // When reached at a shallower depth than before, the existing copy is reused and its
            // fields are copied again, and the lower depth is recorded below.
            unmanagedObject = (Opinions) cachedObject.object;
            // Recording the lower depth means later calls at this depth or deeper will reuse the
            // copy instead of copying again.
            cachedObject.minDepth = currentDepth;
        } else {
            // A plain Opinions, not a proxy, so its accessors use ordinary fields and it can be
            // used after the Realm is closed.
            unmanagedObject = new Opinions();
            // Cached before the fields are set, at the depth at which it was first met.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((OpinionsRealmProxyInterface) unmanagedObject).realmSet$opinionCount(((OpinionsRealmProxyInterface) realmObject).realmGet$opinionCount());
        ((OpinionsRealmProxyInterface) unmanagedObject).realmSet$generalGrade(((OpinionsRealmProxyInterface) realmObject).realmGet$generalGrade());
        ((OpinionsRealmProxyInterface) unmanagedObject).realmSet$locationGrade(((OpinionsRealmProxyInterface) realmObject).realmGet$locationGrade());
        ((OpinionsRealmProxyInterface) unmanagedObject).realmSet$publicAreaGrade(((OpinionsRealmProxyInterface) realmObject).realmGet$publicAreaGrade());
        ((OpinionsRealmProxyInterface) unmanagedObject).realmSet$roomGrade(((OpinionsRealmProxyInterface) realmObject).realmGet$roomGrade());
        ((OpinionsRealmProxyInterface) unmanagedObject).realmSet$serviceGrade(((OpinionsRealmProxyInterface) realmObject).realmGet$serviceGrade());
        ((OpinionsRealmProxyInterface) unmanagedObject).realmSet$foodGrade(((OpinionsRealmProxyInterface) realmObject).realmGet$foodGrade());
        // All seven values were read through the managed accessors, so each read ran the Realm
        // validity check.
        return unmanagedObject;
    }

    /**
     * Builds a summary of all seven fields in column order. For example: Opinions =
     * [{opinionCount:3},{generalGrade:4.5},…,{foodGrade:4.0}].
     */
    @Override
    public String toString() {
        // This early return comes before any getter, so printing an object that fails isValid
        // gives a fixed string and never reaches a getter's validity check.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Each field is written as {name:value}, with entries separated by commas and the whole
        // list inside square brackets.
        StringBuilder stringBuilder = new StringBuilder("Opinions = [");
        stringBuilder.append("{opinionCount:");
        stringBuilder.append(realmGet$opinionCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{generalGrade:");
        stringBuilder.append(realmGet$generalGrade());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationGrade:");
        stringBuilder.append(realmGet$locationGrade());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{publicAreaGrade:");
        stringBuilder.append(realmGet$publicAreaGrade());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{roomGrade:");
        stringBuilder.append(realmGet$roomGrade());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serviceGrade:");
        stringBuilder.append(realmGet$serviceGrade());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{foodGrade:");
        stringBuilder.append(realmGet$foodGrade());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the library access to the Realm and row this proxy is bound to.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same three values that equals compares (Realm path, table name and row index), so
     * two proxies that are equal always have the same hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starts at 17 and, for each part, multiplies by 31 and adds that part's hash. A null path
        // or table name counts as 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR-ing its high half into its low half. For
        // example, index 5 gives 5, and index 4294967297 (2^32 + 1) gives 4294967296, which
        // becomes 0 as an int.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index in the same table of the same
     * Realm file, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test means a plain Opinions never equals a proxy, even with the same
        // field values.
        if (o == null || getClass() != o.getClass()) return false;

        OpinionsRealmProxy aOpinions = (OpinionsRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aOpinions.proxyState.getRealm$realm().getPath();
        // Nulls are handled on both sides: two null paths count as equal, while a null path and a
        // non-null path do not. The table name check below works the same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aOpinions.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, once path and table name are known to match.
        if (proxyState.getRow$realm().getIndex() != aOpinions.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
