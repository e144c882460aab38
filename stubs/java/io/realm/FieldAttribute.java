// Stand-in for io.realm.FieldAttribute (see Realm.java).
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY
}
