/*
 * Maps the Destination model onto a Realm table named "class_Destination" with eight columns keyed
 * by the integer externalId. A managed instance holds a ProxyState (its realm plus its row) and a
 * DestinationColumnInfo of column indices. Each realmGet$/realmSet$ accessor checks the realm
 * first, then reads or writes that row at the cached index. Static helpers move data in and out:
 * copyOrUpdate picks between copy (new row) and update (existing row found by primary key),
 * createDetachedCopy builds plain Destination objects, and two JSON methods fill a row from a
 * JSONObject or a streaming JsonReader. initTable creates the schema, and validateTable checks an
 * existing file against it and returns the column indices the proxies need.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syvovan.app.models.Destination;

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

public class DestinationRealmProxy extends Destination
  implements RealmObjectProxy, DestinationRealmProxyInterface
{
  /**
   * Unmodifiable list of the eight persisted field names, filled in the static initializer in the
   * same order initTable adds columns.
   */
  private static final List<String> FIELD_NAMES;
  /**
   * Column indices resolved once per schema; accessors use them so no column is looked up by name
   * on each access.
   */
  private final DestinationColumnInfo columnInfo;
  /**
   * Holds the realm and the row this proxy is bound to; both are attached after construction (see
   * copyOrUpdate), and every accessor relies on them being set.
   */
  private final ProxyState proxyState;

  /**
   * Builds an unbound proxy; the caller must attach a realm and a row through
   * realmGet$proxyState() before any field is touched. The cast requires a DestinationColumnInfo
   * and throws ClassCastException for any other ColumnInfo.
   */
  DestinationRealmProxy(ColumnInfo columnInfo)
  {
    this.columnInfo = ((DestinationColumnInfo)columnInfo);
    this.proxyState = new ProxyState(Destination.class, this);
  }

  /**
   * Creates a new row whose primary key is newObject's externalId, then copies all eight fields
   * onto it one setter at a time.
   */
  public static Destination copy(Realm realm, Destination newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache)
  {
    Destination realmObject = realm.createObject(Destination.class, Integer.valueOf(((DestinationRealmProxyInterface)newObject).realmGet$externalId()));
    // Registering the source before the fields are copied lets later lookups of the same source in
    // this cache return this row instead of creating another.
    cache.put(newObject, (RealmObjectProxy)realmObject);
    ((DestinationRealmProxyInterface)realmObject).realmSet$externalId(((DestinationRealmProxyInterface)newObject).realmGet$externalId());
    ((DestinationRealmProxyInterface)realmObject).realmSet$code(((DestinationRealmProxyInterface)newObject).realmGet$code());
    ((DestinationRealmProxyInterface)realmObject).realmSet$label(((DestinationRealmProxyInterface)newObject).realmGet$label());
    ((DestinationRealmProxyInterface)realmObject).realmSet$productCount(((DestinationRealmProxyInterface)newObject).realmGet$productCount());
    ((DestinationRealmProxyInterface)realmObject).realmSet$publishedProductCount(((DestinationRealmProxyInterface)newObject).realmGet$publishedProductCount());
    ((DestinationRealmProxyInterface)realmObject).realmSet$rank(((DestinationRealmProxyInterface)newObject).realmGet$rank());
    ((DestinationRealmProxyInterface)realmObject).realmSet$valueCode(((DestinationRealmProxyInterface)newObject).realmGet$valueCode());
    ((DestinationRealmProxyInterface)realmObject).realmSet$valueLabel(((DestinationRealmProxyInterface)newObject).realmGet$valueLabel());
    return realmObject;
  }

  /**
   * Entry point for putting a Destination into this realm. Checks run in order: objects bound to
   * another thread's realm are rejected, objects already in this realm file come back unchanged,
   * and objects already handled in this pass come back from the cache. Only then, with update
   * true, is the primary key searched: a hit updates the existing row, while a miss or update
   * false copies into a new row. Example: update true and externalId 42 stored at row 7 gives a
   * proxy bound to row 7 with its fields overwritten; if 42 is absent, a new row keyed 42 is
   * created.
   */
  public static Destination copyOrUpdate(Realm realm, Destination object, boolean update, Map<RealmModel, RealmObjectProxy> cache)
  {
    // The thread check runs before the path check, so an object from the same file opened on
    // another thread is refused rather than returned as is.
    if ((object instanceof RealmObjectProxy) && (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId))
      throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
    // Already managed by this Realm: nothing to copy
    if ((object instanceof RealmObjectProxy) && (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())))
      return object;
    // For callers that share this map, a source object seen earlier maps to its managed copy, so
    // it is not inserted a second time.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null)
      return (Destination)cachedRealmObject;
    Destination realmObject = null;
    // canUpdate starts as the caller's flag and is cleared when no row has this key, so the final
    // branch can choose update or copy with one test.
    boolean canUpdate = update;
    if (canUpdate)
    {
      Table table = realm.getTable(Destination.class);
      long pkColumnIndex = table.getPrimaryKey();
      // findFirstLong returns -1 when no row holds this key; the int key is widened to long for
      // the column search.
      long rowIndex = table.findFirstLong(pkColumnIndex, ((DestinationRealmProxyInterface)object).realmGet$externalId());
      if (rowIndex != -1L)
      {
        // A fresh proxy is bound to the found row by hand, realm first and then row, before update
        // runs any setter on it.
        realmObject = new DestinationRealmProxy(realm.schema.getColumnInfo(Destination.class));
        ((RealmObjectProxy)realmObject).realmGet$proxyState().setRealm$realm(realm);
        ((RealmObjectProxy)realmObject).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
        // Cached at once, so further references to the same source while updating resolve to this
        // row.
        cache.put(object, (RealmObjectProxy)realmObject);
      }
      else
      {
        canUpdate = false;
      }
    }
    if (canUpdate)
      return update(realm, realmObject, object, cache);
    return copy(realm, object, update, cache);
  }

  /**
   * Produces a plain, unmanaged Destination holding the current values of realmObject. Past
   * maxDepth, or for a null input, it returns null. The cache stores each managed object's
   * unmanaged copy together with the smallest depth at which it was reached. A later visit at the
   * same or a greater depth reuses the copy unchanged, while a visit at a shallower depth refills
   * it and lowers minDepth. Example: first seen at depth 3 and then at depth 1, the fields are
   * copied again and minDepth becomes 1; a later visit at depth 2 returns the copy untouched.
   */
  public static Destination createDetachedCopy(Destination realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache)
  {
    if ((currentDepth > maxDepth) || (realmObject == null))
      return null;
    Destination unmanagedObject;
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    if (cachedObject != null)
    {
      if (currentDepth >= cachedObject.minDepth)
        return (Destination)cachedObject.object;
      unmanagedObject = (Destination)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    else
    {
      // The new unmanaged object is registered before its fields are filled, so a revisit during
      // filling finds it in the cache.
      unmanagedObject = new Destination();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    }
    ((DestinationRealmProxyInterface)unmanagedObject).realmSet$externalId(((DestinationRealmProxyInterface)realmObject).realmGet$externalId());
    ((DestinationRealmProxyInterface)unmanagedObject).realmSet$code(((DestinationRealmProxyInterface)realmObject).realmGet$code());
    ((DestinationRealmProxyInterface)unmanagedObject).realmSet$label(((DestinationRealmProxyInterface)realmObject).realmGet$label());
    ((DestinationRealmProxyInterface)unmanagedObject).realmSet$productCount(((DestinationRealmProxyInterface)realmObject).realmGet$productCount());
    ((DestinationRealmProxyInterface)unmanagedObject).realmSet$publishedProductCount(((DestinationRealmProxyInterface)realmObject).realmGet$publishedProductCount());
    ((DestinationRealmProxyInterface)unmanagedObject).realmSet$rank(((DestinationRealmProxyInterface)realmObject).realmGet$rank());
    ((DestinationRealmProxyInterface)unmanagedObject).realmSet$valueCode(((DestinationRealmProxyInterface)realmObject).realmGet$valueCode());
    ((DestinationRealmProxyInterface)unmanagedObject).realmSet$valueLabel(((DestinationRealmProxyInterface)realmObject).realmGet$valueLabel());
    return unmanagedObject;
  }

  /**
   * Writes one JSON object into the realm. With update true and a non-null externalId, the row
   * already holding that key is reused. Otherwise a new row is created, keyed by externalId when
   * that key is present. After that, each field is written only if its key exists in the JSON, so
   * absent keys leave an existing row's values alone. Example: {"externalId":5,"rank":2} with
   * update true and row 5 present writes only externalId and rank, and code, label and the rest
   * keep their stored values.
   */
  public static Destination createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
    throws JSONException
  {
    Destination obj = null;
    if (update)
    {
      Table table = realm.getTable(Destination.class);
      long pkColumnIndex = table.getPrimaryKey();
      long rowIndex = -1L;
      // isNull is true both for a missing key and for JSON null, so in either case rowIndex stays
      // -1 and no search is made.
      if (!json.isNull("externalId"))
        rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("externalId"));
      if (rowIndex != -1L)
      {
        obj = new DestinationRealmProxy(realm.schema.getColumnInfo(Destination.class));
        ((RealmObjectProxy)obj).realmGet$proxyState().setRealm$realm(realm);
        ((RealmObjectProxy)obj).realmGet$proxyState().setRow$realm(table.getUncheckedRow(rowIndex));
      }
    }
    // obj is still null here when update is false or no row matched the key.
    if (obj == null)
    {
      if (json.has("externalId"))
      {
        // A JSON null key is passed to createObject as null; the externalId block below then
        // throws IllegalArgumentException for that same null.
        if (json.isNull("externalId"))
          obj = (DestinationRealmProxy)realm.createObject(Destination.class, null);
        else
          obj = (DestinationRealmProxy)realm.createObject(Destination.class, Integer.valueOf(json.getInt("externalId")));
      }
      else
      {
        // Without an externalId key, the row is created with no explicit key value.
        obj = (DestinationRealmProxy)realm.createObject(Destination.class);
      }
    }
    // On an update hit, this writes back the same key the row was found by.
    if (json.has("externalId"))
    {
      if (json.isNull("externalId"))
        throw new IllegalArgumentException("Trying to set non-nullable field externalId to null.");
      ((DestinationRealmProxyInterface)obj).realmSet$externalId(json.getInt("externalId"));
    }
    // Presence of the key, not its value, decides whether the field is touched; JSON null clears a
    // nullable string column.
    if (json.has("code"))
    {
      if (json.isNull("code"))
        ((DestinationRealmProxyInterface)obj).realmSet$code(null);
      else
        ((DestinationRealmProxyInterface)obj).realmSet$code(json.getString("code"));
    }
    if (json.has("label"))
    {
      if (json.isNull("label"))
        ((DestinationRealmProxyInterface)obj).realmSet$label(null);
      else
        ((DestinationRealmProxyInterface)obj).realmSet$label(json.getString("label"));
    }
    // The int columns are created non-nullable in initTable, so JSON null is refused rather than
    // stored as 0; getInt throws JSONException when the value cannot be read as a number.
    if (json.has("productCount"))
    {
      if (json.isNull("productCount"))
        throw new IllegalArgumentException("Trying to set non-nullable field productCount to null.");
      ((DestinationRealmProxyInterface)obj).realmSet$productCount(json.getInt("productCount"));
    }
    if (json.has("publishedProductCount"))
    {
      if (json.isNull("publishedProductCount"))
        throw new IllegalArgumentException("Trying to set non-nullable field publishedProductCount to null.");
      ((DestinationRealmProxyInterface)obj).realmSet$publishedProductCount(json.getInt("publishedProductCount"));
    }
    if (json.has("rank"))
    {
      if (json.isNull("rank"))
        throw new IllegalArgumentException("Trying to set non-nullable field rank to null.");
      ((DestinationRealmProxyInterface)obj).realmSet$rank(json.getInt("rank"));
    }
    if (json.has("valueCode"))
    {
      if (json.isNull("valueCode"))
        ((DestinationRealmProxyInterface)obj).realmSet$valueCode(null);
      else
        ((DestinationRealmProxyInterface)obj).realmSet$valueCode(json.getString("valueCode"));
    }
    if (json.has("valueLabel"))
    {
      if (json.isNull("valueLabel"))
        ((DestinationRealmProxyInterface)obj).realmSet$valueLabel(null);
      else
        ((DestinationRealmProxyInterface)obj).realmSet$valueLabel(json.getString("valueLabel"));
    }
    return obj;
  }

  /**
   * Reads one JSON object from the stream into a newly created row, handling names in whatever
   * order the stream gives them. Unlike the JSONObject path, it never searches for an existing
   * row, and it creates the row before externalId has been read. Unknown names are skipped, so
   * extra keys in the input are tolerated. A null for externalId, productCount,
   * publishedProductCount or rank throws IllegalArgumentException; a null for a string field is
   * stored as null.
   */
  public static Destination createUsingJsonStream(Realm realm, JsonReader reader)
    throws IOException
  {
    Destination obj = realm.createObject(Destination.class);
    // The reader must be positioned at the start of an object; beginObject throws if the next
    // token is anything else.
    reader.beginObject();
    while (reader.hasNext())
    {
      String name = reader.nextName();
      if (name.equals("externalId"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          // The null token is consumed before throwing, so the reader is not left sitting on it.
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field externalId to null.");
        }
        ((DestinationRealmProxyInterface)obj).realmSet$externalId(reader.nextInt());
      }
      else if (name.equals("code"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          // skipValue consumes the null token; without it, the next nextName call would find a
          // value where it expects a name.
          reader.skipValue();
          ((DestinationRealmProxyInterface)obj).realmSet$code(null);
        }
        else
        {
          ((DestinationRealmProxyInterface)obj).realmSet$code(reader.nextString());
        }
      }
      else if (name.equals("label"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          ((DestinationRealmProxyInterface)obj).realmSet$label(null);
        }
        else
        {
          ((DestinationRealmProxyInterface)obj).realmSet$label(reader.nextString());
        }
      }
      else if (name.equals("productCount"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field productCount to null.");
        }
        ((DestinationRealmProxyInterface)obj).realmSet$productCount(reader.nextInt());
      }
      else if (name.equals("publishedProductCount"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field publishedProductCount to null.");
        }
        ((DestinationRealmProxyInterface)obj).realmSet$publishedProductCount(reader.nextInt());
      }
      else if (name.equals("rank"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field rank to null.");
        }
        ((DestinationRealmProxyInterface)obj).realmSet$rank(reader.nextInt());
      }
      else if (name.equals("valueCode"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          ((DestinationRealmProxyInterface)obj).realmSet$valueCode(null);
        }
        else
        {
          ((DestinationRealmProxyInterface)obj).realmSet$valueCode(reader.nextString());
        }
      }
      else if (name.equals("valueLabel"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          ((DestinationRealmProxyInterface)obj).realmSet$valueLabel(null);
        }
        else
        {
          ((DestinationRealmProxyInterface)obj).realmSet$valueLabel(reader.nextString());
        }
      }
      else
      {
        // Unrecognised names have their value skipped, whatever its shape, so the loop stays
        // aligned on the next name.
        reader.skipValue();
      }
    }
    // Consumes the closing brace, leaving the reader after this object for whatever the caller
    // reads next.
    reader.endObject();
    return obj;
  }

  public static List<String> getFieldNames()
  {
    return FIELD_NAMES;
  }

  public static String getTableName()
  {
    // The same name is written literally in initTable and validateTable, so all three must change
    // together.
    return "class_Destination";
  }

  /**
   * Creates the table and its schema on first use; an existing table is returned without any
   * check, since checking is validateTable's job. Columns are added in FIELD_NAMES order. The four
   * int columns are non-nullable and the four string columns are nullable. externalId and
   * valueCode get search indexes, and externalId becomes the primary key.
   */
  public static Table initTable(ImplicitTransaction transaction)
  {
    Table table;
    if (!transaction.hasTable("class_Destination"))
    {
      // getTable yields the empty table that the columns below are added to.
      table = transaction.getTable("class_Destination");
      table.addColumn(RealmFieldType.INTEGER, "externalId", false);
      table.addColumn(RealmFieldType.STRING, "code", true);
      table.addColumn(RealmFieldType.STRING, "label", true);
      table.addColumn(RealmFieldType.INTEGER, "productCount", false);
      table.addColumn(RealmFieldType.INTEGER, "publishedProductCount", false);
      table.addColumn(RealmFieldType.INTEGER, "rank", false);
      table.addColumn(RealmFieldType.STRING, "valueCode", true);
      table.addColumn(RealmFieldType.STRING, "valueLabel", true);
      // The externalId index is added before setPrimaryKey; validateTable later requires both the
      // index and the primary key on this column.
      table.addSearchIndex(table.getColumnIndex("externalId"));
      table.addSearchIndex(table.getColumnIndex("valueCode"));
      table.setPrimaryKey("externalId");
    }
    else
    {
      table = transaction.getTable("class_Destination");
    }
    return table;
  }

  /**
   * Overwrites seven fields of a row that is already bound. externalId is left out because the row
   * was found by that same key. Null strings in newObject become null cells through the setters.
   */
  static Destination update(Realm realm, Destination realmObject, Destination newObject, Map<RealmModel, RealmObjectProxy> cache)
  {
    ((DestinationRealmProxyInterface)realmObject).realmSet$code(((DestinationRealmProxyInterface)newObject).realmGet$code());
    ((DestinationRealmProxyInterface)realmObject).realmSet$label(((DestinationRealmProxyInterface)newObject).realmGet$label());
    ((DestinationRealmProxyInterface)realmObject).realmSet$productCount(((DestinationRealmProxyInterface)newObject).realmGet$productCount());
    ((DestinationRealmProxyInterface)realmObject).realmSet$publishedProductCount(((DestinationRealmProxyInterface)newObject).realmGet$publishedProductCount());
    ((DestinationRealmProxyInterface)realmObject).realmSet$rank(((DestinationRealmProxyInterface)newObject).realmGet$rank());
    ((DestinationRealmProxyInterface)realmObject).realmSet$valueCode(((DestinationRealmProxyInterface)newObject).realmGet$valueCode());
    ((DestinationRealmProxyInterface)realmObject).realmSet$valueLabel(((DestinationRealmProxyInterface)newObject).realmGet$valueLabel());
    return realmObject;
  }

  /**
   * Checks an existing file against the Destination schema and returns the column indices the
   * proxies need. Checks run in order: the table exists, it has exactly 8 columns, then for each
   * field its presence, type and nullability. externalId and valueCode must also have a search
   * index, and externalId must be the primary key. The first mismatch throws
   * RealmMigrationNeededException, except a nullable externalId column that already holds a null,
   * which throws IllegalStateException. Example: a file whose table has 9 columns fails at the
   * count check before any field is examined.
   */
  public static DestinationColumnInfo validateTable(ImplicitTransaction transaction)
  {
    if (!transaction.hasTable("class_Destination"))
      throw new RealmMigrationNeededException(transaction.getPath(), "The Destination class is missing from the schema for this Realm.");
    Table table = transaction.getTable("class_Destination");
    // The count test runs first, so the loop below reads exactly columns 0 to 7.
    if (table.getColumnCount() != 8L)
      throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
    // Maps each column name to its type, so each field check is a lookup by name rather than a
    // scan by position.
    Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
    for (long i = 0L; i < 8L; i += 1L)
      columnTypes.put(table.getColumnName(i), table.getColumnType(i));
    // Column indices are resolved by name here, before the per-field checks, which then use them
    // for the nullability and index tests.
    DestinationColumnInfo columnInfo = new DestinationColumnInfo(transaction.getPath(), table);
    if (!columnTypes.containsKey("externalId"))
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'externalId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (columnTypes.get("externalId") != RealmFieldType.INTEGER)
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'externalId' in existing Realm file.");
    // A nullable key column is accepted only if no row holds a null in it.
    if ((table.isColumnNullable(columnInfo.externalIdIndex)) && (table.findFirstNull(columnInfo.externalIdIndex) != -1L))
      throw new IllegalStateException("Cannot migrate an object with null value in field 'externalId'. Either maintain the same type for primary key field 'externalId', or remove the object with null value before migration.");
    if (table.getPrimaryKey() != table.getColumnIndex("externalId"))
      throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'externalId' in existing Realm file. Add @PrimaryKey.");
    if (!table.hasSearchIndex(table.getColumnIndex("externalId")))
      throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'externalId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
    if (!columnTypes.containsKey("code"))
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'code' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (columnTypes.get("code") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'code' in existing Realm file.");
    // String fields must map to nullable columns; a non-nullable string column fails here.
    if (!table.isColumnNullable(columnInfo.codeIndex))
      throw new RealmMigrationNeededException(transaction.getPath(), "Field 'code' is required. Either set @Required to field 'code' or migrate using RealmObjectSchema.setNullable().");
    if (!columnTypes.containsKey("label"))
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'label' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (columnTypes.get("label") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'label' in existing Realm file.");
    if (!table.isColumnNullable(columnInfo.labelIndex))
      throw new RealmMigrationNeededException(transaction.getPath(), "Field 'label' is required. Either set @Required to field 'label' or migrate using RealmObjectSchema.setNullable().");
    if (!columnTypes.containsKey("productCount"))
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'productCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (columnTypes.get("productCount") != RealmFieldType.INTEGER)
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'productCount' in existing Realm file.");
    // int fields must map to non-nullable columns; a nullable one fails here.
    if (table.isColumnNullable(columnInfo.productCountIndex))
      throw new RealmMigrationNeededException(transaction.getPath(), "Field 'productCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'productCount' or migrate using RealmObjectSchema.setNullable().");
    if (!columnTypes.containsKey("publishedProductCount"))
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'publishedProductCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (columnTypes.get("publishedProductCount") != RealmFieldType.INTEGER)
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'publishedProductCount' in existing Realm file.");
    if (table.isColumnNullable(columnInfo.publishedProductCountIndex))
      throw new RealmMigrationNeededException(transaction.getPath(), "Field 'publishedProductCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'publishedProductCount' or migrate using RealmObjectSchema.setNullable().");
    if (!columnTypes.containsKey("rank"))
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rank' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (columnTypes.get("rank") != RealmFieldType.INTEGER)
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'rank' in existing Realm file.");
    if (table.isColumnNullable(columnInfo.rankIndex))
      throw new RealmMigrationNeededException(transaction.getPath(), "Field 'rank' does support null values in the existing Realm file. Use corresponding boxed type for field 'rank' or migrate using RealmObjectSchema.setNullable().");
    if (!columnTypes.containsKey("valueCode"))
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'valueCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (columnTypes.get("valueCode") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'valueCode' in existing Realm file.");
    if (!table.isColumnNullable(columnInfo.valueCodeIndex))
      throw new RealmMigrationNeededException(transaction.getPath(), "Field 'valueCode' is required. Either set @Required to field 'valueCode' or migrate using RealmObjectSchema.setNullable().");
    // valueCode, like externalId, must carry the search index that initTable adds.
    if (!table.hasSearchIndex(table.getColumnIndex("valueCode")))
      throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'valueCode' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
    if (!columnTypes.containsKey("valueLabel"))
      throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'valueLabel' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    if (columnTypes.get("valueLabel") != RealmFieldType.STRING)
      throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'valueLabel' in existing Realm file.");
    if (!table.isColumnNullable(columnInfo.valueLabelIndex))
      throw new RealmMigrationNeededException(transaction.getPath(), "Field 'valueLabel' is required. Either set @Required to field 'valueLabel' or migrate using RealmObjectSchema.setNullable().");
    return columnInfo;
  }

  /**
   * Identity comes from where the row lives, not from field values: realm path, table name and row
   * index are combined with the usual 17/31 scheme. Two proxies for the same row therefore hash
   * equal even when created separately, which agrees with equals.
   */
  public int hashCode()
  {
    String realmName = this.proxyState.getRealm$realm().getPath();
    String tableName = this.proxyState.getRow$realm().getTable().getName();
    long rowIndex = this.proxyState.getRow$realm().getIndex();
    int result = 17;
    result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
    result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
    // Folds the 64-bit row index to 32 bits by XOR of its halves: index 5 contributes 5, and index
    // 2^32 gives 2^32 ^ 1, whose low 32 bits are 1.
    result = 31 * result + (int)(rowIndex ^ rowIndex >>> 32);
    return result;
  }

  /**
   * Two proxies are equal when they point at the same row index of the same table in the same
   * realm file; field values are not compared. Only DestinationRealmProxy instances can match, so
   * a plain unmanaged Destination never equals a proxy.
   */
  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    if ((o == null) || (getClass() != o.getClass()))
      return false;
    DestinationRealmProxy aDestination = (DestinationRealmProxy)o;
    String path = this.proxyState.getRealm$realm().getPath();
    String otherPath = aDestination.proxyState.getRealm$realm().getPath();
    // Null paths match only each other; otherwise the strings must be equal.
    if (path != null ? !path.equals(otherPath) : otherPath != null)
      return false;
    String tableName = this.proxyState.getRow$realm().getTable().getName();
    String otherTableName = aDestination.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
      return false;
    return this.proxyState.getRow$realm().getIndex() == aDestination.proxyState.getRow$realm().getIndex();
  }

  public String realmGet$code()
  {
    // checkIfValid runs before every read and write, so a proxy whose realm fails that check never
    // reaches its row.
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.codeIndex);
  }

  public int realmGet$externalId()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    // The column stores a long; the cast to int keeps the low 32 bits, matching the model's int
    // field.
    return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.externalIdIndex);
  }

  public String realmGet$label()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.labelIndex);
  }

  public int realmGet$productCount()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.productCountIndex);
  }

  public int realmGet$publishedProductCount()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.publishedProductCountIndex);
  }

  public int realmGet$rank()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.rankIndex);
  }

  public ProxyState realmGet$proxyState()
  {
    // Returned without the validity check, so copyOrUpdate and other callers can inspect which
    // realm any proxy belongs to.
    return this.proxyState;
  }

  public String realmGet$valueCode()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.valueCodeIndex);
  }

  public String realmGet$valueLabel()
  {
    this.proxyState.getRealm$realm().checkIfValid();
    return this.proxyState.getRow$realm().getString(this.columnInfo.valueLabelIndex);
  }

  public void realmSet$code(String value)
  {
    this.proxyState.getRealm$realm().checkIfValid();
    // A null String clears the cell with setNull, because setString is called only with a value.
    if (value == null)
    {
      this.proxyState.getRow$realm().setNull(this.columnInfo.codeIndex);
      return;
    }
    this.proxyState.getRow$realm().setString(this.columnInfo.codeIndex, value);
  }

  public void realmSet$externalId(int value)
  {
    this.proxyState.getRealm$realm().checkIfValid();
    // The int is widened to long for storage; there is no null case because the parameter is
    // primitive.
    this.proxyState.getRow$realm().setLong(this.columnInfo.externalIdIndex, value);
  }

  public void realmSet$label(String value)
  {
    this.proxyState.getRealm$realm().checkIfValid();
    if (value == null)
    {
      this.proxyState.getRow$realm().setNull(this.columnInfo.labelIndex);
      return;
    }
    this.proxyState.getRow$realm().setString(this.columnInfo.labelIndex, value);
  }

  public void realmSet$productCount(int value)
  {
    this.proxyState.getRealm$realm().checkIfValid();
    this.proxyState.getRow$realm().setLong(this.columnInfo.productCountIndex, value);
  }

  public void realmSet$publishedProductCount(int value)
  {
    this.proxyState.getRealm$realm().checkIfValid();
    this.proxyState.getRow$realm().setLong(this.columnInfo.publishedProductCountIndex, value);
  }

  public void realmSet$rank(int value)
  {
    this.proxyState.getRealm$realm().checkIfValid();
    this.proxyState.getRow$realm().setLong(this.columnInfo.rankIndex, value);
  }

  public void realmSet$valueCode(String value)
  {
    this.proxyState.getRealm$realm().checkIfValid();
    if (value == null)
    {
      this.proxyState.getRow$realm().setNull(this.columnInfo.valueCodeIndex);
      return;
    }
    this.proxyState.getRow$realm().setString(this.columnInfo.valueCodeIndex, value);
  }

  public void realmSet$valueLabel(String value)
  {
    this.proxyState.getRealm$realm().checkIfValid();
    if (value == null)
    {
      this.proxyState.getRow$realm().setNull(this.columnInfo.valueLabelIndex);
      return;
    }
    this.proxyState.getRow$realm().setString(this.columnInfo.valueLabelIndex, value);
  }

  public String toString()
  {
    // An invalid proxy is reported as "Invalid object" before any getter can run its own validity
    // check.
    if (!RealmObject.isValid(this))
      return "Invalid object";
    // Lists all eight fields in FIELD_NAMES order, with null strings printed as "null".
    return "Destination = [" + "{externalId:" + realmGet$externalId() + "}" + "," + "{code:" + (realmGet$code() != null ? realmGet$code() : "null") + "}" + "," + "{label:" + (realmGet$label() != null ? realmGet$label() : "null") + "}" + "," + "{productCount:" + realmGet$productCount() + "}" + "," + "{publishedProductCount:" + realmGet$publishedProductCount() + "}" + "," + "{rank:" + realmGet$rank() + "}" + "," + "{valueCode:" + (realmGet$valueCode() != null ? realmGet$valueCode() : "null") + "}" + "," + "{valueLabel:" + (realmGet$valueLabel() != null ? realmGet$valueLabel() : "null") + "}" + "]";
  }

  static
  {
    List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("externalId");
    fieldNames.add("code");
    fieldNames.add("label");
    fieldNames.add("productCount");
    fieldNames.add("publishedProductCount");
    fieldNames.add("rank");
    fieldNames.add("valueCode");
    fieldNames.add("valueLabel");
    // Wrapped as unmodifiable, so callers of getFieldNames cannot change the shared list.
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  /**
   * Holds one long column index per field, each resolved once from a table by name, plus the same
   * values in a name-to-index map that is handed to the base class through setIndicesMap.
   */
  static final class DestinationColumnInfo extends ColumnInfo
  {
    public final long codeIndex;
    public final long externalIdIndex;
    public final long labelIndex;
    public final long productCountIndex;
    public final long publishedProductCountIndex;
    public final long rankIndex;
    public final long valueCodeIndex;
    public final long valueLabelIndex;

    DestinationColumnInfo(String path, Table table)
    {
      // Sized for the eight fields of the model.
      Map<String, Long> indicesMap = new HashMap<String, Long>(8);
      // Each index is looked up by field name, with the path and class name passed along, so the
      // position of a column in the file need not follow FIELD_NAMES order.
      this.externalIdIndex = getValidColumnIndex(path, table, "Destination", "externalId");
      indicesMap.put("externalId", Long.valueOf(this.externalIdIndex));
      this.codeIndex = getValidColumnIndex(path, table, "Destination", "code");
      indicesMap.put("code", Long.valueOf(this.codeIndex));
      this.labelIndex = getValidColumnIndex(path, table, "Destination", "label");
      indicesMap.put("label", Long.valueOf(this.labelIndex));
      this.productCountIndex = getValidColumnIndex(path, table, "Destination", "productCount");
      indicesMap.put("productCount", Long.valueOf(this.productCountIndex));
      this.publishedProductCountIndex = getValidColumnIndex(path, table, "Destination", "publishedProductCount");
      indicesMap.put("publishedProductCount", Long.valueOf(this.publishedProductCountIndex));
      this.rankIndex = getValidColumnIndex(path, table, "Destination", "rank");
      indicesMap.put("rank", Long.valueOf(this.rankIndex));
      this.valueCodeIndex = getValidColumnIndex(path, table, "Destination", "valueCode");
      indicesMap.put("valueCode", Long.valueOf(this.valueCodeIndex));
      this.valueLabelIndex = getValidColumnIndex(path, table, "Destination", "valueLabel");
      indicesMap.put("valueLabel", Long.valueOf(this.valueLabelIndex));
      // The map is registered only after all eight entries are in place.
      setIndicesMap(indicesMap);
    }
  }
}
