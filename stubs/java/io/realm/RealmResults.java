// Stand-in for io.realm (not served by the registries here): the live result list of a query on the
// in-memory store.
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

/**
 * Every read runs the query again, so the list follows later writes to the store. An iterator
 * walks the objects matching when it was made.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;

    RealmResults(RealmQuery<E> query, String sortField, Sort sortOrder) {
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(current()).iterator();
    }

    /**
     * The same results ordered by the named field (nulls first when ascending).
     */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(query, fieldName, sortOrder);
    }

    /**
     * Removes every object in these results from the store; true if there were any.
     */
    public boolean deleteAllFromRealm() {
        List<E> all = current();
        for (E object : all) {
            object.deleteFromRealm();
        }
        return !all.isEmpty();
    }

    /**
     * Emits these results to each subscriber.
     */
    public Observable<RealmResults<E>> asObservable() {
        // Emits once and then completes; Realm's asObservable emits again each time the results
        // change and never completes.
        return Observable.just(this);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<E> current() {
        List<E> list = query.matches();
        if (sortField != null) {
            Comparator<E> byField = Comparator.comparing(
                    o -> (Comparable) Realm.read(o, sortField),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            list.sort(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        }
        return list;
    }
}
