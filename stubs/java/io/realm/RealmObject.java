// Stand-in for io.realm.RealmObject (see Realm.java): the base of the stored model classes. An object
// is managed once a Realm has created or copied it, and stops being valid when it is deleted.
package io.realm;

public abstract class RealmObject {
    transient Realm.Store store;
    transient boolean deleted;

    /** False once the object has been deleted from its Realm. */
    public boolean isValid() {
        return !deleted;
    }

    public void deleteFromRealm() {
        if (store == null) throw new IllegalStateException("Only an object stored in a Realm can be deleted from it");
        store.delete(java.util.Collections.singletonList(this));
    }
}
