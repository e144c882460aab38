// Stand-in for io.realm.RealmResults (see Realm.java): the rows a query finds. Like Realm's, they are
// live: after a commit or a delete in their Realm, the query runs again on the next read.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> {
    private final Supplier<List<E>> query;
    private List<E> rows;
    private long version = -1;

    RealmResults(Supplier<List<E>> query) {
        this.query = query;
    }

    private List<E> rows() {
        if (rows == null || version != Realm.changes) {
            version = Realm.changes;
            rows = query.get();
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public E first() {
        if (isEmpty()) throw new IndexOutOfBoundsException("No results were found");
        return get(0);
    }

    public RealmResults<E> sort(String field, Sort order) {
        return where().sort(field, order).findAll();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(() -> new ArrayList<>(rows()));
    }

    public boolean deleteAllFromRealm() {
        List<E> all = new ArrayList<>(rows());
        for (E e : all) ((RealmObject) e).deleteFromRealm();
        return !all.isEmpty();
    }
}
