// Stand-in for io.realm.RealmObjectSchema (see Realm.java): a class schema's fields, by name, with
// their type (a Java class, or the schema an object or list field links to).
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public RealmObjectSchema addField(String name, Class<?> type, FieldAttribute... attributes) {
        fields.put(name, type);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String name, RealmObjectSchema schema) {
        fields.put(name, schema);
        return this;
    }

    public RealmObjectSchema addRealmListField(String name, RealmObjectSchema schema) {
        fields.put(name, schema);
        return this;
    }

    public RealmObjectSchema addRealmListField(String name, Class<?> type) {
        fields.put(name, type);
        return this;
    }
}
