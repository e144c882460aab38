// Stand-in for io.realm.RealmList (see Realm.java): the list field of a model class, holding stored
// objects (or plain values), which queries can search.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmQuery<E> where() {
        return new RealmQuery<>(() -> this);
    }

    public E first() {
        if (isEmpty()) throw new IndexOutOfBoundsException("The list is empty");
        return get(0);
    }
}
