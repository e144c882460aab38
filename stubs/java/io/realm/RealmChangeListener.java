// Stand-in for io.realm.RealmChangeListener (see Realm.java): told after each committed write transaction.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T element);
}
