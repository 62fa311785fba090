// Stand-in for Realm Java's io.realm.RealmResults (0.87 API): the live result list of a query on
// the in-memory Realm stand-in. It runs its query again whenever the store has changed since the
// last read, so a list kept by a caller follows later writes.
package io.realm;

import java.util.AbstractList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    final Realm realm;
    private final Class<E> clazz;
    private final RealmQuery.Condition condition;
    private final Comparator<Object> order;
    private List<E> rows;
    private long version;

    RealmResults(Realm realm, Class<E> clazz, RealmQuery.Condition condition, Comparator<Object> order) {
        this.realm = realm;
        this.clazz = clazz;
        this.condition = condition;
        this.order = order;
    }

    private synchronized List<E> rows() {
        long current = realm.version();
        if (rows == null || current != version) {
            version = current;
            rows = RealmQuery.select(realm.store, clazz, condition, order);
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }
}
