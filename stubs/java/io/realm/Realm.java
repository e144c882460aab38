// Stand-in for Realm (io.realm.Realm), whose served library needs Android-only native code. A plain
// in-memory database: each configuration name holds its objects per class, in memory only, for as long
// as the process lives. Objects are the model classes themselves, read and written through their
// fields; linked objects and lists hold references to the stored objects. Only the members the older
// View version of the app calls.
package io.realm;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Realm {
    private static final Map<String, Store> stores = new HashMap<>();
    private static RealmConfiguration defaultConfiguration = new RealmConfiguration.Builder().build();

    /** The data of one configuration name, shared by every Realm opened on it. */
    static final class Store {
        final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
        final List<RealmChangeListener<Realm>> listeners = new ArrayList<>();
        boolean inTransaction;

        List<RealmObject> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
        }

        /** Removes the objects, and every link and list entry that points at them. */
        void delete(Collection<? extends RealmObject> objects) {
            Set<RealmObject> gone = Collections.newSetFromMap(new IdentityHashMap<>());
            gone.addAll(objects);
            for (RealmObject o : gone) {
                table(o.getClass()).remove(o);
                o.store = null;
                o.deleted = true;
            }
            for (List<RealmObject> rows : tables.values())
                for (RealmObject row : rows)
                    for (Field f : fields(row.getClass())) {
                        Object v = get(f, row);
                        if (v instanceof RealmList) ((RealmList<?>) v).removeIf(gone::contains);
                        else if (v instanceof RealmObject && gone.contains(v)) set(f, row, null);
                    }
            changes++;
        }
    }

    /** Grows at each commit and delete in any Realm, so results know when to run their query again. */
    static volatile long changes;

    private final String name;
    private boolean closed;

    private Realm(String name) {
        this.name = name;
    }

    /** The data of this Realm's name (new, empty data once deleteRealm has dropped them). */
    private Store store() {
        synchronized (stores) {
            return stores.computeIfAbsent(name, n -> new Store());
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration.name);
    }

    /** Forgets every object of the configuration. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (stores) {
            return stores.remove(configuration.name) != null;
        }
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public void beginTransaction() {
        if (store().inTransaction) throw new IllegalStateException("The Realm is already in a write transaction");
        store().inTransaction = true;
    }

    /** Ends the transaction and tells the change listeners. */
    public void commitTransaction() {
        store().inTransaction = false;
        changes++;
        for (RealmChangeListener<Realm> l : new ArrayList<>(store().listeners)) l.onChange(this);
    }

    /** Ends the transaction without telling the change listeners; the stand-in keeps no undo, so its writes stay. */
    public void cancelTransaction() {
        store().inTransaction = false;
    }

    public boolean isInTransaction() {
        return store().inTransaction;
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        store().listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        store().listeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        store().listeners.clear();
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(() -> (List<E>) store().table(clazz));
    }

    /** Deletes every object of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        store().delete(new ArrayList<>(store().table(clazz)));
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        return newObject(clazz);
    }

    /** A new object with this primary key value; a key already stored is refused. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKey) {
        Field pk = primaryKey(clazz);
        if (find(clazz, pk, primaryKey) != null) throw new IllegalArgumentException("Primary key value already exists: " + primaryKey);
        E object = newObject(clazz);
        set(pk, object, primaryKey);
        return object;
    }

    public <E extends RealmObject> E createObjectFromJson(Class<E> clazz, JSONObject json) {
        return fromJson(clazz, json, false);
    }

    /** Updates the object with the JSON's primary key (only the keys the JSON has), or creates it. */
    public <E extends RealmObject> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        return fromJson(clazz, json, true);
    }

    public <E extends RealmObject> void createAllFromJson(Class<E> clazz, JSONArray json) {
        for (int i = 0; i < json.length(); i++) fromJson(clazz, json.optJSONObject(i), false);
    }

    /** Stores a copy of the object (and of the objects it links), or copies it onto the stored one with its primary key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return copy(object, new IdentityHashMap<>());
    }

    // ------------------------------------------------------------------ objects

    private <E extends RealmObject> E newObject(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            E object = c.newInstance();
            for (Field f : fields(clazz)) if (f.getType() == RealmList.class) set(f, object, new RealmList<>());
            object.store = store();
            store().table(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    private RealmObject find(Class<?> clazz, Field pk, Object key) {
        for (RealmObject o : store().table(clazz)) if (RealmQuery.same(get(pk, o), key)) return o;
        return null;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copy(E source, Map<RealmObject, RealmObject> done) {
        if (source.store == store()) return source;
        if (done.containsKey(source)) return (E) done.get(source);
        Class<E> clazz = (Class<E>) source.getClass();
        Field pk = primaryKey(clazz);
        E target = pk == null ? null : (E) find(clazz, pk, get(pk, source));
        if (target == null) target = newObject(clazz);
        done.put(source, target);
        for (Field f : fields(clazz)) {
            Object v = get(f, source);
            if (v instanceof RealmObject) v = copy((RealmObject) v, done);
            else if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<?>) v) list.add(item instanceof RealmObject ? copy((RealmObject) item, done) : item);
                v = list;
            } else if (v == null && f.getType() == RealmList.class) v = new RealmList<>();
            set(f, target, v);
        }
        return target;
    }

    private <E extends RealmObject> E fromJson(Class<E> clazz, JSONObject json, boolean update) {
        Field pk = primaryKey(clazz);
        E object = null;
        if (pk != null && json.has(pk.getName())) {
            Object key = value(pk, json, pk.getName(), update);
            @SuppressWarnings("unchecked") E found = (E) find(clazz, pk, key);
            if (found != null && !update) throw new IllegalArgumentException("Primary key value already exists: " + key);
            object = found;
        }
        if (object == null) object = newObject(clazz);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Field f = field(clazz, key);
            if (f == null || (json.isNull(key) && f.getType().isPrimitive())) continue;
            set(f, object, value(f, json, key, update));
        }
        return object;
    }

    /** The JSON value of a key, as the field's type holds it. */
    private Object value(Field f, JSONObject json, String key, boolean update) {
        if (json.isNull(key)) return f.getType() == RealmList.class ? new RealmList<>() : null;
        Class<?> t = f.getType();
        try {
            if (t == String.class) return json.getString(key);
            if (t == int.class || t == Integer.class) return json.getInt(key);
            if (t == long.class || t == Long.class) return json.getLong(key);
            if (t == double.class || t == Double.class) return json.getDouble(key);
            if (t == float.class || t == Float.class) return (float) json.getDouble(key);
            if (t == boolean.class || t == Boolean.class) return json.getBoolean(key);
            if (t == java.util.Date.class) return new java.util.Date(json.getLong(key));
            if (RealmObject.class.isAssignableFrom(t)) return fromJson(t.asSubclass(RealmObject.class), json.getJSONObject(key), update);
            if (t == RealmList.class) {
                Class<?> item = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                JSONArray array = json.getJSONArray(key);
                RealmList<Object> list = new RealmList<>();
                for (int i = 0; i < array.length(); i++)
                    list.add(RealmObject.class.isAssignableFrom(item) ? fromJson(item.asSubclass(RealmObject.class), array.getJSONObject(i), update) : array.get(i));
                return list;
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException("Bad JSON value for " + key, e);
        }
        throw new IllegalArgumentException("Unsupported field type " + t + " of " + key);
    }

    // ------------------------------------------------------------------ fields

    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    /** The stored fields of a model class: its own and its superclasses' up to RealmObject, static and transient ones aside. */
    static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            return FIELDS.computeIfAbsent(clazz, c -> {
                List<Field> out = new ArrayList<>();
                for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass())
                    for (Field f : k.getDeclaredFields())
                        if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()
                                && !f.isAnnotationPresent(io.realm.annotations.Ignore.class)) {
                            f.setAccessible(true);
                            out.add(f);
                        }
                return out;
            });
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) if (f.getName().equals(name)) return f;
        return null;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) return f;
        return null;
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
